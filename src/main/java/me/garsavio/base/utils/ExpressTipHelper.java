/*
 * Shows a tip popup over a WebView when the page's host is outside the comma-separated domain list
 * stored under "cy_domain" in the default preferences. deal is the per-URL entry point:
 * isExpressPage filters the URL, and makeTopView builds and shows the popup only while none
 * exists, so later matching pages add no second popup. release dismisses the popup and tears down
 * the WebView, detaching it from its parent before destroying it.
 */
package me.garsavio.base.utils;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;

public class ExpressTipHelper {
    /**
     * Also acts as the shown-once flag. It is reset to null only by release, not by the close
     * button, which merely dismisses the popup.
     */
    private PopupWindow popupWindow = null;
    private WebView webView;

    public ExpressTipHelper(WebView webView) {
        this.webView = webView;
    }

    public void deal(String url) {
        if (isExpressPage(url)) {
            makeTopView();
        }
    }

    /**
     * With cy_domain ".example.com, foo.org", the entries become "example.com" and "foo.org". Host
     * "m.example.com" matches by suffix and returns false, while "badexample.com" matches neither
     * rule and returns true.
     */
    private boolean isExpressPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("file:///android_asset")) {
            return false;
        }

        // 页面域名属于配置的自有域名列表时，不显示提示
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String cyDomainString = SharedPreferencesUtil.getDefault().getString("cy_domain");
            String[] cyDomainStringArray = cyDomainString.split(",");
            for (int i = 0; i < cyDomainStringArray.length; i++) {
                String domain = cyDomainStringArray[i].trim();
                if (domain.startsWith(".")) {
                    domain = domain.substring(1);
                }
                // Empty entries, such as one left by a trailing comma, are skipped so they never
                // match.
                if (!domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private void makeTopView() {
        if (popupWindow == null) {
            final View view = LayoutInflater.from(AppContextUtil.getAppContext()).inflate(AppResources.LayoutRes2.view_h5_express_tip, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(AppResources.IdRes2.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // new Handler() binds to the calling thread's Looper, so makeTopView must run on a
            // thread that has one. The marquee ellipsize is applied 1000 ms after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((TextView) view.findViewById(AppResources.IdRes2.scr_text)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }, 1000);
            // The popup is anchored to the WebView's parent and shifted up by that parent's full
            // height, so it drops from the parent's top edge rather than below it.
            popupWindow.showAsDropDown((View) webView.getParent(), 0, -((View) webView.getParent()).getHeight());
        }
    }

    public void release() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The WebView is removed from its parent before destroy. webView is set to null only when
        // destroy does not throw.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            try {
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
