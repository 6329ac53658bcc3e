package me.garsavio.pedometer.remoteviews;

import android.content.Context;
import android.content.Intent;

/**
 * 观察者: a view of the step count (the notification, the screens' remote views) that
 * BroadcastManager creates, refreshes with step updates and removes.
 */
public abstract class Audience {

    public abstract void onCreate(Context context);

    public abstract void onUpdate(Intent intent);

    public abstract void onDestroy();
}
