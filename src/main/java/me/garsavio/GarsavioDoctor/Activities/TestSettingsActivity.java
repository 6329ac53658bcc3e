/*
 * Lets the tester choose a server host. Preset hosts from the servers array and user-added hosts
 * saved in the NetworkConfig preferences appear as radio buttons. Checking one stores its position
 * as test_server, switches the network host and re-fetches launch and online-doctor data on a
 * background thread. onClickAdd validates and saves a new host, then inserts its button at the
 * position its index maps to. Leaving after changing away from the preset selected at startup logs
 * the user out.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashSet;
import java.util.Set;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.family.startup.doctors.OnlineDoctorInfoManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.k.upload.NetworkConfig2;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_test_settings")
public class TestSettingsActivity extends CYDoctorActivity40 {

    @ViewBinding(idStr = "test_rg_server")
    RadioGroup mRgServers;
    @ViewBinding(idStr = "test_setting_et_add")
    EditText mETAdd;

    @ViewBinding(idStr = "user_center_check_box_log_accelerometer")
    CheckBox mLogAccelerometer;

    @ViewBinding(idStr = "user_center_button_clear_step_counter")
    View mClearStepCounterView;

    @ViewBinding(idStr = "force_reinstall_plugin")
    protected CheckBox mCBForceInstall;

    @ViewBinding(idStr = "leak_canary_switch")
    protected CheckBox mLeakCanarySwitch;


    /**
     * The preset button checked at startup. It stays null when the saved index points at a custom
     * host or at no button, which disables the logout in onBackPressed.
     */
    private RadioButton mInitialSelected;
    /**
     * Working copy of the saved custom hosts. It is copied because the set returned by
     * getStringSet must not be modified, and it is written back whole on each add.
     */
    private Set<String> mCustomHosts;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        String[] serverList = getResources().getStringArray(R.array.servers);
        mCustomHosts = new HashSet<String>(getSharedPreferences("NetworkConfig", Context.MODE_PRIVATE).getStringSet("KEY_CUSTOM_HOSTS", new HashSet<String>()));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        // Attached before the buttons are created, so checking the saved button during setup also
        // fires it, re-saving the same index and re-fetching data.
        mRgServers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The saved index is the child position, not the view id. Presets occupy 0 to n-1
                // and custom hosts follow in set iteration order.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        PreferenceUtils.setTo(TestSettingsActivity.this, "NetworkConfig", "test_server", i);
                        NetworkConfig.getInstance().switchHost(TestSettingsActivity.this, false);
                        NetworkConfig2.setTestCurrentHost(false, NetworkConfig.getInstance().onlineHost());
                        break;
                    }
                }

                // Starts a new thread on every selection change, after the host switch above has
                // been applied.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //重新请求一遍localData
                        LaunchRequestDataManager launchRequestDataManager = new LaunchRequestDataManager();
                        launchRequestDataManager.getRemoteData(getApplicationContext(), null, 5, true);

                        //重新设置在线医生获取接口
                        OnlineDoctorInfoManager onlineDoctorInfoManager = new OnlineDoctorInfoManager();
                        onlineDoctorInfoManager.getRemoteData(getApplicationContext(), null, 5, true);
                    }
                }).start();
            }
        });

        int selectedServerId = PreferenceUtils.getFrom(this, "NetworkConfig", "test_server", 0);

        boolean selectedPreBaked = false;
        int idx = 0;

        for (String host : serverList) {
            RadioButton button = new RadioButton(this);
            button.setText(host);
            mRgServers.addView(button, params);

            if (idx == selectedServerId) {
                button.setChecked(true);
                mInitialSelected = button;
                selectedPreBaked = true;
            }

            idx++;
        }

        {
            // Counts down from the saved index minus the preset count, and the custom host reached
            // at zero is checked. For example, with 3 presets and a saved index of 4, idx starts
            // at 1 and the second custom host is checked. Nothing is checked here when a preset
            // already matched.
            idx = selectedServerId - serverList.length;
            for (String host : mCustomHosts) {
                RadioButton button = new RadioButton(this);
                button.setText(host);
                mRgServers.addView(button, params);

                if (!selectedPreBaked && idx == 0) {
                    button.setChecked(true);
                }

                idx--;
            }
        }

        // Shown only when AppContextUtil.ON_LINE is false, and it always starts unchecked.
        mLogAccelerometer.setVisibility(AppContextUtil.ON_LINE ? View.GONE : View.VISIBLE);
        mLogAccelerometer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        mLogAccelerometer.setChecked(false);

        // Persists the choice at once; the toast asks the user to kill and restart the app before
        // the switch takes effect.
        mLeakCanarySwitch.setChecked(PreferenceUtils.get(this, "LEAK_CANARY_SWITCH", false));
        mLeakCanarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showToast("请杀掉应用并重启，以实现切换内存泄露开关");
                PreferenceUtils.set(getApplicationContext(), "LEAK_CANARY_SWITCH", isChecked);
            }
        });
    }

    @ClickResponder(idStr = "show_username")
    protected void onClickUsername(View view) {
        OperationScheduler scheduler = new OperationScheduler(this);
        // The response is parsed into UsernameResult and its username shown as a toast; any
        // failure shows a fixed failure toast.
        scheduler.sendOperation(new ObjectRequestOperation("/api/test/username", UsernameResult.class, new NetworkOperation.OperationCallback(){
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult usernameResult) {
                TestSettingsActivity.UsernameResult result = (TestSettingsActivity.UsernameResult) usernameResult.getData();
                TestSettingsActivity.this.showToast(result.username);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                TestSettingsActivity.this.showToast("访问失败");
            }
        }));
    }

    @ClickResponder(idStr = "test_setting_tv_add")
    protected void onClickAdd(View view) {
        String customHost = mETAdd.getText().toString();

        if (customHost != null) customHost = customHost.trim();

        if (TextUtils.isEmpty(customHost)) {
            showToast("您输入的HOST地址为空");

            return;
        }

        // A host is rejected when its trimmed text matches a saved custom host or a preset entry,
        // so each host appears once across both lists.
        boolean hostValid = mCustomHosts.contains(customHost);

        if (!hostValid) {
            String[] servers = getResources().getStringArray(R.array.servers);

            for (String host : servers) {
                if (host.equals(customHost)) {
                    hostValid = true;
                    break;
                }
            }
        }

        if (hostValid) {
            showToast("您输入的HOST地址已存在");
            return;
        }

        mCustomHosts.add(customHost);

        SharedPreferences preferences = getSharedPreferences("NetworkConfig", Context.MODE_PRIVATE);
        // apply writes asynchronously, while the in-memory set already holds the new host.
        preferences.edit().putStringSet("KEY_CUSTOM_HOSTS", mCustomHosts).apply();

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        RadioButton button = new RadioButton(this);
        button.setText(customHost);

        // NetworkConfig reads the saved index in the set's iteration order, so the button goes there.
        int position = getResources().getStringArray(R.array.servers).length;
        for (String host : mCustomHosts) {
            if (host.equals(customHost)) break;
            position++;
        }
        mRgServers.addView(button, position, params);

        // Checking the new button fires the group listener, which saves this position as
        // test_server and switches to the new host at once.
        button.setChecked(true);
    }

    /**
     * Response body for /api/test/username; only its username key is read.
     */
    public static class UsernameResult extends JSONableObject {

        @JSONDict(key = "username")
        public String username;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Logs out only when a preset was selected at startup and is no longer checked, so
        // starting on a custom host never triggers it.
        if (mInitialSelected != null && !mInitialSelected.isChecked()) {
            User.getUser(getApplicationContext()).logout();
        }
    }
}
