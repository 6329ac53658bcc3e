/*
 * Presents one card type's intro page and lets the user start a purchase. personInfo arrives
 * through the "z13" extra, and its cardUrl is loaded into the web view fragment. Each resume
 * chooses between the recharge button and the un_recharge layout based on the current user.
 * Clicking recharge sends the user to login or to VipPayActivity with request code 773. A
 * successful 773 result closes the activity, and onStop and onDestroy stop and destroy the web
 * view.
 */
package me.garsavio.family.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.family.AppResources;
import me.garsavio.family.vip.VipPayActivity;
import me.garsavio.family.vip.VipTypeList;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_personal_doc_intro")
public class FamilyDocCardIntroActivity extends CYSupportNetworkActivity {

	/**
	 * Filled by the generated processor. If it stays null, no page loads and the recharge click
	 * does nothing.
	 */
	@IntentArgs(key = "z13")
	protected VipTypeList.VipType personInfo = null;

	private final String DIALOG = "loading";

	@ViewBinding(idStr = "card_fragment_webview")
	protected CommonWebViewFragment mWebViewFragment;
	
	@ViewBinding(idStr="recharge")
	protected TextView mRecharge;

	@ViewBinding(idStr="un_recharge")
	protected LinearLayout mUnrechargeLayout;;

	private String mUrl = null;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle(this.getString(AppResources.StringRes2.personal_doc_intro));
	
		//初始化
		VipTypeList.VipType info = personInfo;
		// A null card skips the URL load, leaving the web view blank.
		if(info == null){
			return ;
		}
		mUrl = info.cardUrl;


		if (!TextUtils.isEmpty(mUrl)) {
			mWebViewFragment.getWebView().loadUrl(mUrl);
		} 

		
	
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		User u = User.getUser(this.getApplicationContext());
		// Checked on every resume, so the buttons reflect any change made while the login or pay
		// screens were open.
		if (u.isFamilyDocBindCard() || u.isFamilyDocVipExpired()) {
			mRecharge.setVisibility(View.VISIBLE);
			mUnrechargeLayout.setVisibility(View.GONE);
		} else {
			mRecharge.setVisibility(View.GONE);
			mUnrechargeLayout.setVisibility(View.VISIBLE);
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The web view is destroyed here, so the fragment must still hold it when this runs.
		mWebViewFragment.getWebView().destroy();
	}

	@Override
	public void onStop() {
		super.onStop();

		mWebViewFragment.getWebView().stopLoading();

	};

	@ClickResponder(idStr="recharge")
	protected void gotoRechargeClick(View v){
		User u = User.getUser(this.getApplicationContext());
		// Login uses request code 21, which onActivityResult here ignores. The user must tap
		// recharge again after logging in.
		if(!u.isLoggedIn()){
			NV.or(this,21 ,"me.garsavio.GarsavioIntent.ACTION_LOGIN");
			return;
		} 
		
		if (personInfo == null) {
			return;
		}
		// Launches payment with request code 773, passing "c4" false, "g9" 0 and the card's type
		// string under "z13".
		NV.or(this, 773, VipPayActivity.class, "c4",false,"g9",Integer.valueOf(0),"z13",personInfo.type);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to 773 closes the screen. Every other result is dropped without
		// calling super.
		if (requestCode == 773) {
			if (RESULT_OK == resultCode) {
				finish();
			}
		}
	}
	
}
