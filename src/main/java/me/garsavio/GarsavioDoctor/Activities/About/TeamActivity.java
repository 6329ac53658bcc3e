/*
 * Shows the team page from a remote URL in a WebView, with a progress dialog covering the load.
 * showDialog, onCreateDialog and the client's onPageFinished all use the DIALOG_LOADING id, which
 * ties the dialog's life to the page load.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://usercenter/about_us/")
public class TeamActivity extends CYSupportActivity {
	private WebView mWebView;
	
    /**
     * Any id works as long as showDialog, onCreateDialog and removeDialog use the same value.
     */
    private final static int DIALOG_LOADING = 0x3f2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.team_view);
		setTitle(getString(R.string.our_team));
		
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.setWebViewClient(mWebViewClient);
		
        // Shown before loadUrl so the dialog is already up when page callbacks arrive. It has a
        // null cancel listener.
        showDialog(DIALOG_LOADING);		
		mWebView.loadUrl("http://about.example/aboutus?os=android");
		mWebView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		switch(id) {
		case DIALOG_LOADING:
            dlg = me.garsavio.base.utils.DialogUtils.createProgressDialog(this, getString(R.string.loading), null);
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}
		return dlg;
	}
	
    private WebViewClient mWebViewClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
        	// removeDialog drops the cached dialog, so a later showDialog builds a new one through
        	// onCreateDialog.
        	removeDialog(DIALOG_LOADING);
        }
    };
}
