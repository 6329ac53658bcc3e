package me.garsavio.GarsavioDoctor.Activities.About;

import android.content.DialogInterface;

/**
 * Cancelling the FAQ page's loading dialog leaves the page.
 */
class b_2 implements DialogInterface.OnCancelListener {

    private final FAQActivity mActivity;

    b_2(FAQActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mActivity.finish();
    }
}
