/*
 * Opens the home screen through an implicit action limited to this package; CLEAR_TOP closes
 * activities above an existing instance of it.
 */
package me.garsavio.base.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class HomeNavigator {

    public static void jumpToMain(FragmentActivity activity) {
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME");
        intent.setPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
