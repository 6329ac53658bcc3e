package me.garsavio.base.fragment;

import android.view.View;

/**
 * The loading/error layer of CommonWebViewFragment: the loading view of GarsavioLoadingFragment,
 * with the page progress in its hint and the circle shown only when asked for.
 */
public class WebLoadingFragment extends GarsavioLoadingFragment {

    private boolean mShowCircleLoading = true;
    private String mLoadingHintText;

    public void setShowCircleLoading(boolean show) {
        mShowCircleLoading = show;
        if (mLoadingProgress != null && !show) {
            mLoadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String loaderHint) {
        super.showLoading(loaderHint);
        mLoadingHintText = loaderHint;
        if (!mShowCircleLoading) {
            mLoadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the WebView's progress (0-100) while a page loads; the hint shows the percentage
     * while the loading state is up.
     */
    public void refreshProgress(int progress) {
        if (mLoadingHint == null || mLoadingFail == null
                || mLoadingFail.getVisibility() == View.VISIBLE || mLoadingHintText == null) {
            return;
        }
        if (progress >= 100) {
            mLoadingHint.setText(mLoadingHintText);
        } else {
            mLoadingHint.setText(mLoadingHintText + " " + progress + "%");
        }
    }
}
