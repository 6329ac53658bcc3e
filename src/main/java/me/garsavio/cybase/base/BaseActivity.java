/*
 * Base for the app's activities, which handles their entry in a shared activity stack, a runtime
 * permission request on creation and the disposal of RxJava subscriptions. Each instance joins the
 * stack when constructed and leaves it in onDestroy, where every disposable added through
 * addDisposable is also disposed. On API 23 and up, onCreate requests either the permissions a
 * subclass returns from requestPermissions or a default set. The grant results are then routed to
 * onPermissionGranted or onPermissionDenied.
 */
package me.garsavio.cybase.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.cybase.comm.ActivityStack;
import me.garsavio.cycommon.utils.RuntimePermissionUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This code goes out with the permission request; onRequestPermissionsResult forwards whatever
     * code it receives without checking it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1000;

    private CompositeDisposable mCompositeDisposable;

    public BaseActivity() {
        ActivityStack.getInstance().add(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23, permissions are granted at install, so no runtime request is made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            permissionRequest();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        // Once the composite is disposed, any disposable added to it afterwards is disposed at
        // once.
        mCompositeDisposable.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void permissionRequest() {

        String[] permissionArrays = requestPermissions();
        if (permissionArrays == null) {
            permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
            };
        }
        RuntimePermissionUtil.requestPermissions(BaseActivity.this, permissionArrays, PERMISSION_REQUEST_CODE);
    }

    /**
     * Subclasses override this to return their own permissions; null selects the default set.
     */
    public String[] requestPermissions() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0, len = grantResults.length; i < len; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        // A single denial sends the whole result to onPermissionDenied; onPermissionGranted runs
        // only when nothing was denied, including for an empty result.
        if (deniedPermissions.size() > 0) {
            onPermissionDenied(deniedPermissions, requestCode);
        } else {
            onPermissionGranted(requestCode);
        }
    }

    protected void onPermissionGranted(int requestCode) {

    }

    protected void onPermissionDenied(List<String> deniedPermissions, int requestCode) {

    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

}
