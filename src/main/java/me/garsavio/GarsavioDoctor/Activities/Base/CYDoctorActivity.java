/*
 * Base activity that ties each screen's lifecycle to analytics sessions, badge and lock-screen
 * state, and a shared title bar. onStart opens an analytics session and reports the vendor once,
 * and onStop ends the session. onResume either closes the screen when BadgeManager asks for an
 * exit, or records the page and opens the lock screen for a logged-in user. titleBar is built in
 * setContentView, so subclasses must call it before using titleBar.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.GarsavioDoctor.AppTracker;
import me.garsavio.GarsavioDoctor.View.TitleBar;
import me.garsavio.GarsavioDoctor.common.AppConfig;
import me.garsavio.GarsavioDoctor.manager.AccountManager;
import me.garsavio.GarsavioDoctor.manager.BadgeManager;
import me.garsavio.GarsavioDoctor.utils.ActivityNavigator;

public class CYDoctorActivity extends Activity {
	public TitleBar titleBar; // 标题栏
	
	protected boolean isLoggedIn() {
		return AccountManager.getInstance(this).isLoggedIn(); // 返回当前帐号状态
	}
	
	/**
	 * Subclasses return true to stay open when BadgeManager.shouldExit() is true in onResume.
	 */
	protected boolean isLoginExempt() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { // 创建Activity时执行
		super.onCreate(savedInstanceState); // 执行Activity的onCreate方法
		
		// Runs in onCreate, which comes before onStart, where AppConfig.vendor is read.
		AppConfig.init(this);
	}
	
	@Override
	protected void onPause() { // 进入后台或其他Activity后退出时执行
		super.onPause(); // 执行Activity的onPause方法
		
		getClass().getSimpleName();
		AppTracker.track();
		
		BadgeManager.onPaused();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); // 执行Activity的onResume方法
		
		// The exit check comes first, so a closing screen records no page view and does not update
		// badge state.
		if (BadgeManager.shouldExit() && !isLoginExempt()) {
			finish(); // 关闭当前activity
		} else {
			FlurryAgent.b(this.getClass().getSimpleName());
			FlurryAgent.b();
			getClass().getSimpleName(); // 获取当前名字
			AppTracker.track();
			BadgeManager.onResumed();
			// The lock screen opens only when both hold: an account is logged in and BadgeManager
			// requires a lock.
			if (isLoggedIn() && BadgeManager.isLockRequired(this)) {
				ActivityNavigator.openLockScreen(this);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart(); // 执行Activity的onStart方法
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); // 启动统计会话
		ActivityNavigator.onActivityStart(this);
		getClass().getSimpleName();
		AppTracker.track();
		
		if (!vendorReported) { // 本进程内只上报一次提供商
			SharedPreferences prefs = this.getSharedPreferences("vendor_sent", 0); // 取得SharedPreferences类
			if (!prefs.getBoolean("vendor_sent", false)) { // 获取vendor_sent的数据，如果没有进行设置
				Map<String, String> params = new HashMap<String, String>(); // 定义map
				params.put("vendor", AppConfig.vendor); // 将提供商数据设置为map
				FlurryAgent.a("vendor", params); // 执行记录事件分析逻辑
				// Update the state to SharedPreferences so that no duplicated
				// report will be sent next time.
				prefs.edit().putBoolean("vendor_sent", true).commit(); // 更新SharedPreferences数据sent
			}
			// Set whether or not a report was sent, so later activities in this process skip the
			// preference read.
			vendorReported = true;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop(); // 执行Activity的OnStop方法
		
		FlurryAgent.onEndSession(this); // 完成当前Session会话
		
		ActivityNavigator.onActivityStop(this);
		getClass().getSimpleName(); // 获取当前名称
		AppTracker.track();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID); // 装载View的布局
		
		// titleBar is created only by this overload, so it stays null until a subclass calls
		// setContentView(int).
		titleBar = new TitleBar(this); // 创建一个标题栏对象
	}
	
	/**
	 * Static, so all activities in the process share it; it resets only when the process restarts.
	 */
	private static boolean vendorReported = false;
}
