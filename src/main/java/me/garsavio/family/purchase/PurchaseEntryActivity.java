/*
 * Shows a web page in the shared web view activity and steers it by URL. Each URL the page asks to
 * load is matched against fixed path fragments: some change the title, others dial a number, open
 * the doctor selection list or open another purchase screen, and the rest go to the parent. The
 * Back key and the action-bar back button both step back through the web history first, putting
 * the title back to the personal doctor string. With no history left, the action bar closes the
 * activity, while the key is handed to the web view.
 */
package me.garsavio.family.purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.family.R;
import me.garsavio.family.subdoc.SubDocListActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.HTML5WebView2;

public class PurchaseEntryActivity extends CommonWebViewActivity40 {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.personal_doctor);

        // Both listeners below capture this local, so they keep acting on the web view that
        // existed when creation ran.
        final HTML5WebView2 webView = this.getWebViewFragment().getWebView();
        this.getWebViewFragment().getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back is consumed only when there is history. The title is reset first because
                // detail pages retitle it from their name query, and going back would otherwise
                // leave that name showing.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    if (!TextUtils.equals(getTitle(), PurchaseEntryActivity.this.getString(R.string.personal_doctor))) {
                        PurchaseEntryActivity.this.setTitle(R.string.personal_doctor);
                    }
                    webView.goBack();
                    return true;
                }

                // Any other key, or Back with no history, goes to the web view's own key handling,
                // and its return value decides whether the event counts as handled.
                return webView.onKeyDown(keyCode, keyEvent);
            }
        });

        // Mirrors the key handler, except that with no history this finishes the activity instead
        // of passing the event on.
        mActionBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    if (!TextUtils.equals(getTitle(), PurchaseEntryActivity.this.getString(R.string.personal_doctor))) {
                        PurchaseEntryActivity.this.setTitle(R.string.personal_doctor);
                    }
                    webView.goBack();
                } else {
                    PurchaseEntryActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected String buildWapUrl() {
        // A null or empty mUrl falls back to the info-list path; super builds the final URL from
        // mUrl, so it has to be set before that call.
        if (TextUtils.isEmpty(mUrl)) {
            this.mUrl = "/personal_doctor/vertical_service/user_get_info_list/";
        }
        return super.buildWapUrl();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The title rules do not return, so a matching URL still reaches the later checks and then
        // the parent. For example, ...user_get_detail/?name=X sets the title to X, and without a
        // non-empty name the title stays as it was.
        if (Pattern.compile("vertical_service/user_get_detail").matcher(url).find()) {
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(uri.getQueryParameter("name"))) {
                this.setTitle(uri.getQueryParameter("name"));
            }
        }

        if (Pattern.compile("vertical_service/user_get_info_list").matcher(url).find()) {
            this.setTitle(R.string.personal_doctor);
        }


        // The number comes from the phone_number query parameter. The dialer starts only if some
        // installed activity resolves the intent, but returning true keeps the web view from
        // loading this URL either way.
        if (Pattern.compile("webapp/subdoc/custom_service").matcher(url).find()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.parse(url).getQueryParameter("phone_number")));
            if (intent.resolveActivity(GarsavioApp.getAppContext().getPackageManager()) != null) {
                this.startActivity(intent);
            }
            return true;
        }

        if (Pattern.compile("webapp/subdoc/to_selector_doctor").matcher(url).find()) {

            // Choosing a doctor needs a signed-in user; otherwise the login screen opens with
            // request code 21 and the URL is claimed.
            if (!User.getUser(getApplicationContext()).isLoggedIn()) {
                NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                return true;
            }

            // The doctor list receives vertical_type from the URL and the current title under d5.
            NV.o(this, SubDocListActivity.class, "vertical_type", Uri.parse(url).getQueryParameter("vertical_type"), "d5", this.getTitle());
            return true;
        }
        // This jump carries nothing from the URL.
        if (Pattern.compile("webapp/quanke/to_detail").matcher(url).find()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_GENERAL_PURCHASE_ENTRY");
            return true;

        }

        // URLs that no pattern claimed, including those that only changed the title, are handled
        // by the parent.
        return super.shouldOverrideUrlLoading(webView, url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 21 matches the login launch in shouldOverrideUrlLoading; every other code reaches
        // the parent.
        switch (requestCode) {
            case 21:
                // the login request's result is not passed on
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
