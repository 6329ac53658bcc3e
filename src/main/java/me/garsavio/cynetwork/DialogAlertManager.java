/*
 * Turns a server reply with code 466 into a dialog that cannot be cancelled, built from the JSON
 * in the reply's message. process parses the JSON, skips it when there is no current activity or
 * the activity is WelcomeActivity or StartAdPageActivity, and records each alert id so the same
 * alert shows only once until clearCache. It then schedules showDialog through
 * ThreadPool.postDelay. Clicking a button can redirect, run an action, and fire a GET to
 * requestUrl whose result is ignored.
 */
package me.garsavio.cynetwork;

import android.content.DialogInterface;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.garsavio.cycommon.comm.CyRedirect;
import me.garsavio.cycommon.core.ThreadPool;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.widget.dialog.AlertDialog;
import me.garsavio.router.core.Router;
import me.garsavio.router.core.callback.RouterCallback;

public class DialogAlertManager {
    static class AlertButton {
        public String text;
        public String redirectUrl;
        public String requestUrl;
        public String action;
    }

    static class AlertInfo {
        public String id;
        public String title;
        public String msg;
        public List<AlertButton> buttons;
    }

    static class AlertWrapper {
        public AlertInfo alert;
    }

    /**
     * Shared instance, created on the first call to getInstance.
     */
    static DialogAlertManager instance;
    /**
     * Ids of alerts already scheduled. A repeated id is ignored until clearCache empties this
     * list.
     */
    private List<String> dialogAlert = new ArrayList<>();

    public static DialogAlertManager getInstance() {
        if (instance == null)
            instance = new DialogAlertManager();
        return instance;
    }

    public void clearCache() {
        dialogAlert.clear();
    }

    /**
     * Returns false only for codes other than 466. For 466 it returns true even if parsing fails
     * or no dialog is shown, so the caller treats the reply as handled.
     */
    public boolean process(int code, String msg) {
        if (code != 466)
            return false;
        try {
            Gson gson = new Gson();
            final AlertWrapper wrapper = gson.fromJson(msg, AlertWrapper.class);
            if (wrapper != null && AppContextUtil.getActivity() != null && !AppContextUtil.getActivity().getClass().getSimpleName().equals("WelcomeActivity") && !AppContextUtil.getActivity().getClass().getSimpleName().equals("StartAdPageActivity")) {
                final AlertInfo alert = wrapper.alert;

                // The id is recorded before the dialog is scheduled, so a second 466 with the same
                // id arriving first still does not queue a second dialog.
                if (!dialogAlert.contains(alert.id)) {
                    dialogAlert.add(alert.id);

                    ThreadPool.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(alert);
                        }
                    }, 100);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void showDialog(final AlertInfo alert) {
        AlertDialog dialog = new AlertDialog(AppContextUtil.getActivity());
        dialog.setTitle(alert.title);
        dialog.setMessage(alert.msg);
        dialog.setCanCancel(false);
        if (alert.buttons != null) {
            // With two buttons the second JSON button is passed first: for [A, B] the call is
            // setButtons(B, A). Any other count sets no buttons.
            if (alert.buttons.size() == 1)
                dialog.setButtons(alert.buttons.get(0).text);
            else if (alert.buttons.size() == 2)
                dialog.setButtons(alert.buttons.get(1).text, alert.buttons.get(0).text);
        }
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertButton button = null;
                // Maps the click back to the JSON order. which 0 picks buttons[0] only when there
                // are two or more. which 1 picks buttons[0] when there is one and buttons[1]
                // otherwise.
                if (which == 0) {
                    if (alert.buttons.size() > 1)
                        button = alert.buttons.get(0);
                } else if (which == 1) {
                    if (alert.buttons.size() == 1)
                        button = alert.buttons.get(0);
                    else if (alert.buttons.size() > 1)
                        button = alert.buttons.get(1);
                }

                // A redirect takes precedence over the action. Links in CyRedirect format go
                // through CyRedirect, other links starting with "http" open through the router,
                // and any other text does nothing.
                if (!TextUtils.isEmpty(button.redirectUrl)) {
                    if (CyRedirect.isAccordWithCyRedirect(button.redirectUrl)) {
                        new CyRedirect().onClick(AppContextUtil.getActivity(), button.redirectUrl, new CyRedirect.CyRedirectListener() {
                            @Override
                            public void onCyRedirectFinished() {
                            }
                        });
                    } else if (button.redirectUrl.startsWith("http")) {
                        Map<String, Object> map = new ArrayMap<>();
                        map.put("activity", AppContextUtil.getActivity());
                        map.put("url", button.redirectUrl);
                        Router.build("garsavio://CommonWebProvider/openH5", map).done(new RouterCallback() {
                            @Override
                            public void exception(Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } else if (button.action != null) {
                    // "close" only lets the dialog dismiss. "exit" ends the whole process, and
                    // unknown actions are ignored.
                    switch (button.action) {
                        case "back":
                            AppContextUtil.getActivity().finish();
                            break;
                        case "close":
                            break;
                        case "exit":
                            Process.killProcess(Process.myPid());
                            break;
                    }
                }

                // This runs whether or not a redirect or action ran. Passing a null callback is
                // allowed because ApiRequest checks for null before each call to it.
                if (!TextUtils.isEmpty(button.requestUrl)) {
                    new ApiRequest(button.requestUrl).get(null);
                }
            }
        });
        dialog.show();
    }
}
