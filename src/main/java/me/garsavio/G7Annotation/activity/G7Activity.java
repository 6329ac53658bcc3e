/*
 * Activity base class that sends runtime permission requests through a G7BaseDelegate, which
 * receives this activity as both its context and its callback. A request passes to the delegate.
 * The system result comes back through onRequestPermissionsResult to the delegate, which then
 * calls onPermission here, so subclasses override onPermission to react. A progress dialog can
 * also be shown and dismissed, with both calls finding it by one shared fragment tag.
 */
package me.garsavio.G7Annotation.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.base.G7BaseDelegate;
import me.garsavio.G7Annotation.base.PermissionInterface;

public class G7Activity extends AppCompatActivity implements PermissionInterface {
    private static final String PROGRESS_DIALOG_TAG = "g7_progress_dialog";
    G7BaseDelegate mG7BaseDelegate;
    public G7Activity(){
        // The delegate is created in the constructor, so it exists before any request. Passing
        // this twice makes the activity both the context used for requests and the receiver of
        // onPermission.
        mG7BaseDelegate = new G7BaseDelegate(this, this);
    }

    @Override
    public boolean requestPermissions(int requestCode, String... permissions) {
        return mG7BaseDelegate.requestPermissions(requestCode, permissions);
    }

    @Override
    public boolean requestPermissions(int requestCode, boolean isDismissSystemDialogIfNeverRemind,
                                      String... permissions) {
        return mG7BaseDelegate.requestPermissions(requestCode, isDismissSystemDialogIfNeverRemind, permissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 处理权限回调结果
        mG7BaseDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate reports first. The super call then lets FragmentActivity hand results of
        // fragment-started requests on to those fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty by default. When no system request was made, it is called with isAllGranted true and
     * an empty deny list.
     */
    @Override
    public void onPermission(int requestCode, boolean isAllGranted, boolean isDismissSystemDialogIfNeverRemind,
                             String[] denyPermissions) {

    }

    /**
     * 添加option
     * @param requestCode 标识，用于interface处理回调用。
     * @param isDismissSystemDialogIfNeverRemind 与requestCode一起存储的选项，回调时传回
     */
    public void addOption(int requestCode, boolean isDismissSystemDialogIfNeverRemind) {
        mG7BaseDelegate.addOption(requestCode, isDismissSystemDialogIfNeverRemind);
    }

    /**
     * Shows a spinner with message until dismissProgressDialog.
     */
    public void showProgressDialog(String message) {
        // Each call adds a new dialog fragment under the shared tag that dismissProgressDialog
        // looks up.
        new ProgressDialogFragment().setTitle(message).show(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    public void dismissProgressDialog() {
        ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (dialog != null) {
            // If no dialog is showing, the lookup returns null and nothing happens. Dismissing
            // while allowing state loss avoids an exception when the activity state has already
            // been saved.
            dialog.dismissAllowingStateLoss();
        }
    }
}
