/*
 * Shows home-search results in a web view. A search key and a source type arrive as extras or as
 * query parameters of the launch URI, which override the extras, and together they decide the page
 * URL. The action bar shows the key, records it in search history and leads back to the suggestion
 * screen.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.IntentArgs;

public class SearchResultWebActivity extends CommonWebViewActivity40{
	
	@IntentArgs(key = "z7")
	protected String mSearchKey = "";
	
	@IntentArgs(key = "k1")
	protected String mFromType = "shouye";
	
	@Override
    protected void onContinueCreate(Bundle savedInstanceState) {
		setSearchKey();
	    super.onContinueCreate(savedInstanceState);
	    setActionBar();
    }

	@Override
    protected String onPageTitle() {
	    return "top_search_result";
    }
	
	/**
	 * The URL is rebuilt only when the URI has a non-empty key_word, but a non-empty from_type
	 * replaces mFromType either way. Example: key_word=cold and no from_type give
	 * /api/v8/home_search/?from_type=shouye&query=cold&is_json=0.
	 */
	private void setSearchKey(){
		Uri pUri = getIntent().getData();
		if (pUri != null) {
			String searchKey = pUri.getQueryParameter("key_word");
			if (!TextUtils.isEmpty(pUri.getQueryParameter("from_type"))){
				mFromType = pUri.getQueryParameter("from_type");
			}
			if(!TextUtils.isEmpty(searchKey)){
				mSearchKey = searchKey;
				mUrl = "/api/v8/home_search/?from_type=" + URLEncoder.encode(mFromType) + "&query=" + URLEncoder.encode(mSearchKey) + "&is_json=0";
			}
		}
	}
	
	private void setActionBar(){
		final ActionBar ab = getSupportActionBar();
		if(ab != null){
			ab.setCustomView(AppResourceIds.LayoutRes2.view_search_result_ab);
			View customView = ab.getCustomView();
			TextView titleTV = (TextView) customView.findViewById(AppResourceIds.IdRes2.find_doctor_textview_search);
			ImageView backIV = (ImageView) customView.findViewById(AppResourceIds.IdRes2.find_doctor_imageview_back);
			titleTV.setText(mSearchKey);
			// The current key is passed to the search history each time the bar is set up.
			SearchSuggestHistoryManager.sharedInstance().addSearchHistory(mSearchKey);
			// Tapping the bar reopens the suggestion screen with clear-top, passing the key under
			// Arg.ARG_SHOW_SEARCH_KEY.
			customView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NV.of(SearchResultWebActivity.this, 
							Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION", 
							"Arg.ARG_SHOW_SEARCH_KEY", mSearchKey);
				}
			});
			backIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
}
