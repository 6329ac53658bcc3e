/*
 * Adapts the shared service intro screen to video. It reports the service type "video" and titles
 * the screen with the doctor's name. It treats the service as open when a video price exists, and
 * it can take the doctor detail from the extra "z13".
 */
package me.garsavio.askdoc.DoctorService.video;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * 医生的视频服务详细,继承
 * me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity
 */
public class VideoServiceIntroActivity extends ServiceIntroActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        if (!TextUtils.isEmpty(mDoctorName)) {
            this.setTitle(getString(AppResourceIds.StringRes2.video_service_title, mDoctorName));
        }
    }

    @Override
    protected boolean isServiceOpen() {
        // 视频价格大于等于0 (大概率开启视频服务)
        return mDoctorDetail.mVideoService != null && mDoctorDetail.mVideoService.mPrice >= 0;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // getExtras() must be non-null here. A failed cast is printed, and mDoctorDetail keeps
        // whatever the super call set.
        if (this.getIntent().getExtras().containsKey("z13")) {
            try {
                mDoctorDetail = (ClinicDoctorDetail) getIntent().getExtras()
                        .getSerializable("z13");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        // Used only when no doctor name came in earlier, so an existing title is not replaced.
        if (TextUtils.isEmpty(mDoctorName) && mDoctorDetail != null && !TextUtils.isEmpty(mDoctorDetail.mDoctorName)) {
            this.setTitle(getString(AppResourceIds.StringRes2.video_service_title, mDoctorDetail.mDoctorName));
        }
    }

    @Override
    protected String getServiceType() {
        return "video";
    }

}
