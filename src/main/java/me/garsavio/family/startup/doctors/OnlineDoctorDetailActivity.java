/*
 * Shows one doctor's profile from the OnlineDoctorInfo passed in at launch and lets the user pick
 * that doctor. onContinueCreate closes the screen when no doctor record came in, and otherwise
 * fills the views in setViews. The check-time click passes the doctor's name and slot list on
 * under the keys OnlineDocServiceTimeActivity reads. Picking goes through a confirm dialog, then
 * submitDoc's network operation, then a tip dialog. The tip dialog's commit sets RESULT_OK and
 * finishes.
 */
package me.garsavio.family.startup.doctors;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.profile.HealthConditionActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_online_doctor_detail")
public class OnlineDoctorDetailActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "online_detail_btn_go_now")
    Button mSelectButton;

    @ViewBinding(idStr = "online_detail_tv_clinic")
    TextView mClinic;

    @ViewBinding(idStr = "online_detail_tv_service_list")
    TextView mServiceList;

    @ViewBinding(idStr = "online_detail_tv_intro")
    TextView mDesc;

    @ViewBinding(idStr = "online_detail_tv_pick_times")
    TextView mTimes;

    @ViewBinding(idStr = "online_detail_tv_hospital")
    TextView mHospital;

    @ViewBinding(idStr = "online_detail_riv_portrait")
    WebImageView mPortrait;

    @ViewBinding(idStr = "online_detail_tv_name")
    TextView mName;

    @ViewBinding(idStr = "online_detail_tv_title")
    TextView mDocTitle;

    @ViewBinding(idStr = "online_detail_tv_experience")
    TextView mExperienceView;

    @ViewBinding(idStr = "online_detail_tv_rate")
    TextView mRateView;

    @IntentArgs(key = "clinic_doc_detail")
    OnlineDoctorInfo mDocInfo;

    /**
     * When true, setViews hides the pick button.
     */
    @IntentArgs(key = "h10")
    boolean mIsDocSelected = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Every later method dereferences mDocInfo, so the screen finishes before any view is
        // filled when it is null.
        if (mDocInfo == null) {
            finish();
            return;
        }

        setTitle(mDocInfo.name + getString(AppResources.StringRes2.doctor));
        setViews();
    }

    private void setViews() {
        mPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
        // The default portrait is set first, so it stays in place when the record has no image
        // URL.
        if (!TextUtils.isEmpty(mDocInfo.image)) {
            mPortrait.setImageURL(mDocInfo.image, this);
        }
        mName.setText(mDocInfo.name);
        mDocTitle.setText(mDocInfo.title);
        mHospital.setText(mDocInfo.hospital);
        mClinic.setText(mDocInfo.clinic);

        mTimes.setText(getString(AppResources.StringRes2.doctor_pick_num, mDocInfo.selectedNum));

        mDesc.setText(mDocInfo.intro);

        // The experience line appears only for a positive year count; zero or a negative count
        // hides it.
        if (mDocInfo.experienceYear > 0) {
            mExperienceView.setVisibility(View.VISIBLE);
            mExperienceView.setText(getString(AppResources.StringRes2.doctor_experience, mDocInfo.experienceYear));
        } else {
            mExperienceView.setVisibility(View.GONE);
        }
        mRateView.setText(getString(AppResources.StringRes2.doctor_rate, mDocInfo.praiseRate));

        if (!mIsDocSelected) {
            mSelectButton.setVisibility(View.VISIBLE);
        } else {
            mSelectButton.setVisibility(View.GONE);
        }

        // Entries are joined with newlines and no trailing newline. For example, ["a", "b"] gives
        // "a\nb", and an empty list gives "".
        String serviceListText = "";
        for (int i = 0; i < mDocInfo.serviceList.size(); i++) {
            serviceListText += mDocInfo.serviceList.get(i);
            if (i != mDocInfo.serviceList.size() - 1)
                serviceListText += "\n";
        }

        mServiceList.setText(serviceListText);
    }


    @ClickResponder(idStr = "online_detail_tv_check_time")
    protected void onClickCheckTime(View v) {
        // The name and slot list go under "f5" and "h12", the same keys
        // OnlineDocServiceTimeActivity reads them from.
        NV.o(this, OnlineDocServiceTimeActivity.class, "f5", mDocInfo.name,
                "h12", mDocInfo.timeIdList);
    }

    @ClickResponder(idStr = "online_detail_btn_go_now")
    protected void onClickPick(View v) {
        // The dialog's commit click runs submitDoc, so the network request is sent only after the
        // user confirms.
        ConfirmOnlineDoctorDialog dialog = new ConfirmOnlineDoctorDialog();
        dialog.setCommitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDoc();
            }
        });
        dialog.setDocInfo(mDocInfo);
        showDialog(dialog, "");
    }

    /**
     * 提交选医生
     */
    private void submitDoc() {
        // This guards the callback path, since the request needs mDocInfo.id.
        if (mDocInfo == null) {
            return;
        }

        PrimaryDoctorChooseOperation operation = new PrimaryDoctorChooseOperation(mDocInfo.id,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        PickDoctorResult ret;
                        // A missing result or missing data goes to the failure handler, so the
                        // user sees the connection error toast.
                        if (result == null || result.getData() == null) {
                            operationExecutedFailed(op, null);
                            return;
                        }
                        ret = (PickDoctorResult) result.getData();
                        // A successful pick stores "to_create_record" as the user's service status
                        // and opens the tip dialog. A rejected pick shows the server's errorMsg
                        // instead.
                        if (ret.isSuccess) {

                            // 手动更新服务状态为"to_create_record"
                            User user = User.getUser(getApplicationContext());
                            user.setServiceStatus("to_create_record");

                            showSelectedTipDialog();
                        } else {
                            showToast(ret.errorMsg);
                        }
                    }

                    // Both network failures and empty results end up here.
                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception error) {
                        showToast(AppResources.StringRes2.pick_not_connect_error);

                    }
                });
        getScheduler().sendBlockOperation(this, operation);
    }

    private void showSelectedTipDialog() {
        SelectedDocTipDialog dialog = new SelectedDocTipDialog();
        dialog.setDocInfo(mDocInfo);
        dialog.setCommitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit opens HealthConditionActivity with "activity_from" set to true. It
                // then returns RESULT_OK to the caller and closes this screen.
                NV.o(OnlineDoctorDetailActivity.this, HealthConditionActivity.class,
                        "activity_from", true);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        showDialog(dialog, "");
    }
}
