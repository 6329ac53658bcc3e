/*
 * Shows the SMS registration selection layout as a full-screen DialogFragment with no title that
 * the user can't dismiss by back press or an outside tap.
 */
package me.garsavio.base.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.base.AppResources;

public class SmsRegDialogFragment extends DialogFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.FullScreenDialog);
        // Closing is therefore left to the layout's own controls or to code calling dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes2.dialog_register_selection_smsreg, container);
        return view;
    }
}
