/*
 * Shows an ad landing page full-screen: the URL arrives as the "url" extra set by the ad views'
 * openWebPage, and a WebView filling a FrameLayout loads it.
 */
package com.talsarel.ads.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebActivity extends AppCompatActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout fl = new FrameLayout(this);
		setContentView(fl);

		String url = this.getIntent().getExtras().getString("url");
		webView = new WebView(this);  
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.addView(webView, fp);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.setWebViewClient(new WebViewClient(){
             // Loads each followed link in this same WebView and returns true, so navigation stays
             // inside the activity rather than leaving for another app.
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
             view.loadUrl(url);
             return true;
          }
        });

		webView.loadUrl(url);
	}
	

}
