/*
 * Dialog fragment that passes permission requests to a G7BaseDelegate built from the host
 * activity, giving itself as the PermissionInterface. onPermission does nothing here and is meant
 * for subclasses to override.
 */
package me.garsavio.G7Annotation.Dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import me.garsavio.G7Annotation.base.G7BaseDelegate;
import me.garsavio.G7Annotation.base.PermissionInterface;

public class G7DialogFragment extends DialogFragment implements PermissionInterface {
    G7BaseDelegate mG7BaseDelegate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate exists only after onAttach, so requestPermissions must not be called before
        // the fragment is attached.
        mG7BaseDelegate = new G7BaseDelegate(activity, this);
    }

    @Override
    public boolean requestPermissions(int requestCode, String... permissions) {
        return mG7BaseDelegate.requestPermissions(requestCode, permissions);
    }

    @Override
    public boolean requestPermissions(int requestCode, boolean showMessage,
            String... permissions) {
        return mG7BaseDelegate.requestPermissions(requestCode, showMessage, permissions);
    }

    @Override
    public void onPermission(int requestCode, boolean granted, boolean never, String[] strings) {

    }

}
