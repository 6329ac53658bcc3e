/*
 * After a thank-you payment, shows an HTML message with the doctor's name and loads share info on
 * create. The share button then opens a dialog filled from mShareInfo. mShareInfo is a
 * package-private field set outside this file; until it is non-null, the share button does
 * nothing.
 */
package me.garsavio.GarsavioDoctor.Modules.ThankDoctor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.GarsavioShareDialog;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_thank_doc_share)
public class ThankDoctorShareActivity extends CYSupportNetworkActivity {

	@IntentArgs(key = "f4")
	String mDoctorId;

	@ViewBinding(id = R.id.thank_doc_tv_share_detail)
	private TextView mShareDetail;

	@IntentArgs(key = "f5")
	private String mDoctorName;

    n mShareInfo;

	@ClickResponder(id = R.id.thank_doctor_btn_share)
	private void onSubmitClick(View view) {
        // Dismissing any dialog already shown under this tag stops a second one from stacking.
        if (getSupportFragmentManager().findFragmentByTag(SHARE_DIALOG_TAG) != null) {
            dismissDialog(SHARE_DIALOG_TAG);
        }

        // getShareDialog reads mShareInfo without a null check, so this guard must stay before
        // that call.
        if (mShareInfo != null) {
            showDialog(getShareDialog(), SHARE_DIALOG_TAG);
        }
	}

    private GarsavioShareDialog getShareDialog() {
        GarsavioShareDialog dialog = new m(this);

        // When infoDetail is null, the dialog is returned with no platform data set.
        if (mShareDetail != null && mShareInfo.infoDetail != null) {
            o shareInfoDetail = mShareInfo.infoDetail;

            dialog.setData(this);
            dialog.setWeixinPlatform(shareInfoDetail.shareTitle, shareInfoDetail.shareDesc,
                    shareInfoDetail.shareImageUrl, shareInfoDetail.shareUrl);
            dialog.setFriendsPlatform(shareInfoDetail.shareTitle, shareInfoDetail.shareDesc,
                    shareInfoDetail.shareImageUrl, shareInfoDetail.shareUrl);
            // Weibo gets only the description, image and link, with null as the last argument;
            // QZone gets an empty string as its last argument.
            dialog.setWeiboPlatform(shareInfoDetail.shareDesc, shareInfoDetail.shareImageUrl,
                    shareInfoDetail.shareUrl, null);
            dialog.setQZonePlatform(shareInfoDetail.shareTitle, shareInfoDetail.shareDesc,
                    shareInfoDetail.shareImageUrl, shareInfoDetail.shareUrl, "");
        }

        return dialog;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(getString(R.string.thank_doctor_activity_title));
        mShareDetail.setText(Html.fromHtml(
                getString(R.string.thank_doctor_share_detail, mDoctorName, mDoctorName)));

        loadShareInfo();
    }

    private void loadShareInfo() {
        l op = new l(this, new p(this, (byte) 0));
        getScheduler().sendBlockOperation(this, op);
    }

    /**
     * The same tag is used to find an existing share dialog and to show the new one.
     */
    private static String SHARE_DIALOG_TAG = "ThankDoctorShareDialog";
}
