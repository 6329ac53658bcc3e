/*
 * Shows a clinic's home page: a doctor list under a header with the clinic's name, address, phone,
 * booking count and photos. parseExtras resolves the clinic id, which can also come from a
 * launching URI; onContinueCreate then calls loadData, which requests the clinic detail. On
 * success, the detail is stored in mGoodDoctorDetail and initView builds the adapter, header,
 * footer and click actions. setViewContent then fills the header from that same object, so both
 * depend on a successful load.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "activity_clinic_main_page")
public class ClinicMainPageActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {

    @ViewBinding(idStr = "doctor_item")
    ListView mListView;
    @IntentArgs(key = "clinic_appoint_info_id")
    String clinicId;

    private GoodDoctorDetail mGoodDoctorDetail;

    private G7BaseAdapter mAdapter;
    TextView medicare;
    TextView clinicName;
    TextView address;
    RelativeLayout addressView;
    RelativeLayout thumbnail;
    TextView phoneNumber;
    TextView purchaseNumber;
    TextView pictureNum;
    WebImageView thumbnailImage;
    RelativeLayout clinicDoctor;
    private String[] bigImageArray;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {

        super.onContinueCreate(savedInstanceState);

        setTitle(getString(AppResources.StringRes2.garsavio_clinic_main));

        loadData();

    }

    /**
     * After the normal extras parsing, a launching URI's clinic_info_id query parameter overrides
     * clinicId. The id is also written back into the intent under clinic_appoint_info_id, so the
     * intent extras carry the same id.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        //处理从外部跳转过来的情况
        Uri uri = getIntent().getData();
        if(uri != null){
            clinicId = uri.getQueryParameter("clinic_info_id");
            getIntent().putExtra("clinic_appoint_info_id", clinicId);
        }
    }

    public void loadData() {
        showProgressDialog();
        String requestPath;
        // A stored latitude within 0.01 of zero counts as no location, and the request omits
        // coordinates. Otherwise lat and lon are appended with six decimals in Locale.US so the
        // separator is a dot; for example, 31.2304 and 121.4737 give
        // ?lat=31.230400&lon=121.473700.
        if(Math.abs(GarsavioPrefs.getLatLon(this).first - 0) < 0.01){
            requestPath = String.format(Locale.getDefault(), "/offline_clinic/clinic/%s/home/", clinicId);
        }else{
            requestPath = String.format(Locale.US, "/offline_clinic/clinic/%s/home/?lat=%.6f&lon=%.6f", clinicId,
                    GarsavioPrefs.getLatLon(this).first, GarsavioPrefs.getLatLon(this).second);
        }

        getScheduler().sendOperation(new ObjectRequestOperation(requestPath, GoodDoctorDetail.class,
                new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op,
                                                         NetworkOperation.OperationResult result) {
                        // A null result or null data goes to the failure handler, so in both cases
                        // the progress dialog is dismissed and the load-failed toast appears.
                        if(result != null && result.getData() != null){
                            mGoodDoctorDetail = (GoodDoctorDetail) result.getData();
                            initView();
                            dismissProgressDialog();
                        }else{
                            operationExecutedFailed(op, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                        dismissProgressDialog();
                        showToast(getString(AppResources.StringRes2.load_database_fail));
                    }
                }));
    }

    private void initView() {

        mAdapter = new G7BaseAdapter(this);
        View header = View.inflate(this, AppResources.Layout2.garsavio_clinic_header, null);
        View footer = View.inflate(this, AppResources.Layout2.community_clinic_footer, null);

        mAdapter.clearHeaders();
        mAdapter.clearFooters();

        mAdapter.addHeader(header);
        mAdapter.addFooter(footer);

        // Doctors are added as one group with an empty title, and each doctorInfo is rendered by
        // GoodDoctorViewHolder.
        mAdapter.addGroup(mGoodDoctorDetail.mDoctorList, "");
        mAdapter.setHolderForObject(GoodDoctorDetail.doctorInfo.class, GoodDoctorViewHolder.class);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Position 0 is the header; any other row that is not a doctorInfo, such as the
                // footer, is ignored. A doctor row opens the appointment intro page with that
                // doctor's docId.
                if (position == 0) {
                    return;
                }
                if (!(mAdapter.getItem(position) instanceof GoodDoctorDetail.doctorInfo)) {
                    return;
                }
                GoodDoctorDetail.doctorInfo info = (GoodDoctorDetail.doctorInfo) mAdapter
                        .getItem(position);
                NV.o(ClinicMainPageActivity.this, OfflineClinicAppointIntroActivity.class,
                        "clinic_doctor_id", info.docId);
            }
        });
        mListView.setSelector(new ColorDrawable(this.getResources()
                .getColor(AppResources.ColorRes2.transparent_white)));

        medicare = (TextView) header.findViewById(AppResources.IdRes2.medcare);
        clinicName = (TextView) header.findViewById(AppResources.IdRes2.clinic_name);
        address = (TextView) header.findViewById(AppResources.IdRes2.address);
        addressView = (RelativeLayout) header.findViewById(AppResources.IdRes2.clinic_detail_address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a six-decimal geo URI, for example geo:31.200000,121.500000 for lat 31.2
                // and lon 121.5. If no app can handle it, startActivity throws and a no-map toast
                // is shown.
                String data = String.format(Locale.US, "geo:%.6f,%.6f",
                        mGoodDoctorDetail.lat, mGoodDoctorDetail.lon);

                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data));
                Log.e("URI",data);
                try {
                    startActivity(intent);
                }catch (Exception e) {
                    showToast(AppResources.StringRes2.no_map_app);
                }
            }
        });

        thumbnail = (RelativeLayout) header.findViewById(AppResources.IdRes2.thumbnail);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview opens only when there is at least one big image.
                if (bigImageArray == null || bigImageArray.length <= 0) {
                    return;
                }
                NV.o(ClinicMainPageActivity.this, ImagePreviewActivity.class, "z13", bigImageArray);
            }
        });

        phoneNumber = (TextView) header.findViewById(AppResources.IdRes2.clinic_phone_number);
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        purchaseNumber = (TextView) header.findViewById(AppResources.IdRes2.purchase_num);
        pictureNum = (TextView) header.findViewById(AppResources.IdRes2.pic_num);

        thumbnailImage = (WebImageView) header.findViewById(AppResources.IdRes2.zhensuo_image);

        clinicDoctor = (RelativeLayout) header.findViewById(AppResources.IdRes2.clinic_doctor);

        // Hides the doctors section of the header when the doctor list is empty.
        if (mGoodDoctorDetail.mDoctorList.size() == 0) {
            clinicDoctor.setVisibility(View.GONE);
        }

        // bigImageArray stays null without big images, which leaves the thumbnail unset and makes
        // its click do nothing.
        if (mGoodDoctorDetail.bigImages != null && !mGoodDoctorDetail.bigImages.isEmpty()) {
            bigImageArray = mGoodDoctorDetail.bigImages.toArray(new String[mGoodDoctorDetail.bigImages.size()]);
        }

        if (bigImageArray != null && bigImageArray.length > 0 ) {
            thumbnailImage.setImageURL(bigImageArray[0], this);
            thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The photo count is the number followed by the zhang string; for example, 3 images
            // give "3" plus that suffix.
            pictureNum.setText(Integer.toString(bigImageArray.length)+ getString(AppResources.StringRes2.zhang));
        }

        setViewContent();

        mAdapter.notifyDataSetChanged();
    }

    private void setViewContent() {
        // The medicare label is only ever made visible here; when isMedicare is false, it keeps
        // its layout visibility.
        if (mGoodDoctorDetail.isMedicare) {
            medicare.setVisibility(View.VISIBLE);
        }

        clinicName.setText(mGoodDoctorDetail.name);
        address.setText(mGoodDoctorDetail.detailAddr);
        phoneNumber.setText(mGoodDoctorDetail.phoneNum);

        ClinicMainPageActivity.NoUnderlineSpan sp = new ClinicMainPageActivity.NoUnderlineSpan();
        // When the phone text is spannable, a NoUnderlineSpan covering its full length recolours
        // it and removes the underline.
        if (phoneNumber.getText() instanceof Spannable) {
            Spannable txt = (Spannable) phoneNumber.getText();
            txt.setSpan(sp,0,txt.length(), 17);
        }

        // A count of exactly "0" hides the booking line; any other value is shown followed by the
        // booking suffix.
        if ("0".equalsIgnoreCase(mGoodDoctorDetail.purchase_num)){
            purchaseNumber.setVisibility(View.GONE);
        } else {
            purchaseNumber.setText(mGoodDoctorDetail.purchase_num + "人成功预约");
        }
    }

    @Override
    public void onRetryClicked() {
    }

    /**
     * Span that paints text in text_black_2 with underlining turned off; it is applied to the
     * phone number.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(AppResources.ColorRes2.text_black_2));
            ds.setUnderlineText(false);
        }
    }
}
