/*
 * Base activity adding a custom action bar, one shared alert dialog and a debug entry point. In
 * onContinueCreate it installs the action-bar layout, shows its back button and, when
 * GarsavioApp.DEBUG is set, makes the bar's debug view open a DebugDialogFragment. Title changes
 * are copied into the custom bar.
 */
package me.garsavio.base.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.garsavio.base.AppResources;
import me.garsavio.base.debug.DebugDialogFragment;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

public abstract class CYSupportActivity extends CYBaseActivity {

    /**
     * Fragment tag under which the shared alert dialog is shown.
     */
    protected static final String COMMON_DIALOG_TAG = "COMMON_DIALOG_TAG";
    /**
     * Created on the first showAlertDialog call and reused by every later call.
     */
    protected CYAlertDialogFragment mCommonAlertDialog;

    /**
     * Shows and wires the debug button only when GarsavioApp.DEBUG is set. A null button is ignored.
     */
    public static void enableDebugIfDebug(final FragmentActivity activity, View debugBtn) {
        if (!GarsavioApp.DEBUG) {
            return;
        }

        if (debugBtn == null) {
            return;
        }

        debugBtn.setVisibility(View.VISIBLE);
        debugBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The debug dialog is shown with an empty tag.
                new DebugDialogFragment().show(activity.getSupportFragmentManager(), "");
            }
        });
    }

    public void showAlertDialog(String title, String message, int gravity, String btnOk, String btnCancel, DialogInterface.OnClickListener onClickListener) {
        if (mCommonAlertDialog == null) {
            mCommonAlertDialog = new CYAlertDialogFragment();
        }

        // A dialog that is still showing is dismissed and the pending transaction is run at once.
        // Otherwise isAdded would stay true and the show step below would be skipped.
        if (mCommonAlertDialog.isVisible() || mCommonAlertDialog.isAdded()) {
            mCommonAlertDialog.dismiss();
            getSupportFragmentManager().executePendingTransactions();
        }

        // The new title, message, buttons and listener are applied to the same instance before it
        // is shown again.
        mCommonAlertDialog.setTitle(title)
                .setMessage(message)
                .setMsgGravity(gravity)
                .setButtons(btnOk, btnCancel)
                .setOnButtonClickListener(onClickListener);
        if(!mCommonAlertDialog.isAdded()) {
            mCommonAlertDialog.show(getSupportFragmentManager(), COMMON_DIALOG_TAG);
        }
    }

    /**
     * Installs the custom action-bar layout on first use. Returns null when the GarsavioActionBar
     * reports its views are not initialised, and clears the field so the next call tries again.
     */
    @Override
    public GarsavioActionBar getCYSupportActionBar() {
        if (mActionBar == null) {
            // The layout is set only when mActionBar is null, which includes after a failed
            // isViewInited check.
            getSupportActionBar().setCustomView(AppResources.LayoutRes2.view_action_bar);
            mActionBar = new GarsavioActionBar(this);
        }
        if (!(mActionBar.isViewInited())) {
            mActionBar = null;
        }
        return mActionBar;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        GarsavioActionBar actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.showBackBtn(true);
        }
        // Relies on the custom view installed by getCYSupportActionBar. A missing debug view comes
        // back as null, which enableDebugIfDebug ignores.
        enableDebugIfDebug(this, getSupportActionBar().getCustomView().findViewById(AppResources.IdRes2.debug));

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The new title is passed on only when the custom bar is available.
        super.onTitleChanged(title, color);
        GarsavioActionBar actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }


}
