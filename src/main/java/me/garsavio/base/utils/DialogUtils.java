/*
 * Helpers to build an indeterminate progress dialog and to show or dismiss a DialogFragment by tag
 * through the activity's support fragment manager.
 */
package me.garsavio.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class DialogUtils {

    public static ProgressDialog createProgressDialog(Context context, String message,
                                                      DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);

        // A listener makes the dialog cancelable; with null, the back key cannot cancel it.
        if(cancelListener != null){
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        }else{
            dialog.setCancelable(false);
        }

        return dialog;
    }

    public static void showDialog(FragmentActivity activity, DialogFragment fragment, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragment, tag);
        // Unlike commit, this does not throw after the activity has saved its state, but the
        // change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public static void dismissDialog(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fragment under this tag is cast, so it must be a DialogFragment; a dismiss that
        // throws IllegalStateException is only logged.
        DialogFragment df = (DialogFragment) fm.findFragmentByTag(tag);
        if(df != null){
            try{
                df.dismiss();
            }catch(IllegalStateException e){
                e.printStackTrace();
            }
        }
    }
}
