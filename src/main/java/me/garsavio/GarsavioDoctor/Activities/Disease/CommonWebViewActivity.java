package me.garsavio.GarsavioDoctor.Activities.Disease;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;

public class CommonWebViewActivity extends CYDoctorActivity {
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web_view);
		
		Bundle extras = this.getIntent().getExtras();
		// "url" must be present: the startsWith calls on it here and in onDestroy need a non-null
		// value.
		this.url = extras.getString("url");
		String title = extras.getString("title");
		
		titleBar.setTitle(title);
		
		if (this.url.startsWith("http://")) {
			WebView.enablePlatformNotifications();
		}
		
		WebView webView = (WebView) this.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		
		if (url.startsWith("http://")) {
			// showDialog(10) reaches onCreateDialog case 10, and Activity caches the dialog it
			// returns.
			this.showDialog(10);
			webView.setWebViewClient(new DiseaseWebViewClient(this));
		}
		
		webView.loadUrl(this.url);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) { 
		case 10:
			dialog = DialogFactory.createLoadingDialog(this, getString(R.string.loading), new DialogCancelListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Uses the same test as onCreate, so disabling happens only when enabling did.
		if (this.url.startsWith("http://")) {
			WebView.disablePlatformNotifications();
		}
	}
}
