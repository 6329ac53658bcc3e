/*
 * Map-screen counterpart of CYDoctorActivity, repeating the analytics session, badge exit and
 * lock-screen handling for a MapActivity. It also records the page in onCreate, but has no
 * login-exempt hook, no AppConfig setup and no vendor report.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import android.os.Bundle;

import com.baidu.mapapi.MapActivity;
import com.flurry.android.FlurryAgent;

import me.garsavio.GarsavioDoctor.AppTracker;
import me.garsavio.GarsavioDoctor.View.TitleBar;
import me.garsavio.GarsavioDoctor.manager.AccountManager;
import me.garsavio.GarsavioDoctor.manager.BadgeManager;
import me.garsavio.GarsavioDoctor.utils.ActivityNavigator;

public class CYDoctorMapActivity extends MapActivity {
	public TitleBar titleBar;
	
	@Override
	protected boolean isRouteDisplayed() {
		// Tells the map framework that no route is being shown.
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.b(this.getClass().getSimpleName());
		FlurryAgent.b();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AppTracker.track();
		
		BadgeManager.onPaused();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// There is no exemption check here, so any map screen closes when shouldExit() is true.
		if (BadgeManager.shouldExit()) {
			finish(); // 关闭当前activity
		} else {
			FlurryAgent.b(this.getClass().getSimpleName());
			FlurryAgent.b();
			AppTracker.track();
			BadgeManager.onResumed();
			if (AccountManager.getInstance(this).isLoggedIn() && BadgeManager.isLockRequired(this)) {
				ActivityNavigator.openLockScreen(this);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); // 启动统计会话
		ActivityNavigator.onActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this); // 完成当前Session会话
		ActivityNavigator.onActivityStop(this);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID); // 装载View的布局
		
		// As in the base activity, titleBar is null until setContentView(int) is called.
		titleBar = new TitleBar(this); // 创建一个标题栏对象
	}
}
