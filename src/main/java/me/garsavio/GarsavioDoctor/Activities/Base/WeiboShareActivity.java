/*
 * Shares text to Weibo, with a login round trip when needed. prepareShare stores the text and
 * posts message 777 to ShareHandler. shareToWeibo opens the share screen if the Weibo session is
 * ready; otherwise it starts ThirdPartyLoginActivity with request code 829. When that returns
 * RESULT_OK, the token is reloaded and the share screen opens with the stored shareText. A result
 * for code 876 hands the returned text to a background thread through ShareRunnable. The token is
 * first loaded in onCreate.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.weibo.net.Oauth2AccessToken;
import com.weibo.net.Weibo;

import me.garsavio.GarsavioDoctor.Activities.Account.ThirdPartyLoginActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.utils.ActivityNavigator;

/**
 * 分享到新浪微博
 */
public class WeiboShareActivity extends CYDoctorNetworkActivity {

	protected Oauth2AccessToken accessToken;
		
	/**
	 * Kept across the login round trip so that the 829 result can open the share screen with the
	 * same text. Null until prepareShare runs.
	 */
	String shareText = null;
	
	/**
	 * 简单的Toast调用
	 */
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	
	// 准备分享
	public final void prepareShare(String text) {
		shareText = text;
		// handler is a field initializer, so it already exists by the time any method runs.
		this.handler.sendEmptyMessage(777);
	}
	
	protected final void shareToWeibo(String text) {
		// Both properties are set on every call, before the Weibo instance is fetched.
		System.setProperty("weibo4j.oauth.consumerKey", "YOUR_WEIBO_CONSUMER_KEY");
		System.setProperty("weibo4j.oauth.consumerSecret", "YOUR_WEIBO_CONSUMER_SECRET");
		Weibo weibo = Weibo.a();
		weibo.a(this.accessToken);
		
		if (weibo.d()) { // 已经准备好
			ActivityNavigator.openWeiboShare(this, text);
		} else {
			Intent intent = new Intent(this, ThirdPartyLoginActivity.class); // 创建第三方platform登录器
			intent.putExtra("type", 1);
			intent.putExtra("authOnly", true);
			// Request code 829 is matched in onActivityResult to continue the share after login.
			startActivityForResult(intent, 829); // 启动第三方登录器,按照指定请求码返回
		}
	}
	
	protected byte[] getShareImage() {
		// Returns null here; subclasses can override it to supply image bytes.
		return null;
	}
	
	protected void onShareSuccess() {
		this.showToast(getString(R.string.send_weibo_ok)); // 分享成功时提示
	}
	
	protected void shareInBackground(String text) {
		// Each call starts a new thread, so repeated shares run at the same time.
		Runnable shareRunnable = new ShareRunnable(this, text);
		new Thread(shareRunnable).start();
	}
	
	protected final void onShareFailed(String reason) {
		this.showToast(this.getString(R.string.send_weibo_failed) + ": " + reason);
	}

	Handler handler = new ShareHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 829) { // 处理微博登录结果
			if (resultCode == RESULT_OK) {
				// Reloads the token after login so later shareToWeibo calls see the new session.
				this.accessToken = Oauth2AccessToken.a(this);
				ActivityNavigator.openWeiboShare(this, this.shareText);
			}
		} else if (requestCode == 876 && resultCode == RESULT_OK) { // 处理短分享
			// Relies on the result Intent carrying a "text" extra.
			Bundle extras = data.getExtras();
			this.shareInBackground(extras.getString("text"));
		}
		// super runs for every request code, after the codes above are handled.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded at creation, so a token stored earlier lets the first share skip login.
		this.accessToken = Oauth2AccessToken.a(this);
	}
}
