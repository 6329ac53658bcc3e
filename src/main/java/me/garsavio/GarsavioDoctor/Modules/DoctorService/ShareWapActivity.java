/*
 * Web-view screen that intercepts follow, unfollow and share-capture links and shows a share
 * button once a share key is known. A non-empty key, taken from the intent, a data URI or a
 * capture link, sends a blocking ShareInfoNetworkRequest with a ShareInfoCallback holding this
 * activity. Other links that the base class does not handle go to NV.o with this class, the title
 * and the URL, and this screen then finishes.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.model.user.User;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;

public class ShareWapActivity extends CommonWebViewActivity40 {

	@IntentArgs(key="share_key")
	protected String mShareKey;

	/**
	 * showShareDlg does nothing while this is null.
	 */
	ShareInfo mShareInfo;

	private void loadShareInfo() {
		if (!TextUtils.isEmpty(mShareKey)) {
			ShareInfoNetworkRequest shareRequest = new ShareInfoNetworkRequest(this, new ShareInfoCallback(this));
			getScheduler().sendBlockOperation(this, shareRequest);
		}
	}

	private void processShareCaptureUrl(String url) {
		Uri uri = Uri.parse(url);
		if (uri != null) {
			mShareKey = uri.getQueryParameter("share_key");
			if (!TextUtils.isEmpty(mShareKey)) {
				this.getCYSupportActionBar().showNaviImgBtn(true);
				loadShareInfo();
			}
		}
	}

	private void processFollowClick(String url) {

		String msg = "";

        Uri uri = Uri.parse(url);

        if(uri == null) return ;

        Integer success;
        try {
            // A missing or non-numeric success parameter makes Integer.valueOf throw
            // NumberFormatException, so the click is ignored with no toast.
            success = Integer.valueOf(uri.getQueryParameter("success"));
        } catch (NumberFormatException e) {
            return;
        }

        if(success.equals(1)) {
            // "doctor/cancel_follow" does not contain "doctor/follow", so a successful cancel gets
            // the unfollow message.
            if(url.contains("doctor/follow")) {
                msg = getString(R.string.doctor_follow_success);
            }else {
                msg = getString(R.string.doctor_home_unfollow);
            }
        }else {
            // On failure, a logged-in user sees the server's error_msg, which is null when that
            // parameter is absent. A logged-out user gets no toast, only the NV.o call with the
            // login class.
            if(User.getUser(this).isLoggedIn()) {
                String err_msg = uri.getQueryParameter("error_msg");
                msg = err_msg;
            }else {
                NV.o(this, GarsavioLoginActivity40.class);
				return;
            }
        }
        showToast(msg);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("doctor/follow") || url.contains("doctor/cancel_follow")) {
			processFollowClick(url);
		} else if (url.contains("webapp/capture/share")) {
			processShareCaptureUrl(url);
		} else if (!super.shouldOverrideUrlLoading(view, url)){
			NV.o(this, ShareWapActivity.class , "z6", mTitle, "z5", url);
			ShareWapActivity.this.finish();
		}
		// Every branch returns true; super's result only decides whether NV.o runs and this screen
		// finishes.
		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 21 reloads buildWapUrl with a loading indicator only if the user is now
		// logged in; otherwise nothing happens. Every other code goes to the base class.
		if ((requestCode == 21)) {
			if (User.getUser(this).isLoggedIn()) {
				getLoadingFragment().showLoading();
				mWebView.loadUrl(this.buildWapUrl());
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String appendDeviceInfoToUrl(String url)
	{
		String tempUrl  = url;
		// Device info must go before the fragment, so "page#top" becomes super("page") followed by
		// "#top". Only the first '#' splits the URL, and null or empty URLs go straight to super.
		if (!TextUtils.isEmpty(url) && url.contains("#")) {
			tempUrl = super.appendDeviceInfoToUrl(url.substring(0, url.indexOf("#"))) + url.substring(url.indexOf("#"));
		}
		else {
			tempUrl = super.appendDeviceInfoToUrl(url);
		}
		return tempUrl;
	}

	class ShareNaviClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showShareDlg();
		}
	}

	final void showShareDlg() {
		if (mShareInfo != null) {
			SNSDialogFragment dialogFragment = new SNSDialogFragment(this)
					.addSinaWeiboPlatform(mShareInfo.shareDesc, mShareInfo.shareBigImageUrl, mShareInfo.shareUrl)
					.addQZoneSharePlatform(mShareInfo.shareTitle, mShareInfo.shareDesc, mShareInfo.shareImageUrl, mShareInfo.shareUrl, null)
					.addWXSharePlatform(mShareInfo.shareTitle, mShareInfo.shareDesc, mShareInfo.shareImageUrl, mShareInfo.shareUrl);
			showDialog(dialogFragment, "");
		}
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();
		Intent intent = getIntent();
		Uri dataUri = intent.getData();
		if (dataUri != null) {
			// getQueryParameter returns null for an absent parameter, so a data URI overwrites the
			// key, title and URL from the base extras even with null.
			mShareKey = dataUri.getQueryParameter("share_key");
			mTitle = dataUri.getQueryParameter("title");
			mUrl = dataUri.getQueryParameter("url");
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.getCYSupportActionBar().setNaviImgBtnWithoutBackground(R.drawable.share_icon, new ShareNaviClickListener());
		this.getCYSupportActionBar().showNaviImgBtn(!TextUtils.isEmpty(mShareKey));
		loadShareInfo();
	}
}
