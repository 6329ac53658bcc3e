/*
 * Shows the frequently asked questions as a web page built from the configured online host plus a
 * fixed path. JavaScript is on and both scroll bars are hidden. Page events go to a
 * FAQWebViewClient given this activity. onCreateDialog maps LOADING_DIALOG to a progress dialog
 * whose cancel listener also holds this activity.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://usercenter/common_problems/")
public class FAQActivity extends CYSupportNetworkActivity {
    private WebView mWebView;
    /**
     * The dialog id that onCreateDialog turns into the loading dialog; any other id falls through
     * to the base class.
     */
    final static int LOADING_DIALOG = 1;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_problem_view);
		setTitle("常见问题");

        mWebView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // The page needs JavaScript, which is why the lint warning is suppressed on onCreate.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.WHITE);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebViewClient(new FAQWebViewClient(this));

        // The host is read on each create, so the URL follows whatever host the network config
        // returns at that moment.
        mWebView.loadUrl(NetworkConfig.getInstance(getApplicationContext()).onlineHost() + "/static/faq.html");
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case LOADING_DIALOG:
                // The cancel listener is built with this activity, so cancelling the dialog can
                // act on the screen, not just close the dialog.
                dialog = me.garsavio.base.utils.DialogUtils.createProgressDialog(this,
                        getResources().getString(R.string.loading), new FAQLoadingCancelListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }
}
