package me.garsavio.base.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The debug menu that debug builds open from the action bar: switches the H5 debug tools of the
 * web pages on or off.
 */
public class DebugDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final H5DebugHelper helper = H5DebugHelper.getInstance(getActivity());
        String[] items = {helper.isShowDebug() ? "关闭H5调试工具" : "打开H5调试工具"};
        return new AlertDialog.Builder(getActivity())
                .setTitle("Debug")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            helper.setShowDebug(!helper.isShowDebug());
                        }
                    }
                })
                .create();
    }
}
