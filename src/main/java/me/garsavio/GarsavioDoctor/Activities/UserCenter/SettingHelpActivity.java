/*
 * Settings-and-help screen. onCreate decides whether the manual-update row shows and mirrors the
 * pedometer switch. onResume re-derives the account rows from the current user on every return.
 * Each tapped row either opens another screen or runs an action behind a confirmation dialog.
 * Cache clearing deletes three image cache directories on an AsyncTask between a progress dialog
 * and a toast. Logout calls the server first and clears local session state only after a non-empty
 * success response. mIsPinCode is written by refreshViews and read by onClickChangePin, so the pin
 * event label follows the last refresh.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Account.ModifyPasswordActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.VerifyPassWordActivity;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.UserFavorsActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.utils.AppUpdateDialogs;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cynetwork.DialogAlertManager;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 设置与帮助
 */
@ContentView(id = R.layout.activity_setting_help)
public class SettingHelpActivity extends CYSupportActivity {

    /**
     * The bound view fields are dereferenced in onCreate and refreshViews without null checks, so
     * they must be bound by the time super.onCreate returns.
     */
    @ViewBinding(id = R.id.setting_change_pwd_tv)
    TextView mPwdView;

    @ViewBinding(id = R.id.setting_change_pwd_divider)
    View mPwdDividerView;

    @ViewBinding(id = R.id.setting_change_phone_tv)
    TextView mPhoneView;

    @ViewBinding(id = R.id.setting_change_phone_divider)
    View mPhoneDivider;

    @ViewBinding(id = R.id.setting_logout_btn)
    Button mLogoutButton;

    @ViewBinding(id = R.id.setting_check_update_version_tv)
    TextView mCheckUpView;

    @ViewBinding(id = R.id.setting_change_pin_tv)
    TextView mPinView;

    @ViewBinding(id = R.id.setting_change_pin_divider)
    View mPinDivider;

    @ViewBinding(id = R.id.setting_check_update_ll)
    View mUpdateView;

    @ViewBinding(id = R.id.setting_msg_pedometer_tv)
    CheckedTextView mPedometerView;

    /**
     * True when no pin code is enabled, so the row offers to set one; false when one is enabled,
     * so the row offers deletion. It only selects the analytics label.
     */
    private boolean mIsPinCode;

    @Override
    protected void onCreate(Bundle bundle) {

        // super.onCreate must run first because mUpdateView and mPedometerView are used right
        // after it. The update row then shows only when the vendor is not in the
        // closed-manual-update list and the enable_manual_update flag is true; otherwise it is
        // GONE and takes no space.
        super.onCreate(bundle);
        setTitle(R.string.setting_and_help);

        /* 判断供应商，是否显示检查检查版本 */
        if(!VendorReader.isCloseManualUpdateVendor(getApplicationContext(),
                NetworkConfig.Vendor) && getResources().getBoolean(R.bool.enable_manual_update)){
            /*显示*/
            mUpdateView.setVisibility(View.VISIBLE);
        }else {
            /*不显示*/
            mUpdateView.setVisibility(View.GONE);
        }

        //初始化计步器开关
        if (PedometerUtils.isPedoSwitch()) {
            // The checkbox is read from the stored switch only here; afterwards onClickPedometer
            // keeps the two in step.
            mPedometerView.setChecked(true);
        } else {
            mPedometerView.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume so that returning from the password, phone, pin or login screens
        // updates row visibility and the pin label.
        refreshViews();
        mCheckUpView.setText("当前版本：" + AppInfo.getShortAppVersion());
    }

    private void refreshViews() {
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            // Account type 0 shows both the password and phone rows. For other types, a bound
            // phone shows the phone row and leaves the password row's visibility unchanged, while
            // an unbound phone hides both rows.
            if (User.getUser(getApplicationContext()).getAccountType() == 0) {
                showViewAndDivider(mPwdView, mPwdDividerView);
                showViewAndDivider(mPhoneView, mPhoneDivider);
            } else {
                if (User.getUser(getApplicationContext()).isHasBindPhone()) {
                    showViewAndDivider(mPhoneView, mPhoneDivider);
                } else {
                    hideViewAndDivider(mPwdView, mPwdDividerView);
                    hideViewAndDivider(mPhoneView, mPhoneDivider);
                }

            }
            mLogoutButton.setVisibility(View.VISIBLE);

            // Example: with a pin enabled, the row reads del_my_pin_code and mIsPinCode becomes
            // false, so a tap logs "Delete_Local_Password".
            if (PinCodeManager.isPinCodeEnabled(this)) {
                mPinView.setText(getString(R.string.del_my_pin_code));
                mIsPinCode = false;
            } else {
                mPinView.setText(getString(R.string.phone_pin_code));
                mIsPinCode = true;
            }

            showViewAndDivider(mPinView, mPinDivider);
        } else {
            // Logged out hides the three account rows and the logout button. The pin label and
            // mIsPinCode keep their previous values.
            hideViewAndDivider(mPhoneView, mPhoneDivider);
            hideViewAndDivider(mPwdView, mPwdDividerView);
            hideViewAndDivider(mPinView, mPinDivider);
            mLogoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Row and divider always change together so no orphan separator remains. Neither argument may
     * be null.
     */
    public void showViewAndDivider(View v, View dividerView) {
        v.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
    }

    public void hideViewAndDivider(View v, View dividerView) {
        v.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    @ClickResponder(id = R.id.setting_collect_tv)
    protected void onClickCollect(View v) {
        NV.o(this, UserFavorsActivity40.class);
    }

    @ClickResponder(id = R.id.setting_msg_inform_tv)
    protected void onClickMsgInform(View v) {
        NV.o(this, SettingsActivity.class);
        // Every event here uses page "SettingHelpPage" with a click_position label naming the row.
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Msg_Notice");
    }

    @ClickResponder(id = R.id.setting_msg_pedometer_tv)
    protected void onClickPedometer(View v) {
        // Branches on the stored switch, not the checkbox. Turning the pedometer off needs
        // confirmation; turning it on is immediate.
        if (PedometerUtils.isPedoSwitch()) {   //关掉
            final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setTitle(getString(R.string.pedometer_assistant_dialog_title))
                    .setMessage(getString(R.string.pedometer_assistant_dialog_content))
                    .setButtons(getString(R.string.pedometer_assistant_dialog_confirm), getString(R.string.pedometer_assistant_dialog_cancel))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only button index 1 stops the pedometer, unchecks the row and logs.
                            // Every button press dismisses the dialog. If the dialog closes any
                            // other way, nothing changes.
                            if (i == 1) {
                                PedometerUtils.stopPedo();
                                mPedometerView.setChecked(false);
                                EventTracker.getInstance(SettingHelpActivity.this).addEvent("SettingHelpPage", "click_position", "Close_Pedometer");
                            }
                            dialog.dismiss();
                        }
                    });
            showDialog(dialog, "pedometer_switch");

        } else {  //打开
            PedometerUtils.startPedo();
            mPedometerView.setChecked(true);
            EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Open_Pedometer");
        }
    }

    @ClickResponder(id = R.id.setting_clear_tv)
    protected void onClickClearCache(View v) {
        // setCanCancel(false) forces a button choice. This listener, unlike the pedometer one,
        // does not dismiss the dialog itself.
        new CYAlertDialogFragment()
                .setCanCancel(false)
                .setMessage(getResources().getString(R.string.clear_cache_dialog_tip))
                .setButtons(getResources().getString(R.string.clear_cache_dialog_ok), getResources().getString(R.string.cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is logged when the clearing starts, not when it finishes.
                        if (which == 1) {
                            clearCache();
                            EventTracker.getInstance(SettingHelpActivity.this).addEvent("SettingHelpPage", "click_position", "Clear_Cache");
                        }
                    }
                })
                .show(getSupportFragmentManager(), "clear_cache");
    }

    private void clearCache() {
        // onPreExecute and onPostExecute run on the main thread around doInBackground on a worker,
        // so the progress dialog brackets the deletions.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {
                File imgeCacheFile = FileUtils.getTempImagePath();
                File picasooCacheFile = FileUtils.getPicassoPath();
                File glideFile = FileUtils.getGlidePath();
                // Directories are deleted one after another, and results are ignored, so the
                // completion toast appears even if a deletion fails.
                FileUtils.deleteDirectory(imgeCacheFile);
                FileUtils.deleteDirectory(picasooCacheFile);
                FileUtils.deleteDirectory(glideFile);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                dismissProgressDialog();
                showToast(getResources().getString(R.string.finish_cache_tip));
            }
        }.execute();
    }

    @ClickResponder(id = R.id.setting_change_pwd_tv)
    protected void onClickChangePwd(View v) {
        NV.o(this, ModifyPasswordActivity.class);
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Update_Password");
    }

    @ClickResponder(id = R.id.setting_change_phone_tv)
    protected void onClickChangePhone(View v) {
        NV.o(this, VerifyPassWordActivity.class);
    }

    @ClickResponder(id = R.id.setting_change_pin_tv)
    protected void onClickChangePin(View v) {
        NV.o(this, PinCodeActivity.class);
        // The label reflects mIsPinCode from the last refreshViews, which matches the row's
        // current text.
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", mIsPinCode ? "Mobile_Privacy_Password" : "Delete_Local_Password");
    }

    @ClickResponder(id = R.id.setting_rate_tv)
    protected void onClickRate(View v) {
        ForegroundChecker.openAppInMarket(this);
        // A rating tap records two events: a standalone one and the page-position one.
        EventTracker.getInstance(this).addEvent("UserCenterAssessCyClick");
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Garsavio_Grade");
    }

    @ClickResponder(id = R.id.setting_check_update_ll)
    protected void onClickCheckUp(View v) {
        AppUpdateDialogs.searchUpdate(this, true, true);
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "CheckUpdate");
    }

    @ClickResponder(id = R.id.setting_declaration_tv)
    protected void onClickDeclaration(View v) {
        // The statement path and the localized declaration title are passed under the keys z5 and
        // z6.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", "/webapp/statement/",
                "z6", this.getString(R.string.declaration)
        );
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Statement");
    }

    /**
     * 登出
     */
    @ClickResponder(id = R.id.setting_logout_btn)
    protected void onClickLogout(View v) {

        String message = getString(R.string.logout_tip_content);
        String yes = getString(R.string.logout_tip_confirm);
        String cancel = getString(R.string.cancel);
        // Logged before the dialog appears, so cancelled attempts count too. A confirmed and
        // successful logout additionally logs "Determine_Exit".
        EventTracker.getInstance(this).addEvent("SettingHelpPage", "click_position", "Exit_Login");

        showAlertDialog(null, message, 0, yes, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button index 1 starts the server logout; other buttons do nothing.
                if (which == 1) {
                    logout();
                }
            }
        });
    }

    private void logout() {

        // Sent through the application context, and the response is parsed into UserLogoutInfo.
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new ObjectRequestOperation(
                "/api/accounts/logout",
                UserLogoutInfo.class),
                new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse netResponse) {
                        // A null response or null data returns silently. The user stays logged in
                        // locally and sees no toast.
                        if (netResponse == null || netResponse.getData() == null) {
                            return;
                        }

                        // Local logout comes first, then chat push is cancelled and a "login_out"
                        // local broadcast tells in-process listeners.
                        User.getUser(getApplicationContext()).logout();
                        ChatPushHelper.cancel();
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                                new Intent("login_out"));

                        showToast(R.string.garsavio_account_login_out);

                        SettingHelpActivity.cleanProfile();

                        EventTracker.getInstance(SettingHelpActivity.this).addEvent("SettingHelpPage", "click_position", "Determine_Exit");

                        DialogAlertManager.getInstance().clearCache();

                        // Leaves the screen only after all local cleanup has run.
                        onBackPressed();
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        // Failure only shows a toast; no local state is cleared, so the user
                        // remains logged in.
                        showToast(R.string.common_connect_error);
                    }
                });
    }

    /**
     * Static so it can be called without this activity. It clears the self-check profile and
     * replaces the patient profile list with an empty list.
     */
    public static void cleanProfile() {
        SelfCheckProfileManager.getInstance().clear();
        PatientProfileManager.getInstance().setLocalData(new ArrayList<>());
    }

    /**
     * Response model for the logout request, mapping the JSON "message" key into msg. Nothing here
     * reads msg.
     */
    public static class UserLogoutInfo extends JSONableObject {

        @JSONDict(key = "message")
        public String msg;
    }
}
