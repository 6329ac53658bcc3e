/*
 * A web page screen that can hand off to another destination when the user leaves it. On back, if
 * canGoBack() is false and a target type is set, it builds a JumpInfo from that type and the JSON
 * params, dispatches it and closes itself. Otherwise back behaves as usual.
 */
package me.garsavio.GarsavioDoctor.Modules.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;

public class CoverDetailActivity extends CommonWebViewActivity40{
	@IntentArgs(key = "arg_params")
	String mParams;
	
	@IntentArgs(key = "z4")
	String mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action-bar back button follows the same path as the system back key.
		getCYSupportActionBar().setBackBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		if (!jump()) {
			super.onBackPressed();
		}
	}
	
	private boolean jump() {
		if (!canGoBack() && !TextUtils.isEmpty(mType)) {
			// mParams is parsed as JSON. HomeCoverFragment passes an empty string when the cover
			// has no target parameter.
			JumpInfo.ExtraInfo param = (JumpInfo.ExtraInfo) new JumpInfo.ExtraInfo().fromJSONString(mParams);
			JumpInfo info = new JumpInfo();
			info.type = mType;
			info.param = param;
			
			new JumpDispatcher(CoverDetailActivity.this).invoke(info);
			// Returning true after finish() stops onBackPressed from also running the default back
			// handling.
			finish();
			return true;
		}
		return false;
	}

}
