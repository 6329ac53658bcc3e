/*
 * Each click builds a new dialog with one list entry, the unsubscribe label, and a cancel button.
 * Tapping the entry calls the activity's unsubscribe, while cancel only closes the dialog.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;

/**
 * The tips screen's "more" button: a menu whose one entry drops the user's subscription.
 */
class LoseWeightMoreClickListener implements View.OnClickListener {

    private final HealthPlanTipsActivity mActivity;

    LoseWeightMoreClickListener(HealthPlanTipsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(mActivity)
                .setItems(new String[] {mActivity.getString(R.string.unsubscribe)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is not checked: the list has a single entry, so any tap on it
                        // unsubscribes.
                        mActivity.unsubscribe();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
