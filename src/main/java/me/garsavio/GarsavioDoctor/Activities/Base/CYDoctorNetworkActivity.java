/*
 * Adds a lazily created PullHelper to the base activity, and releases it in onDestroy only if one
 * was ever made.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import me.garsavio.GarsavioDoctor.common.PullHelper;

public class CYDoctorNetworkActivity extends CYDoctorActivity{
	/**
	 * Null until getRequestManager() first runs, so subclasses reading the field directly may see
	 * null.
	 */
	protected PullHelper requestManager;
	
	public final PullHelper getRequestManager() { // 返回请求管理器
		if (requestManager == null) {
			requestManager = new PullHelper(this); // 创建一个新的请求管理器
		}
		return requestManager;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestManager != null) { // 若请求管理器存在则释放
			requestManager.release();
		}
	}
}
