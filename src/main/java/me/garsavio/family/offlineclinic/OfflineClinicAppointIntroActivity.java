/*
 * Shows a doctor's offline clinic page and starts booking from it. loadDetail fetches the detail
 * for mClinicDoctorId and stores it in mDocDetail, which refreshView uses to fill the header, the
 * tag, the good-at chips and the schedule list. Tapping a slot that can be booked opens the times
 * screen for a result. An OK result is combined with mDocDetail to open the info creation screen.
 * mDocDetail stays null until the first successful load, and the click handlers check for that
 * before using it.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.family.AppResources;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorDetailActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.widget.widget.AutoFeedLineLayout;

@ContentView(idStr = "activity_offline_clinic_appoint_intro")
public class OfflineClinicAppointIntroActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "expert_index_scrollview")
    protected ScrollView mScrollView;
    @ViewBinding(idStr = "expert_index_portrait")
    protected RoundedImageView mDocImageView;
    @ViewBinding(idStr = "expert_index_name")
    protected TextView mDocDetailNameView;
    @ViewBinding(idStr = "expert_index_title")
    protected TextView mDocTittle;
    @ViewBinding(idStr = "expert_index_expertise")
    protected TextView mDocExpertise;
    @ViewBinding(idStr = "expert_index_tag")
    protected TextView mTVTag;
    @ViewBinding(idStr = "expert_index_good_at_layout")
    protected LinearLayout mGoodAtLayout;
    @ViewBinding(idStr = "expert_index_good_at")
    protected AutoFeedLineLayout mGoodAtView;
    @ViewBinding(idStr = "expert_index_appointment_list")
    protected ListView mListView;
    @ViewBinding(idStr = "expert_index_appointment_list_empty_view")
    protected ImageView mEmptyView;
    @IntentArgs(key = "clinic_doctor_id")
    protected String mClinicDoctorId;
    @IntentArgs(key = "k1")
    protected int mFrom;
    @IntentArgs(key = "recommend_doctor_id")
    protected String mRecommedDoctorId;

    /**
     * Footer row and its toggle button, created in initListView only when there are more than 5
     * schedule slots.
     */
    private View mFootView;
    private TextView mFootViewButton;
    private AppointmentListAdapter mListAdapter;
    /**
     * Set only by a successful load; refreshView and initListView read it without a null check, so
     * they must run after it is assigned.
     */
    private OfflineClinicDoctorDetail mDocDetail;

    /**
     * Tags the times screen's request so that onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CODE_FOR_TIME = 2000;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        loadDetail();
    }

    /**
     * After super fills the fields from the extras, a data URI's clinic_doctor_id query parameter
     * replaces the extra and is written back into the intent. If the URI lacks that parameter,
     * getQueryParameter returns null and the field becomes null.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri path = getIntent().getData();

        if (path != null) {
            mClinicDoctorId = path.getQueryParameter("clinic_doctor_id");
            getIntent().putExtra("clinic_doctor_id", mClinicDoctorId);
        }
    }

    /**
     * Builds the path from the id, e.g. id "42" gives "/offline_clinic/doctor/42/home/", and the
     * response is parsed into OfflineClinicDoctorDetail.
     */
    protected void loadDetail() {

        String url = String.format("/offline_clinic/doctor/%s/home/", mClinicDoctorId);

        ObjectRequestOperation operation = new ObjectRequestOperation(url, OfflineClinicDoctorDetail.class,
                new NetworkOperation.OperationCallback() {

                    // 成功
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        // A missing result or missing data is sent down the failure path, so the
                        // user sees the same network error toast.
                        if(result != null && result.getData() != null) {
                            mDocDetail = (OfflineClinicDoctorDetail) result.getData();
                            refreshView();
                        }
                        else {
                            operationExecutedFailed(op, null);
                        }
                    }

                    // 失败
                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        showToast(AppResources.StringRes2.default_network_error);
                    }
                });

        // Sent through the scheduler's block operation along with the loading text.
        this.getScheduler().sendBlockOperation(this, operation, getString(AppResources.StringRes2.loading));
    }

    /**
     * Called only from the success callback, after mDocDetail has been set. The title changes only
     * for a non-empty name, so a blank name keeps the current title.
     */
    protected void refreshView() {
        // 标题
        if(!TextUtils.isEmpty(mDocDetail.mDocName)) {
            setTitle(mDocDetail.mDocName);
        }

        // 头像
        mDocImageView.setImageURL(mDocDetail.mDocImage, this.getApplicationContext());
        // 姓名
        mDocDetailNameView.setText(mDocDetail.mDocName);
        // 职称
        mDocTittle.setText(mDocDetail.mTitle);
        // 医院、科室
        String expertise = mDocDetail.mHospital.trim() + "    " + mDocDetail.mClinic;
        // The trimmed hospital and the clinic are joined by four spaces, e.g. " City Hospital "
        // and "Cardiology" give "City Hospital    Cardiology".
        mDocExpertise.setText(expertise);

        // 标签
        if(mDocDetail.mTags == null || mDocDetail.mTags.mTopList == null || mDocDetail.mTags.mTopList.isEmpty()) {
            mTVTag.setVisibility(View.GONE);
        } else {
            mTVTag.setVisibility(View.VISIBLE);
            // Only the first entry of the top tag list is shown.
            mTVTag.setText(mDocDetail.mTags.mTopList.get(0));
        }

        // 擅长
        if(mDocDetail.mGoodAtList == null || mDocDetail.mGoodAtList.isEmpty()) {
            mGoodAtLayout.setVisibility(View.GONE);
        } else {
            // Blank entries are skipped, but the layout becomes visible whenever the list is
            // non-empty, even if every entry was blank and no chip was added.
            for (String str : mDocDetail.mGoodAtList) {
                if(!TextUtils.isEmpty(str)) {
                    mGoodAtView.addView(getTagView(str));
                }
            }
            mGoodAtLayout.setVisibility(View.VISIBLE);
        }


        // 排班表
        if(mDocDetail.mScheduleList == null || mDocDetail.mScheduleList.isEmpty()) {
            // With no schedule, the empty image replaces the list.
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            initListView();
        }
    }

    /**
     * Sets up the footer toggle, the adapter and slot taps, then scrolls the page back to the top.
     */
    private void initListView() {
        // 添加展开/收起的footview
        mFootView = this.getLayoutInflater().inflate(AppResources.Layout2.view_appoint_list_foot_view, null);
        mFootViewButton = (TextView) mFootView
                .findViewById(AppResources.IdRes2.appoint_list_foot_view);
        mFootViewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                // Branches on getCount: at 5 or fewer it sets the shown number to getItemCount and
                // uses the "up" label, above 5 it sets it back to 5 with the "down" label. If
                // getCount follows the shown number, 8 slots showing 5 expand to 8, and showing 8
                // collapse to 5.
                if (mListAdapter.getCount() <= 5) {
                    mListAdapter.setAppointListShowNumber(mListAdapter.getItemCount());
                    mFootViewButton.setText(getString(AppResources.StringRes2.find_expert_appoint_list_up));
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mListAdapter.setAppointListShowNumber(5);
                    mFootViewButton.setText(getString(AppResources.StringRes2.find_expert_appoint_list_down));
                    mListAdapter.notifyDataSetChanged();
                }
            }

        });
        // The footer is added only when there are more than 5 slots, and before setAdapter, which
        // older Android releases require for ListView footers.
        if (mDocDetail.mScheduleList != null && mDocDetail.mScheduleList.size() > 5) {
            mListView.addFooterView(mFootView);
        }

        mListAdapter = new AppointmentListAdapter(this);
        mListAdapter.addAllItems(mDocDetail.mScheduleList);
        // Tells the adapter which holder class renders ClinicAppointSlot rows.
        mListAdapter.setHolderForObject(OfflineClinicDoctorDetail.ClinicAppointSlot.class, AppointmentListItemHolder.class);
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                OfflineClinicDoctorDetail.ClinicAppointSlot item = (OfflineClinicDoctorDetail.ClinicAppointSlot)parent.getItemAtPosition(position);
                // Slots marked as not bookable ignore taps.
                if (!item.mAppoinmentInfo.mCanAppoint) return;
                // Opened with REQUEST_CODE_FOR_TIME so that the chosen time comes back to
                // onActivityResult. "j7" joins name and clinic, e.g. "A" and "B" give "A医生(B)".
                NV.or(
                        OfflineClinicAppointIntroActivity.this,
                        REQUEST_CODE_FOR_TIME,
                        OfflineClinicAppointTimesActivity.class,
                        //j7: 医生名(诊所名)
                        "j7", mDocDetail.mDocName + "医生(" + mDocDetail.mClinicName + ")",
                        "h12", item.mWorkingDate,
                        //f4: doctor id
                        "f4", mDocDetail.mDocId,
                        "clinic_address", item.mClinicInfo.mDetailAddress,
                        "clinic_price", item.mRealPrice
                        );
            }

        });
        // Removes header dividers and all row dividers.
        mListView.setHeaderDividersEnabled(false);
        mListView.setDivider(null);

        // 滚动到顶部
        mScrollView.smoothScrollTo(0, 0);

    }

    /**
     * Both null and empty text become "", and each chip is inflated without a parent.
     */
    private View getTagView(String str) {
        if(TextUtils.isEmpty(str)) {
            str = "";
        }
        TextView tv = (TextView) LayoutInflater.from(this).inflate(AppResources.Layout2.view_expert_good_at, null);
        tv.setText(str);
        return tv;
    }

    @ClickResponder(idStr = "expert_index_info")
    protected void gotoDoctorDetail(View view){
        // Taps on the header before the detail has loaded, or when it has no doctor id, do
        // nothing.
        if(mDocDetail == null || mDocDetail.mDocId == null) return;
        NV.o(this, ClinicDoctorDetailActivity.class, "f4", mDocDetail.mDocId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only an OK reply to the time request is handled. Any other code goes straight to super,
        // while a reply without extras returns early and skips the super call.
        if(requestCode == REQUEST_CODE_FOR_TIME && resultCode == RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            String date = bundle.getString("h12");
            String time = bundle.getString("h13");
            String clinicAddress = bundle.getString("clinic_address");
            String clinicPrice = bundle.getString("clinic_price");
            // The extras read here are the same keys the times screen puts into its result. The
            // date and time are joined with one space, and mFrom and mRecommedDoctorId are passed
            // through from this screen's own extras.
            if(mDocDetail != null) {
                NV.o(OfflineClinicAppointIntroActivity.this, OfflineClinicInfoCreateActivity.class,
                    "clinic_doctor_id", mDocDetail.mClinicDocId,
                    "f4", mDocDetail.mDocId, "clinic_appoint_info_id", mDocDetail.mClinicInfoId,
                    "f5", mDocDetail.mDocName, "f3", mDocDetail.mClinicName,
                    "clinic_address", clinicAddress,
                    "clinic_price", clinicPrice,
                    //clinic_appoint_time: date+时间
                    "clinic_appoint_time", date + " " + time, "recommend_doctor_id", mRecommedDoctorId,
                    "k1", mFrom);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
