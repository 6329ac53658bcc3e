/*
 * Handles a push payload that arrives as an activity launch. It reads a JSON string from the
 * PUSH_INFO extra, marks it as an external call and hands it to GetuiPushReceiver, then finishes
 * without showing anything. When this activity is the root of its task, it first starts the home
 * action restricted to this package.
 */
package me.garsavio.GarsavioDoctor.getui;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.base.activity.CYBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDispatcherActivity extends CYBaseActivity {

    private static final String tag = "----PushDispatcherActivity----";
    public static final String PUSH_INFO = "push_info";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        if (isTaskNew()) {
            openLauncherActivity();
        }
        Bundle bundle = getIntent().getExtras();

        JSONObject jsonObject = null;
        try {
            // A missing bundle or extra yields an empty string, which JSONObject rejects, so
            // jsonObject stays null and nothing is dispatched.
            jsonObject = new JSONObject(bundle == null ? "" : bundle.getString(PUSH_INFO, ""));
            // PushNotifier.displayNotification reads this flag, and when it is true it starts the
            // intent directly instead of posting a notification.
            jsonObject.put("is_external_call", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            new GetuiPushReceiver().onHandlePushMessage(getApplicationContext(), jsonObject.toString());
        }

        finish();
    }

    private void openLauncherActivity() {
        Intent launcher = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME");
        launcher.setPackage(getPackageName());
        launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launcher);
    }

    private boolean isTaskNew() {
        return isTaskRoot();
    }

    @Override
    protected boolean isFinishCanBackMain() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
