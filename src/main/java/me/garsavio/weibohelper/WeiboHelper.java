/*
 * Starts Weibo login and share flows and reports their outcomes to the caller through local
 * broadcasts. login launches WeiboLoginActivity and registers a one-shot receiver for the
 * logged-in or failed action, turning its intent extras into WeiboLoginCallback calls. share
 * checks the input and the share API, hands text, link and image to WeiboShareHelper through
 * _share, then registers a one-shot receiver for the share result code. Each flow keeps at most
 * one pending receiver in a static field, and starting the same flow again drops the earlier
 * receiver, so its callback never runs.
 */
package me.garsavio.weibohelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.m;

public class WeiboHelper {
	/**
	 * CYAuth 类, Intent action
	 */
	public static final String ACTION_WEIBO_LOGGEDIN = "me.garsavio.cyauth.auth.CYAuth.ACTION_WEIBO_LOGGEDIN";
	/**
	 * Both actions are in login's filter, and the receiver treats every action other than
	 * ACTION_WEIBO_LOGGEDIN, this one included, as a failure.
	 */
	public static final String ACTION_WEIBO_FAILED = "me.garsavio.cyauth.auth.CYAuth.ACTION_WEIBO_FAILED";
	/**
	 * CYAuth 类, Intent 用到的字段
	 */
	public static final String KEY_USERID = "userid";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_TOKEN = "token";

	/**
	 * For each registered receiver, exactly one of these methods is called, after which the
	 * receiver unregisters itself.
	 */
	public interface WeiboLoginCallback {
		public void onWeiboLoginReturn(String userid, String token, String userName);

		public void onWeiboLoginFailed();
	}

	/**
	 * The receiver holds on to activity and loginCallback until a login broadcast arrives or a
	 * later login call replaces it.
	 */
	public static void login(final FragmentActivity activity, final WeiboLoginCallback loginCallback) {
		activity.startActivity(new Intent(activity, WeiboLoginActivity.class));

		// Calling login while another is pending unregisters the old receiver, so only the newest
		// callback gets the result.
		if (sWeiboBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(sWeiboBroadcastReceiver);
			sWeiboBroadcastReceiver = null;
		}

		if (sWeiboBroadcastReceiver == null) {
			sWeiboBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent data) {
					// getStringExtra yields null for an absent extra, and that null is passed to
					// the callback unchanged.
					if (ACTION_WEIBO_LOGGEDIN.equals(data.getAction())) {
						String token = data.getStringExtra(KEY_TOKEN);
						String userid = data.getStringExtra(KEY_USERID);
						String userName = data.getStringExtra(KEY_USERNAME);
						loginCallback.onWeiboLoginReturn(userid, token, userName);
					} else {
						loginCallback.onWeiboLoginFailed();
					}
					// One-shot: unregistering and clearing the static field lets the next login
					// register a fresh receiver.
					LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
					sWeiboBroadcastReceiver = null;
				}
			};
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_WEIBO_LOGGEDIN);
		filter.addAction(ACTION_WEIBO_FAILED);
		// Only intents sent through LocalBroadcastManager in this process reach this receiver.
		LocalBroadcastManager.getInstance(activity).registerReceiver(sWeiboBroadcastReceiver, filter);
	}

	private static BroadcastReceiver sWeiboBroadcastReceiver;

	public static void share(final FragmentActivity activity, final String content, final String pageUrl,
			final String imagePath, final com.sina.weibo.sdk.net.d requestListener) {
		// Rejects the share only when all three are empty; null text with a non-empty image path
		// still goes ahead.
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(imagePath)) {
			requestListener.onWeiboException(new com.sina.weibo.sdk.b.c("分享内容有误, 不能都为空"));
			return;
		}

		com.sina.weibo.sdk.api.share.f shareAPI = m.w(activity,
				activity.getString(ResourceIds.StringIds.SINA_KEY));
		// The share API built from SINA_KEY must pass kK and report kL of at least 10351,
		// otherwise the caller gets the not-supported hint and nothing is sent.
		if (!shareAPI.kK() || shareAPI.kL() < 10351) {
			requestListener.onWeiboException(new com.sina.weibo.sdk.b.c(activity
					.getString(ResourceIds.StringIds.weibosdk_demo_not_support_api_hint)));
			return;
		}
		shareAPI.kM();

		_share(activity, content, pageUrl, imagePath);

		if (sWeiboShareReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(sWeiboShareReceiver);
			sWeiboShareReceiver = null;
		}

		sWeiboShareReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				if ("me.garsavio.cyauth.auth.CYAuth.ACTION_WEIBO_SHARE".equals(intent.getAction())) {
					// When the extra is absent the code defaults to 2. A code of 0 completes with
					// null, 1 reports the cancel text, and any other code gives
					// onWeiboException(null).
					int result = intent.getIntExtra("me.garsavio.cyauth.auth.CYAuth.KEY_SHARE_ERR_CODE", 2);
					if (result == 0) {
						requestListener.onComplete(null);
					} else if (result == 1) {
						requestListener.onWeiboException(new com.sina.weibo.sdk.b.c(context
								.getString(ResourceIds.StringIds.weibo_toast_share_canceled)));
					} else {
						requestListener.onWeiboException(null);
					}
				}
				// Runs for whatever action arrives, so the receiver unregisters after its first
				// broadcast.
				LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
				sWeiboShareReceiver = null;
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("me.garsavio.cyauth.auth.CYAuth.ACTION_WEIBO_SHARE");
		LocalBroadcastManager.getInstance(activity).registerReceiver(sWeiboShareReceiver, filter);
	}

	/**
	 * Passed to every WeiboShareHelper; true makes sendMultiMessage send the request without
	 * AuthInfo or a stored token.
	 */
	public final static boolean IS_ONLY_WEIBO_CLIENT_SHARE = true;

	private static BroadcastReceiver sWeiboShareReceiver;

	public static void _share(final FragmentActivity activity, final String content, final String pageUrl,
			final String imagePath) {
		// A null counts as length 0. For example, 100 chars of text plus a 50-char link gives 150,
		// which is at least 140, so the link is shortened first; 80 plus 50 gives 130 and is sent
		// directly.
		int len = (content == null ? 0 : content.length()) + (pageUrl == null ? 0 : pageUrl.length());
		WeiboShareHelper shareHelper;
		// 内容过长时先缩短链接再发送
		if (len >= MAX_CONTENT_LEN) {
			shareHelper = new WeiboShareHelper(IS_ONLY_WEIBO_CLIENT_SHARE, activity, content, pageUrl, imagePath);
			shareHelper.sendWithShortUrl();
		} else {
			shareHelper = new WeiboShareHelper(IS_ONLY_WEIBO_CLIENT_SHARE, activity, content, pageUrl, imagePath);
			shareHelper.sendMultiMessage();
		}
	}

	/**
	 * _share compares against this limit, and WeiboShareHelper trims the text so that text plus
	 * link fit within it.
	 */
	public static final int MAX_CONTENT_LEN = 140;
}
