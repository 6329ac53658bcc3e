/*
 * A WebView that can attach a stored map of extra request headers to page loads, steps back
 * through its history on the back key, and notifies an optional listener after each measure pass.
 * Its nested FullscreenChromeClient is bound to one Activity. It reports page titles to
 * EventTracker, maps load progress onto the window progress feature, and asks the user about
 * geolocation through a dialog. It also shows a custom view full screen by wrapping it in a black
 * container added to the activity's decor view, forcing landscape, and restoring the saved
 * orientation when the view is hidden.
 */
package me.garsavio.widget.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.ResourceIds;

public class HTML5WebView2 extends WebView {

    private Map<String, String> mCustomHeaders;
    private OnMeasureListener mOnMeasureListener;
    public OnMeasureListener getOnMeasureListener() {
        return mOnMeasureListener;
    }
    public void setOnMeasureListener(OnMeasureListener mOnMeasureListener) {
        this.mOnMeasureListener = mOnMeasureListener;
    }

    /**
     * Black backdrop around a fullscreen custom view; onTouchEvent returns true, so touches that
     * reach the container itself are consumed and never pass to the views beneath it in the decor
     * view.
     */
    static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(@NonNull Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    public static class FullscreenChromeClient extends WebChromeClient {

        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;
        private Activity mContext;
        private FullscreenContainer mFullscreenContainer;
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private Handler mHandler;

        /**
         * One shared params object makes both the custom view inside the container and the
         * container inside the decor view fill their parent.
         */
        protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public FullscreenChromeClient(Activity ctx) {
            mContext = ctx;
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on the first call only, then the same bitmap is returned on every later
            // call.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(
                        mContext.getResources(), ResourceIds.Drawable2.default_video_poster);
            }
            return mDefaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once without a parent and reused for every later request.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = inflater.inflate(ResourceIds.Layout2.view_video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each title change logs an "AppWebview" event carrying app = 1 and the page title.
            Map dict = new HashMap<>();
            dict.put("app", 1);
            dict.put("page_title", title);
            EventTracker.getInstance(mContext).addEvent("AppWebview", dict);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView progress runs 0 to 100 and the window progress feature runs 0 to 10000, so
            // the value is scaled by 100, e.g. 50 becomes 5000.
            mContext.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog cannot be cancelled, so the user must choose: OK grants and Cancel denies
            // for this origin, and retain = false keeps the choice from being remembered.
            new AlertDialog.Builder(mContext)
                    .setMessage(origin + " 请求使用您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onShowCustomView(@NonNull View view, CustomViewCallback callback) {
            // Passes the activity's current requested orientation along, though showCustomView
            // forces landscape whatever value it receives.
            onShowCustomView(view, mContext.getRequestedOrientation(), callback);
        }

        @Override
        public void onShowCustomView(@NonNull View view, int requestedOrientation, CustomViewCallback callback) {
            showCustomView(view, requestedOrientation, callback);
        }

        /**
         * Does nothing if no custom view is shown. Otherwise it removes the container and clears
         * state before telling WebView the view is hidden, then restores the saved orientation,
         * delayed by 1000 ms on the "MI 2" model and at once on any other model.
         */
        private void hideCustomView() {
            if (mCustomView == null) {
                return;
            }
            setFullscreen(mContext, false);
            FrameLayout decor = (FrameLayout)mContext.getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
            if(TextUtils.equals(Build.MODEL, "MI 2")){
                // Posted on the main-looper handler, and showCustomView removes it first, so
                // re-entering fullscreen within that second does not get its landscape
                // overwritten.
                mHandler.postDelayed(mResetOrentationAction, 1000);
            }else{
                mContext.setRequestedOrientation(mOriginalOrientation);
            }
        }

        @NonNull
        private Runnable mResetOrentationAction = new Runnable() {
            @Override
            public void run(){
                mContext.setRequestedOrientation(mOriginalOrientation);
            }
        };
        /**
         * Called with true after the container is added and with false before it is removed; its
         * body is empty here.
         */
        public void setFullscreen(@NonNull Activity context, boolean enabled) {
        }

        /**
         * Cancels any pending orientation restore. If a custom view is already showing, it reports
         * the new callback as hidden at once and keeps the current view.
         */
        private void showCustomView(@NonNull View view,  int requestedOrientation, CustomViewCallback callback) {
            mHandler.removeCallbacks(mResetOrentationAction);
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Saved before landscape is forced, so that hideCustomView can restore it.
            mOriginalOrientation = mContext.getRequestedOrientation();
            FrameLayout decor = (FrameLayout)mContext.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenContainer(mContext);
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
            mCustomView = view;
            setFullscreen(mContext, true);
            // Set alongside mCustomView, so hideCustomView's null check on mCustomView also covers
            // this callback.
            mCustomViewCallback = callback;
            // Fullscreen video is always shown in landscape
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        private int mOriginalOrientation;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // Turns off the WebView's password saving for every constructor path.
        getSettings().setSavePassword(false);
    }

    public HTML5WebView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HTML5WebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView2(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void loadUrl(String url) {
        // A non-empty stored header map sends the load through the two-argument overload so the
        // headers go with the request.
        if (mCustomHeaders != null && mCustomHeaders.size() > 0) {
            loadUrl(url, mCustomHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // A null or empty argument is replaced by mCustomHeaders, which may itself be null. A
        // non-empty argument is used as given and is not merged with the stored headers.
        headers = (headers == null || headers.isEmpty()) ? mCustomHeaders : headers;
        super.loadUrl(url, headers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is a previous page; otherwise normal key
        // handling, such as closing the screen, goes ahead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.canGoBack()) {
            this.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so the listener can read this view's measured size.
        if (mOnMeasureListener != null) {
            mOnMeasureListener.onMeasure(this);
        }
    }

    /**
     * Keeps the map itself for later loadUrl calls; null or empty means plain loads.
     */
    public void setCustomHeaders(Map<String, String> headers) {
        mCustomHeaders = headers;
    }

    /**
     * Listens for onMeasure calls of the HTML5WebView2
     */
    public interface OnMeasureListener {
        void onMeasure(HTML5WebView2 webview);
    }
}
