/*
 * Shows a fixed declaration page. It reuses the shared web-view layout, sets its title from a
 * string resource and loads a local HTML asset bundled with the app.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://usercenter/declare/")
public class DeclarationActivity extends CYSupportActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_web_view);
        setTitle(getString(R.string.declaration));

        final WebView webView = (WebView)findViewById(R.id.web_view);
        // The background is set before loadUrl, so a blank or slow page shows the theme's web
        // colour instead of the WebView default.
        webView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
        webView.loadUrl("file:///android_asset/clinic_law.html");
    }
}
