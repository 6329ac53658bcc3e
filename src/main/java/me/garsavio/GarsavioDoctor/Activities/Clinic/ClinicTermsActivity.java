/*
 * Shows the clinic disclaimer as a static HTML page bundled in the app assets, loaded into a
 * WebView with the app's web background colour.
 */
package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;

/**
 * 免责声明
 */
@URLRegister(url = "garsavio://clinic/terms/")
public class ClinicTermsActivity extends CYSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_web_view);

        setTitle(getString(R.string.clinic_declaration));

        WebView webview = (WebView)findViewById(R.id.web_view);
        webview.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
        // Loads the bundled asset directly, with no network request involved.
        webview.loadUrl("file:///android_asset/clinic_law.html");
        }
	}
