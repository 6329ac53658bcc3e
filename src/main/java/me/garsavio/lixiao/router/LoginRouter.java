package me.garsavio.lixiao.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigator.NV;

/**
 * The login route ("toLogin"), reached under schema garsavio, host LoginProvider: opens the
 * login screen through the same action that {@code LoginRequired} names. A context that is not
 * an Activity (the application context a failed request passes) starts it in a new task.
 */
public class LoginRouter {

    public static final String ACTION_LOGIN = "me.garsavio.GarsavioIntent.ACTION_LOGIN";

    public void toLogin(Context activity) {
        if (activity instanceof Activity) {
            NV.o(activity, ACTION_LOGIN);
        } else {
            NV.of(activity, Intent.FLAG_ACTIVITY_NEW_TASK, ACTION_LOGIN);
        }
    }
}
