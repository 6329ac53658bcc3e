/*
 * Shows the notification and account settings screen: five push toggles, a PIN-code entry, the app
 * version and links to suggestion, help, team and statement pages. On creation the toggles are
 * first drawn from the locally cached PushSettingManager. A GetPushInfoOperation then fetches the
 * server's values, stores them in that manager and redraws. Doctor, attention, news and
 * health-plan toggles are flipped on the server through PushInfoOperation and redrawn from its
 * reply. The pedometer toggle is changed only locally and adds or removes a BroadcastManager
 * audience. PushSettingManager is the state every handler reads, and refreshPushInfoView is the
 * one place that copies it into the checkboxes.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.GetPushInfoOperation;
import me.garsavio.model.network.weboperations.PushInfoOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * The layout named here matches the one SettingsActivity$$Processor reports and binds against,
 * using the same ids the fields below are annotated with.
 */
@ContentView(idStr = "activity_settings")
public class SettingsActivity extends CYSupportNetworkActivity {

    /**
     * The "& true" leaves the build's debug flag unchanged. When the flag is set, turning off the
     * pedometer push writes a timestamped line through PedometerUtils.
     */
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;

    /**
     * Each push setting has a row layout and a CheckedTextView. The fields are protected so
     * SettingsActivity$$Processor, in the same package, can assign them.
     */
    @ViewBinding(idStr = "settings_checked_text_view_doctor_push_layout")
    protected View mDoctorPushLayout;
    @ViewBinding(idStr = "settings_checked_text_view_doctor_push")
    protected CheckedTextView mDoctorPush;
    @ViewBinding(idStr = "settings_checked_text_view_attention_push_layout")
    protected View mAttentionDoctorPushLayout;
    @ViewBinding(idStr = "settings_checked_text_view_attention_push")
    protected CheckedTextView mAttentionDoctorPush;
    @ViewBinding(idStr = "settings_checked_text_view_news_push_layout")
    protected View mNewsPushLayout;
    @ViewBinding(idStr = "settings_checked_text_view_news_push")
    protected CheckedTextView mNewsPush;
    @ViewBinding(idStr = "settings_checked_text_view_local_push_layout")
    protected View mLocalPushLayout;
    @ViewBinding(idStr = "settings_checked_text_view_local_push")
    protected CheckedTextView mLocalPush;
    @ViewBinding(idStr = "settings_checked_text_view_health_plan_push_layout")
    protected View mHealthPlanPushLayout;
    @ViewBinding(idStr = "settings_checked_text_view_health_plan_push")
    protected CheckedTextView mHealthPlanPush;
    @ViewBinding(idStr = "settings_text_view_local_password")
    protected TextView mLocalPassword;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The base class runs first. The checkboxes must already be bound before
        // refreshPushInfoView is called below, since it dereferences every one of them.
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.message_inform);

        ((TextView) findViewById(R.id.settings_text_view_version)).setText(AppInfo
                .getVendoredAppVersion());
        // Cached settings are drawn at once, so the toggles show values before the server reply
        // from getUserPushInfo arrives.
        refreshPushInfoView(PushSettingManager.getDeviceSetting(getApplicationContext()));

        ClickUtils.c(this, R.id.settings_text_view_local_password, PinCodeActivity.class);

        ClickUtils.c(this, R.id.settings_text_view_suggestion, SuggestionActivity.class);

        // Each web-page link opens CommonWebViewActivity40 with the same two key strings, one
        // paired with a relative path and one with the page title.
        ClickUtils.c(
                this,
                R.id.settings_text_view_help,
                CommonWebViewActivity40.class,
                "z5",
                "/webapp/help/",
                "z6",
                getString(R.string.help));

        ClickUtils.c(
                this,
                R.id.settings_text_view_team,
                CommonWebViewActivity40.class,
                "z5",
                "/webapp/team/",
                "z6",
                getString(R.string.our_team));

        ClickUtils.c(this, R.id.settings_text_view_statement, CommonWebViewActivity40.class,
                "z5", "/webapp/statement/",
                "z6", getString(R.string.declaration));

        // The server fetch is sent last, after all views are wired, so its callback can redraw the
        // toggles.
        getUserPushInfo();
    }

    public void getUserPushInfo() {
        // Failures are ignored here, which leaves the cached values on screen. A null PushInfo in
        // a successful reply is routed to the same empty failure handler.
        getScheduler().sendOperation(
                new GetPushInfoOperation(true, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception err) {
                    }

                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            NetworkOperation.OperationResult result) {
                        GetPushInfoOperation.PushInfo pushInfo = (GetPushInfoOperation.PushInfo) result
                                .getData();
                        if (pushInfo != null) {
                            PushSettingManager pushSettingManager = PushSettingManager
                                    .getDeviceSetting(SettingsActivity.this);
                            // The device-wide manager is updated before redrawing, so later
                            // toggles read the server's values rather than the older cache.
                            pushSettingManager.setPushInfo(pushInfo);
                            refreshPushInfoView(pushSettingManager);
                        } else {
                            operationExecutedFailed(operation, null);
                        }
                    }
                }));
    }

    @ClickResponder(idStr = {
            "settings_checked_text_view_doctor_push"
    })
    protected void updatePushInfo2(final View view) {
        // The tag is expected to be a String. Only tag "d" is checked, so for any other tag
        // enabled stays false and the click goes straight to updatePushInfo.
        final String type = (String) view.getTag();

        boolean enabled = false;
        PushSettingManager pushSettingManager = PushSettingManager
                .getDeviceSetting(getApplicationContext());

        if (type.equals("d")) {
            enabled = pushSettingManager.getIsRevDocPush();
        }

        // Confirmation is asked only when doctor push is currently on, so only a click that would
        // turn it off shows the dialog. Turning it on needs no dialog.
        if (enabled) {
            showDialog(new CYAlertDialogFragment().setTitle(
                    getString(R.string.settings_doctor_push_close_title))
                    .setButtons(getString(R.string.settings_force_push_off_confirm),
                    getString(R.string.cancel))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Button index 0 returns without a request. Any other index proceeds
                            // to updatePushInfo, which reads the current state again and flips it.
                            if (which == 0) {
                                return;
                            }
                            updatePushInfo(view);
                        }
                    })
                    .setMessage(getString(type.equals("d")
                            ? R.string.settings_doctor_push_alert
                            : R.string.settings_tip_push_alert)), "");

            // Returning here leaves the toggle to the dialog callback, so no request is sent until
            // a button is chosen.
            return;
        }

        updatePushInfo(view);
    }

    @ClickResponder(idStr = {
            "settings_checked_text_view_local_push"
    })
    protected void updateLocalPush(View view) {
        PushSettingManager pushSettingManager = PushSettingManager
                .getDeviceSetting(getApplicationContext());
        // The checked state read before the change is inverted. For example, a checked box stores
        // false, and the redraw then unchecks it from the manager's value.
        boolean enabled = ((CheckedTextView) view).isChecked();
        pushSettingManager.setLocalPedometerPush(!enabled);

        refreshPushInfoView(pushSettingManager);
        // The branch reads the manager back rather than the local flag, so it follows whatever the
        // manager stored. Audience 4 is added when the setting is on and removed when it is off.
        if (pushSettingManager.isLocalPedometerPush()) {
            BroadcastManager.getInstance(this).updateAudience(4);
        } else {
            if (DEBUG) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("time=").append(System.currentTimeMillis());
                buffer.append("  settings close");
                PedometerUtils.writeData(buffer.toString());
            }
            BroadcastManager.getInstance(this).removeAudience(4);
        }
    }

    @ClickResponder(idStr = {
            "settings_checked_text_view_news_push",
            "settings_checked_text_view_attention_push",
            "settings_checked_text_view_health_plan_push"
    })
    protected void updatePushInfo(final View view) {
        // Tags "d", "i", "n" and "h" select the doctor, attention, news and health-plan settings.
        // An unknown tag leaves enabled false, so after inversion it sends 1.
        final String type = (String) view.getTag();

        boolean enabled = false;
        PushSettingManager pushSettingManager = PushSettingManager
                .getDeviceSetting(getApplicationContext());

        if (type.equals("d")) {
            enabled = pushSettingManager.getIsRevDocPush();
        } else if (type.equals("i")) {
            enabled = pushSettingManager.getIsRevAttentionDocPush();
        } else if (type.equals("n")) {
            enabled = pushSettingManager.getIsRevNewsPush();
        } else if (type.equals("h")) {
            enabled = pushSettingManager.getIsRevHealthPush();
        }

        // The request asks for the opposite of the cached value: a cached true sends 0, and a
        // cached false sends 1. This handler does not touch the checkbox until the reply arrives.
        enabled = !enabled;

        getScheduler().sendOperation(
                new PushInfoOperation(type, enabled ? 1 : 0, new ToastFailureCallback(
                        getApplication()) {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            NetworkOperation.OperationResult result) {
                        PushSettingManager pushSettingManager = PushSettingManager
                                .getDeviceSetting(SettingsActivity.this.getApplicationContext());

                        // The reply's data is stored through setPushInfo and the screen redrawn,
                        // so the checkboxes show the server's answer rather than the requested
                        // value.
                        GetPushInfoOperation.PushInfo pushInfo = (GetPushInfoOperation.PushInfo) result
                                .getData();

                        pushSettingManager.setPushInfo(pushInfo);

                        refreshPushInfoView(pushSettingManager);
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception err) {
                        // Failure handling is left to ToastFailureCallback, and the cache and
                        // checkboxes stay as they were.
                        super.operationExecutedFailed(operation, err);
                    }
                }));
    }

    /**
     * Called after the cached load, after the server fetch, and after each server or local toggle.
     * It only reads the manager and never writes to it.
     */
    private void refreshPushInfoView(PushSettingManager pushSettingManager) {
        mDoctorPush.setChecked(pushSettingManager.getIsRevDocPush());
        mAttentionDoctorPush.setChecked(pushSettingManager.getIsRevAttentionDocPush());
        mNewsPush.setChecked(pushSettingManager.getIsRevNewsPush());
        mHealthPlanPush.setChecked(pushSettingManager.getIsRevHealthPush());
        mLocalPush.setChecked(pushSettingManager.isLocalPedometerPush());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the PIN-code label reflects changes made in PinCodeActivity,
        // which the password row opens.
        refreshViews();
    }

    private void refreshViews() {
        User user = User.getUser(getApplicationContext());
        user.isLoggedIn();

        boolean isPinCodeEnabled = PinCodeManager.isPinCodeEnabled(this);
        // With a PIN enabled the row offers to delete it; otherwise it offers to set one.
        mLocalPassword.setText(isPinCodeEnabled ? R.string.del_my_pin_code : R.string.set_my_pin_code);
    }
}
