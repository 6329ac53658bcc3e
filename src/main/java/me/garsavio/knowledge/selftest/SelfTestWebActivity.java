/*
 * Runs a web questionnaire and guards against leaving it midway. Progress is read from page URLs:
 * onPageFinished sets isHasAnswered on a page2 URL and isReachLast on a finishTest URL. The close
 * button asks for confirmation through mAlertDialogFragment only when the test has been answered
 * but not finished, and the user is not on the first page. Back steps through WebView history and
 * leaves the activity only from the first page.
 */
package me.garsavio.knowledge.selftest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

public class SelfTestWebActivity extends CommonWebViewActivity40 {
    CYAlertDialogFragment mAlertDialogFragment;
    String DIALOG_TAG = "self_test_dialog";
    /**
     * Both flags are sticky: once set by onPageFinished, neither is ever cleared, so having
     * reached finishTest once lets close finish without asking.
     */
    boolean isReachLast = false;
    boolean isHasAnswered = false;
    long mPreClickBackTime = 0;

    /**
     * Returns false only when the URL has a # and no page0: test.html and test.html#page0 both
     * count as first, test.html#page3 does not.
     */
    public boolean isFirstPage(String url) {
        if (url.indexOf("#") != -1 && url.indexOf("page0") == -1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isLastPage(String url) {
        return url.indexOf("finishTest") != -1;
    }

    private void setHasAnsweredFlag(String url) {
        if (url.indexOf("page2") != -1) {
            isHasAnswered = true;
        }
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("返回");

        mAlertDialogFragment = new CYAlertDialogFragment();
        mAlertDialogFragment.setTitle("退出后您将收不到问卷结果，确认退出?");
        mAlertDialogFragment.setButtons("否", "是");
        initView();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning true keeps the WebView from loading this URL; NV.o receives
        // SelfTestActivity.class instead.
        if (url.indexOf("goto-health-tool-list") != -1) {
            NV.o(this, SelfTestActivity.class);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        setHasAnsweredFlag(url);
        if (isLastPage(url)) {
            isReachLast = true;
        }
    }

    private void initView() {
        mAlertDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                mAlertDialogFragment.dismiss();
                // Only a button index of 0 finishes the activity; any other index just closes the
                // dialog.
                if (which == 0) {
                    finish();
                }
            }
        });

        getCYSupportActionBar().setNaviBtn("关闭", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String curUrl = mWebViewFragment.getWebView().getUrl();
                if (!isLastPage(curUrl)) {
                    // Confirmation needs all three conditions: the end was never reached, the user
                    // is off the first page, and a page2 URL has been seen. Closing on #page3
                    // after visiting page2 asks first; closing on #page1 before page2 finishes at
                    // once.
                    if (!isReachLast && !isFirstPage(curUrl)
                            && isHasAnswered) {
                        // The isVisible check keeps a second tap from showing the dialog again
                        // while it is already up.
                        if (!mAlertDialogFragment.isVisible()) {
                            showDialog(mAlertDialogFragment, DIALOG_TAG);
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // ignore back presses arriving within 500 ms of the previous one
        if (mPreClickBackTime == 0 || System.currentTimeMillis() - mPreClickBackTime > 500) {
            // Only accepted presses update the timestamp. With presses at 1000 and 1300 ms the
            // second is dropped, while a press at 1600 ms passes because 600 > 500.
            mPreClickBackTime = System.currentTimeMillis();
        } else {
            return ;
        }
        String curUrl = mWebViewFragment.getWebView().getUrl();
        // From the first page, back leaves through the base class; elsewhere it steps back in
        // WebView history, and does nothing if there is no history.
        if (isFirstPage(curUrl)) {
        	super.onBackPressed();
        } else {
            if (mWebViewFragment.getWebView().canGoBack()) {
                mWebViewFragment.getWebView().goBack();
            }
        }
    }
}
