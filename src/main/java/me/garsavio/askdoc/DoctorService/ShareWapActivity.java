/*
 * Shows a web page with a share button and handles the page's special in-app links itself. The
 * share key can come from intent args, URI query parameters in parseExtras, or a share-capture
 * link. A non-empty share key shows the action bar button and starts ShareInfoLoader on the
 * scheduler. showShareDlg offers Sina Weibo, QZone and WeChat sharing once mShareInfo is set.
 * Follow/unfollow links turn into toasts or a login intent. Any link the base class does not take
 * reopens this activity on the new URL and finishes the current one.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.OnlineDoctorsCallback;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.sns.SNSDialogFragment;
import me.garsavio.model.user.User;

/**
 * 带分享按钮的 WAP 页
 */
public class ShareWapActivity extends CommonWebViewActivity40 {

	@IntentArgs(key = "share_key")
	protected String mShareKey;

	/**
	 * Package-private, so code in this package can set it. It stays null until then, and
	 * showShareDlg does nothing while it is null.
	 */
	ShareInfo mShareInfo;

	/**
	 * Does nothing when mShareKey is empty, so the loader runs only when there is something to
	 * fetch.
	 */
	private void loadShareInfo() {
		if (!TextUtils.isEmpty(mShareKey)) {
			ShareInfoLoader loader = new ShareInfoLoader(this,
					new ShareInfoCallback(this));
			getScheduler().sendBlockOperation(this, loader);
		}
	}

	private void processFollowClick(String url) {
		Uri uri = Uri.parse(url);
		if (uri != null) {
			boolean followSuccess;
			try {
				// Integer.valueOf throws NumberFormatException for a missing or non-numeric
				// "success", which ends the method silently. Only the value 1 counts as success.
				followSuccess = Integer.valueOf(uri.getQueryParameter("success")).equals(1);
			} catch (NumberFormatException e) {
				return;
			}
			if (followSuccess) {
				// "doctor/cancel_follow" does not contain "doctor/follow", so cancel links get the
				// unfollow message.
				String msg = url.contains("doctor/follow") ? getString(StringRes.doctor_follow_success)
						: getString(StringRes.doctor_home_unfollow);
				showToast(msg);
			} else {
				// On failure, a logged-in user sees the server's error_msg; otherwise the login
				// action is opened instead.
				if (User.getUser(this).isLoggedIn()) {
					String msg = uri.getQueryParameter("error_msg");
					showToast(msg);
				} else {
					NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
				}
			}
		}
	}

	private void processShareCaptureUrl(String url) {
		Uri uri = Uri.parse(url);
		if (uri != null) {
			// Overwrites mShareKey even when the link has no key, so showShareDlg later uses the
			// newest share info.
			mShareKey = uri.getQueryParameter("share_key");
			if (!TextUtils.isEmpty(mShareKey)) {
				getCYSupportActionBar().showNaviImgBtn(true);
				loadShareInfo();
			}
		}
	}

	final void showShareDlg() {
		if (mShareInfo != null) {
			showDialog(new SNSDialogFragment(this)
					.addSinaWeiboPlatform(mShareInfo.shareDesc, mShareInfo.shareBigImageUrl, mShareInfo.shareUrl)
					.addQZoneSharePlatform(mShareInfo.shareTitle, mShareInfo.shareDesc, mShareInfo.shareImageUrl,
							mShareInfo.shareUrl, null)
					.addWXSharePlatform(mShareInfo.shareTitle, mShareInfo.shareDesc, mShareInfo.shareImageUrl,
							mShareInfo.shareUrl), "");
		}
	}
	@Override
	protected String appendDeviceInfoToUrl(String url) {
		// Device info must go before the fragment. For "a?b=1#top", "a?b=1" gets the extra
		// parameters and "#top" is then reattached at the end.
		if (!TextUtils.isEmpty(url) && url.contains("#")) {
			String front = url.substring(0, url.indexOf("#"));
			String tail = url.substring(url.indexOf("#"));
			front = super.appendDeviceInfoToUrl(front);
			return front + tail;
		} else {
			return super.appendDeviceInfoToUrl(url);
		}
	}

	@Override
	public boolean handleURL(String url) {
		// The follow check runs before the share-capture check and before the base class, so these
		// links are never passed to super.
		if (url.contains("doctor/cancel_follow")
				|| url.contains("doctor/follow")) {
			processFollowClick(url);
		} else if (url.contains("webapp/capture/share")) {
			processShareCaptureUrl(url);
		} else if (!super.handleURL(url)){
			// Links the base class declines open a fresh ShareWapActivity carrying the current
			// title and share key. Finishing this one keeps a single page on the back stack.
			NV.o(this, ShareWapActivity.class,
					"z6", mTitle,
					"z5", url,
					"share_key", mShareKey);
			finish();
		}
		// Every URL counts as handled here, whichever branch ran.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 21, the page is reloaded from buildWapUrl only if the user is now
		// logged in; the result code is not checked.
		if (requestCode == 21) {
			if (User.getUser(this).isLoggedIn()) {
				getLoadingFragment().showLoading();
				getWebViewFragment().getWebView().loadUrl(buildWapUrl());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		getCYSupportActionBar().setNaviImgBtnWithoutBackground(OnlineDoctorsCallback.share_icon, new ShareNaviClickListener(this));
		// The share button is hidden until a share key exists; processShareCaptureUrl can reveal
		// it later.
		getCYSupportActionBar().showNaviImgBtn(!TextUtils.isEmpty(mShareKey));
		loadShareInfo();
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();
		// URI query parameters, when present, override the share key, title and URL set by
		// super.parseExtras.
		Uri data = getIntent().getData();
		if (data != null) {
			mShareKey = data.getQueryParameter("share_key");
			mTitle = data.getQueryParameter("title");
			mUrl = data.getQueryParameter("url");
		}
	}
}
