/*
 * Shows the clinic declaration in a WebView, loading a bundled HTML file from the app assets over
 * a background color taken from resources.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;

public class ClinicTermsActivity extends CYDoctorActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_web_view);
		this.titleBar.setTitle(getString(R.string.clinic_declaration));
		WebView localWebView = (WebView) findViewById(R.id.web_view);
	    localWebView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
	    localWebView.loadUrl("file:///android_asset/clinic_law.html");
	}
}
