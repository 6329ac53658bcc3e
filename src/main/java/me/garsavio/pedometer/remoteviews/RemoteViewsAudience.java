/*
 * Audience that forwards each non-null update intent as a broadcast on the stored context; null
 * updates, such as those sent by updateAudience, are dropped, and onDestroy does nothing.
 */
package me.garsavio.pedometer.remoteviews;

import android.content.Context;
import android.content.Intent;

public class RemoteViewsAudience extends Audience {
    private Context mAppContext;

    @Override
    public void onCreate(Context context) {
        mAppContext = context;
    }

    @Override
    public void onUpdate(Intent in) {
        if (in == null) return;
        mAppContext.sendBroadcast(in);
    }

    @Override
    public void onDestroy() {
    }

}
