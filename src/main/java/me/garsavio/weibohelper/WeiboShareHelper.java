/*
 * Builds a Weibo message from text, a page link and an image path and sends it through the share
 * API. sendMultiMessage trims the text so text plus link fit in WeiboHelper.MAX_CONTENT_LEN and
 * attaches an image when a path is given. Depending on onlyWeiboClient, it then sends the request
 * directly or with AuthInfo and a stored token. sendWithShortUrl first asks
 * ButtonAnimation.shorten for a short link and swaps it into mPageUrl when the reply holds one. It
 * then calls sendMultiMessage whether shortening succeeded or failed. mContent and mPageUrl start
 * from the constructor but are overwritten while sending.
 */
package me.garsavio.weibohelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.api.share.m;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeiboShareHelper {
	public WeiboShareHelper(final boolean isOnlyWeiboClient, final Activity activity, final String content,
			final String pageUrl, final String imagePath) {
		mContent = content;
		mPageUrl = pageUrl;
		mImagePath = imagePath;
		onlyWeiboClient = isOnlyWeiboClient;
		mActivity = activity;
	}

	public void sendMultiMessage() {
		Log.e("share", "WeiboShareHelper sendMultiMessage content: " + mContent + " pageUrl: " + mPageUrl
				+ " imagePath:" + mImagePath);
		com.sina.weibo.sdk.api.b_2 weiboMessage = new com.sina.weibo.sdk.api.b_2();

		// Text is built when either text or link is non-empty, and the link is appended right
		// after the text with no separator.
		if (!TextUtils.isEmpty(this.mContent) || !TextUtils.isEmpty(this.mPageUrl)) {
			StringBuilder builder = new StringBuilder();
			// This is the room left for text. For example, a 30-char link leaves 110, so 200 chars
			// of text are cut to 110, giving 140 in all; a link of 140 chars or more empties the
			// text.
			int len = WeiboHelper.MAX_CONTENT_LEN - (mPageUrl == null ? 0 : mPageUrl.length());
			if (mContent != null) {
				if (len <= 0) {
					// Overwriting mContent means a later call on the same helper sends the already
					// trimmed text.
					mContent = "";
				} else if (mContent.length() > len) {
					mContent = mContent.substring(0, len);
				}

				builder.append(mContent);
			}
			if (mPageUrl != null) {
				builder.append(mPageUrl);
			}

			TextObject textObject = new TextObject();
			textObject.text = builder.toString();
			weiboMessage.Qb = textObject;
		}

		if (!TextUtils.isEmpty(mImagePath)) {
			ImageObject imageObject = new ImageObject();
			imageObject.imagePath = mImagePath;
			weiboMessage.Qc = imageObject;
		}

		// 2. 初始化从第三方到微博的消息请求
		i request = new i();

		// The current time in milliseconds, as a string, is the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		// 用transaction唯一标识一个请求
		request.Qf = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		com.sina.weibo.sdk.api.share.f weiboShareAPI = m.w(mActivity,
				mActivity.getString(ResourceIds.StringIds.SINA_KEY));

		if (onlyWeiboClient) {
			weiboShareAPI.a(mActivity, request);
		} else {
			AuthInfo authInfo = new AuthInfo(mActivity, mActivity.getString(ResourceIds.StringIds.SINA_KEY),
					mActivity.getString(ResourceIds.StringIds.SINA_CALLBACK), "");
			// With no stored token, the empty string is sent in its place.
			Oauth2AccessToken accessToken = MessageHelper.readAccessToken(mActivity);
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			weiboShareAPI.a(mActivity, request, authInfo, token, new WeiboAuthListener() {
				@Override
				public void onWeiboException(com.sina.weibo.sdk.b.c e) {
					Log.e("share", "mWeiboShareAPI.sendRequest onWeiboException exception: " + e);
				}

				@Override
				public void onComplete(Bundle bundle) {
					Log.e("share", "mWeiboShareAPI.sendRequest onComplete");
					// A completed request's bundle is parsed into a token and saved, replacing the
					// one read above.
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					MessageHelper.writeAccessToken(mActivity, newToken);
				}

				@Override
				public void onCancel() {
					Log.e("share", "mWeiboShareAPI.sendRequest onCancel");
				}
			});
		}
	}

	/**
	 * 功能: 使用短链接口缩短页面链接，并发送分享
	 * */
	public void sendWithShortUrl() {
		Oauth2AccessToken accessToken = MessageHelper.readAccessToken(mActivity);
		ButtonAnimation animation = new ButtonAnimation(mActivity, mActivity.getString(ResourceIds.StringIds.SINA_KEY),
				accessToken);
		animation.shorten(new String[] { mPageUrl }, new com.sina.weibo.sdk.net.d() {

			@Override
			public void onComplete(String result) {
				// An empty result keeps the long link; either way the message is still sent.
				String url = extractShortUrl(mPageUrl, result);
				if (!TextUtils.isEmpty(url)) {
					mPageUrl = url;
				}
				sendMultiMessage();
			};

			@Override
			public void onWeiboException(com.sina.weibo.sdk.b.c e) {
				// On error the long link is kept and the message is sent anyway.
				sendMultiMessage();
			}

		});
	}

	private String mContent;
	private String mPageUrl;
	private String mImagePath;
	private boolean onlyWeiboClient = false;
	private Activity mActivity;

	/**
	 * Expects JSON with a urls array of objects holding url_long and url_short. Returns the
	 * url_short of the first entry whose url_long equals longUrl, else the empty string. Malformed
	 * JSON or an absent urls array throws, which is caught here and also yields the empty string.
	 */
	private String extractShortUrl(String longUrl, String string) {
		java.lang.String shortUrl = "";
		try {
			JSONObject resultObj = new JSONObject(string);
			JSONArray array = resultObj.optJSONArray("urls");
			for (int i = 0; i < array.length(); i++) {
				JSONObject urlObj = array.optJSONObject(i);
				String url_comp = urlObj.optString("url_long");
				if (TextUtils.equals(url_comp, longUrl)) {
					shortUrl = urlObj.optString("url_short");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shortUrl;
	}
}
