package me.garsavio.GarsavioDoctor.Activities.About;

import android.content.DialogInterface;

/**
 * Cancelling the FAQ page's loading dialog leaves the page.
 */
class FAQLoadingCancelListener implements DialogInterface.OnCancelListener {

    private final FAQActivity mActivity;

    FAQLoadingCancelListener(FAQActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mActivity.finish();
    }
}
