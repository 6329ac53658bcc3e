/*
 * A web page lists personal doctor card types, and this activity turns links on that page into
 * native navigation. preprocessUrl replaces whatever URL it is given with a fixed list path.
 * shouldOverrideUrlLoading checks each link against four path fragments in order: bind card,
 * select doctor, my-service tab, or pay. The pay link's query fills personInfo before
 * VipPayActivity opens with request code 773. The back button walks the web history and closes the
 * activity only when there is none.
 */
package me.garsavio.family.purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.VipBindingActivity;
import me.garsavio.family.startup.VipBoundActivity;
import me.garsavio.family.vip.VipPayActivity;
import me.garsavio.family.vip.VipTypeList;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.HTML5WebView2;

/**
 *
 * Title: GeneralPurchaseEntryActivity Description:个人健康卡入口activity
 */
public class GeneralPurchaseEntryActivity extends CommonWebViewActivity40 {

	/**
	 * Created in onContinueCreate and filled from the pay link's query before payment starts.
	 */
	protected VipTypeList.VipType personInfo = null;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(getString(AppResources.StringRes2.family_doctor_title));

		final HTML5WebView2 webView = getWebViewFragment().getWebView();

		mActionBar.setBackBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While history remains, the title is reset to personal_doctor and the page steps
				// back. Otherwise the activity finishes.
				if (webView.canGoBack()) {
					if (!TextUtils.equals(GeneralPurchaseEntryActivity.this.getTitle(), getString(AppResources.StringRes2.personal_doctor))) {
						GeneralPurchaseEntryActivity.this.setTitle(AppResources.StringRes2.personal_doctor);
					}
					webView.goBack();
				} else {
					finish();
				}
			}
		});

		personInfo = new VipTypeList.VipType();

	}

	@Override
	protected String preprocessUrl(String url) {
			// The incoming url is ignored, so this activity always opens the same path.
			mUrl = "/n_pcp/personal_doctor_type_list/";
		return super.preprocessUrl(mUrl);
	}

	private static final String TO_BINDCARD = "webapp/family_doc/to_bind_card";
	private static final String TO_SELECTOR_DOCTOR = "webapp/family_doc/to_selector_doctor";
	private static final String VIP = "webapp/family_doc/vip";
	private static final String PAYUNBINDCARD = "webapp/family_doc/pay";

	/**
	 * find() matches each fragment anywhere in the URL, and the first match in this order wins.
	 * Every matched link returns true so the web view does not load it.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Pattern p = Pattern.compile(TO_BINDCARD);
		Matcher m = p.matcher(url);

		if (m.find()) { //to bindcard

			User u = User.getUser(getApplicationContext());
			// A logged-out user gets the login screen with request code 21, which onActivityResult
			// swallows.
			if(!u.isLoggedIn()){
				NV.or(this,21,"me.garsavio.GarsavioIntent.ACTION_LOGIN");
			} else { 
				NV.o(this, VipBindingActivity.class);
			}
			return true;
		}

		p = Pattern.compile(TO_SELECTOR_DOCTOR);
		m = p.matcher(url);
		if (m.find()) { //to selectedocter
			NV.o(this, VipBoundActivity.class);
			return true;
		}

		p = Pattern.compile(VIP);
		m = p.matcher(url);
		if (m.find()) { //to mine

			gotoMyserviceTab();
			return true;
		}

		p = Pattern.compile(PAYUNBINDCARD);
		m = p.matcher(url);
		if (m.find()) { //to pay unbind card

			User u = User.getUser(getApplicationContext());
			if(!u.isLoggedIn()){
				NV.or(this,21,"me.garsavio.GarsavioIntent.ACTION_LOGIN");
			} else { 
				//initType
				Uri uri = Uri.parse(url);
				personInfo.type=uri.getQueryParameter("type");
				personInfo.name=uri.getQueryParameter("name");
				personInfo.price=Double.parseDouble(uri.getQueryParameter("price"));
				NV.or(this, 773, VipPayActivity.class, "c4",false,"g9",Integer.valueOf(0),"z13",personInfo.type);
			}
			return true;
		}

		// URLs matching none of the four fragments fall back to the parent's handling.
		return super.shouldOverrideUrlLoading(view, url);
	}

	private void gotoMyserviceTab() {
		NV.o(this,"me.garsavio.GarsavioIntent.ACTION_MY_SERVICE","myservice_tab_index",Integer.valueOf(0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login results (21) stop here. Everything else, including 773, reaches the parent.
		switch(requestCode){
			case 21:
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
