package me.garsavio.GarsavioDoctor.Dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.user.User;

/**
 * "Forgot PIN" confirmed: the user is logged out, the PIN is cleared and the login screen opens
 * (request 21), as on the PIN check screen.
 */
class PinCodeForgetConfirmListener implements DialogInterface.OnClickListener {

    private final PinCodeDialogFragment mFragment;

    PinCodeForgetConfirmListener(PinCodeDialogFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        User.getUser(activity.getApplicationContext()).logout();
        PinCodeManager.setPinCode(activity, null);
        NV.or(activity, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        activity.finish();
    }
}
