package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import android.content.Context;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DailyRequestManager;

/**
 * The start work that waits until the home screen is first drawn (MainActivity calls
 * onInitialUIReady on its first window focus): the app's lazy setup and the daily data (message
 * types, clinics, coin page...), which is fetched when it is due.
 */
public class AppDelayedInitializer {

    private final Context mContext;
    private boolean mDone = false;

    public AppDelayedInitializer(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    /** Runs once; later calls do nothing. */
    public void onInitialUIReady() {
        if (mDone) {
            return;
        }
        mDone = true;
        if (GarsavioApp.getInstance() != null) {
            GarsavioApp.getInstance().lazyInit();
        }
        DailyRequestManager.getInstance().getRemoteData(mContext, null);
    }
}
