/*
 * Shows how the user's BMI and BMR compare with other people. It first sends sex, age, height,
 * weight, type and both results through a BaseDataLoader, and loads the distribution page into the
 * inherited web view fragment only after the loader reports success. mIsUploaded records that
 * success, so later calls skip the upload and just reload the page. Loader errors and page errors
 * both show the same error screen, whose retry callback runs this upload-or-reload path again.
 */
package me.garsavio.knowledge.selftest;

import android.os.Bundle;
import android.webkit.WebView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.model.BaseModel;
import me.garsavio.questionnaire.BaseDataLoader;

public class BMIBMROtherPeopleActivity extends CommonWebViewActivity40 {
    @IntentArgs(key = "bmi")
    String mBMIResult;
    @IntentArgs(key = "bmr")
    int mBMRResult;
    @IntentArgs(key = "sex")
    String mSex;
    @IntentArgs(key = "age")
    int mAge;
    @IntentArgs(key = "height")
    int mHeight;
    @IntentArgs(key = "type")
    int mType;
    @IntentArgs(key = "weight")
    float mWeight;

    private boolean mIsUploaded = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.StringRes2.back);

        // Retry goes through the same method as the first load, so it uploads again only if the
        // earlier upload never succeeded.
        mWebViewFragment.getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                getOtherPeopleResult();
            }
        });
        getOtherPeopleResult();
    }

    private void getOtherPeopleResult() {
        // This guard keeps a retry after a page failure from sending the data a second time.
        if (!mIsUploaded) {
            mWebViewFragment.showLoading(true);
            BaseDataLoader dataModel = new BaseDataLoader(getBaseContext(), mSex, mAge, mHeight, mWeight, mType,
                    mBMIResult, mBMRResult);
            dataModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                @Override
                public void onModelStatusChanged(BaseModel baseModel, int status, Exception e) {
                    // Status values other than 3 and 5 are ignored, so the loading indicator stays
                    // up until one of them arrives.
                    switch (status) {
                        case 3:
                            // Success.
                            mIsUploaded = true;
                            mWebViewFragment.showLoading(false);
                            // buildWapUrl puts none of the user's values into the URL; they reach
                            // the server only through the loader above.
                            mWebViewFragment.loadUrl(buildWapUrl());
                            break;
                        case 5:
                            // Error.
                            setLoadingError();
                            break;
                    }
                }
            });
            dataModel.loadData();
        } else {
            // Already uploaded, so only the page is reloaded.
            mWebViewFragment.loadUrl(buildWapUrl());
        }
    }

    @Override
    protected String buildWapUrl() {
        NetworkConfig cfg = NetworkConfig.getInstance();
        String host = cfg.onlineHost();
        // The result depends on the configured online host alone, not on any field of this
        // activity.
        return host + "/n_exam/self/distribution?type=self_test";
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A URL containing this marker is passed to NV.o with SelfTestActivity, and the method
        // returns true without delegating to the superclass.
        if (url.indexOf("goto-health-tool-list") != -1) {
            NV.o(this, SelfTestActivity.class);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Clears the loading indicator after every page load, including reloads that skip the
        // upload.
        mWebViewFragment.showLoading(false);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failedUrl) {
        // Page errors use the same screen as upload errors, so the retry path decides whether to
        // upload again.
        setLoadingError();
    }

    /**
     * Both error paths show this one literal message and icon in the web view fragment's loading
     * fragment.
     */
    public void setLoadingError() {
        mWebViewFragment.getLoadingFragment().showError("喔哦~没网了？",
                ResourceIds.Drawable2.icon_load_error);
    }
}
