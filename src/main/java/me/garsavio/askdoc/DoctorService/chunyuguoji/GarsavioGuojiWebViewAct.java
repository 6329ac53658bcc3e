/*
 * Extends the shared web view activity so pages can open the system file picker and receive the
 * chosen file. initWebView installs a chrome client whose openFileChooser overloads all end in
 * openFileInput, which stores the page's callback and starts a chooser. onActivityResult later
 * hands the picked Uri to that stored callback and clears it. JavaScript alerts go to the
 * activity's own onJsAlert, and scripts may open windows automatically.
 */
package me.garsavio.askdoc.DoctorService.chunyuguoji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.widget.widget.HTML5WebView2;

public class GarsavioGuojiWebViewAct extends CommonWebViewActivity40 {
    /**
     * Same value as the literal request code 1 used in openFileInput and checked in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * The callback for a single Uri, set by the chooser client's openFileChooser overloads.
     */
    private ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * The callback for an array of Uris. The chooser client in this class always passes null for
     * it.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    /**
     * A callback still waiting from an earlier pick is answered with null before it is replaced,
     * so that page is not left without a reply.
     */
    protected void openFileInput(ValueCallback<Uri> valueCallback, ValueCallback<Uri[]> valueCallback2, String acceptType) {
        if (this.mFileUploadCallbackFirst != null) {
            this.mFileUploadCallbackFirst.onReceiveValue(null);
        }
        this.mFileUploadCallbackFirst = valueCallback;
        if (this.mFileUploadCallbackSecond != null) {
            this.mFileUploadCallbackSecond.onReceiveValue(null);
        }
        this.mFileUploadCallbackSecond = valueCallback2;
        // GET_CONTENT with the OPENABLE category asks for content that can be opened as a stream,
        // filtered by the acceptType MIME type.
        Intent i = new Intent("android.intent.action.GET_CONTENT");
        i.addCategory("android.intent.category.OPENABLE");
        i.setType(acceptType);
        // Request code 1 is how onActivityResult recognises this result.
        startActivityForResult(Intent.createChooser(i, "\u8bf7\u9009\u62e9\u6587\u4ef6"), 1);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        this.mWebViewFragment.getWebView().setWebChromeClient(new HTML5WebView2.FullscreenChromeClient(this) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return GarsavioGuojiWebViewAct.this.onJsAlert(view, url, message, result);
            }

            // The shorter overloads fill the missing arguments with null and end in the
            // three-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The capture argument is ignored. Only the MIME type reaches the picker.
                GarsavioGuojiWebViewAct.this.openFileInput(uploadMsg, null, acceptType);
            }
        });
    }

    @Override
    protected void initWebSetting(WebSettings webSetting) {
        super.initWebSetting(webSetting);
        // Lets page scripts open windows without a user gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the file picker. Every other code goes to the parent activity.
        if (requestCode == 1) {
            // Any other result answers the pending callback with null.
            if (Activity.RESULT_OK == resultCode && intent != null) {
                if (intent != null) {
                    // The single-Uri callback comes first. When it is set, the array callback is
                    // left as it is.
                    if (this.mFileUploadCallbackFirst != null) {
                        this.mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        this.mFileUploadCallbackFirst = null;
                    } else if (this.mFileUploadCallbackSecond != null) {
                        Uri[] dataUris;
                        // The data string is wrapped in a one-element array. If parsing throws,
                        // the page receives null instead.
                        try {
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } catch (Exception e) {
                            dataUris = null;
                        }
                        this.mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        this.mFileUploadCallbackSecond = null;
                    }
                }
            } else if (this.mFileUploadCallbackFirst != null) {
                this.mFileUploadCallbackFirst.onReceiveValue(null);
                this.mFileUploadCallbackFirst = null;
            } else if (this.mFileUploadCallbackSecond != null) {
                this.mFileUploadCallbackSecond.onReceiveValue(null);
                this.mFileUploadCallbackSecond = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
