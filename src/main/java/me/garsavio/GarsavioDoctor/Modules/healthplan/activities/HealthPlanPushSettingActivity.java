/*
 * Lets the user switch health plan push notifications on or off. onCreate shows the stored flag in
 * the checked view. A tap sends the opposite value to the server behind a waiting dialog, and only
 * the server's reply updates the stored flag and the checkmark.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.GetPushInfoOperation;
import me.garsavio.model.network.weboperations.PushInfoOperation;

/**
 * 健康计划推送设置页面。
 */
@ContentView(id = R.layout.activity_health_plan_push_setting)
public class HealthPlanPushSettingActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.setting_push_tv)
    protected CheckedTextView mPushSettingTV;
    /**
     * Device-level store of the push flags, read in onCreate and written after each successful
     * update.
     */
    PushSettingManager mSettingManager;

    @Override
    public GarsavioActionBar getCYSupportActionBar() {

        // The action bar is built the same way as on the feedback screen, and the page title is
        // also set here; a bar whose view is not ready is dropped and null is returned.
        if (mActionBar == null) {
            getSupportActionBar().setCustomView(R.layout.view_action_bar);
            mActionBar = new GarsavioActionBar(this);
            setTitle(R.string.health_plan_push_setting_title);
        }

        if (!mActionBar.isViewInited()) {
            mActionBar = null;
        }

        return mActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingManager = PushSettingManager.getDeviceSetting(this);
        // mPushSettingTV must already be bound when super.onCreate returns, since it is used right
        // away.
        mPushSettingTV.setChecked(mSettingManager.getIsRevHealthPush());
        setTitle(R.string.health_plan_push_setting_title);
    }

    @ClickResponder(id = R.id.setting_push_tv)
    protected void updateHealthPlanPush(View v) {
        // Requests the inverse of the stored flag: stored true sends 0, and stored false sends 1.
        int checked = mSettingManager.getIsRevHealthPush() ? 0 : 1;
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), "waiting");
        // The dialog tagged "waiting" is dismissed in both callbacks; on failure the base
        // callback's handling runs, and the stored flag and checkmark stay unchanged.
        getScheduler().sendOperation(new PushInfoOperation("h", checked, new ToastFailureCallback(getApplication()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                dismissDialog("waiting");
                GetPushInfoOperation.PushInfo pushInfo = (GetPushInfoOperation.PushInfo) result.getData();
                mSettingManager.setIsHealthPlanPush(pushInfo.isRevHealthPush);
                // The checkmark follows the value the server returned, not the value that was
                // requested.
                mPushSettingTV.setChecked(mSettingManager.getIsRevHealthPush());
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                super.operationExecutedFailed(op, ex);
                dismissDialog("waiting");
            }
        }));
    }
}
