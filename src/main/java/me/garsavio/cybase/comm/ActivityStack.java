/*
 * Keeps one lazily created, process-wide stack of activities held as weak references, in the order
 * they were added, so callers can reach the newest one or finish them all. Because entries are
 * weak, a collected activity leaves a cleared reference in the stack until remove drops it.
 */
package me.garsavio.cybase.comm;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity管理模块
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<WeakReference<Activity>> mActivities;

    private ActivityStack() {

    }

    /**
     * Double-checked locking creates the single instance and its stack together, so later calls
     * return without taking the lock.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    instance.mActivities = new Stack<>();
                }
            }
        }
        return instance;
    }

    public void add(Activity activity) {
        if (activity != null) {
            instance.mActivities.add(new WeakReference<>(activity));
        }
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);

        WeakReference<Activity> weakReference = null;
        // Matches by identity on the referenced activity and removes only the first match, so an
        // activity added twice leaves one entry behind.
        for (WeakReference<Activity> item : instance.mActivities) {
            if (!(item.get() == null) && item.get() == activity) {
                weakReference = item;
                break;
            }
        }

        if (weakReference != null) {
            instance.mActivities.remove(weakReference);
        }
    }

    public Activity top() {
        if (instance.mActivities.isEmpty()) {
            return null;
        }
        // Only the newest entry is checked: if it has been cleared, null is returned even when
        // older entries are still alive.
        WeakReference<Activity> weak = instance.mActivities.lastElement();
        if (weak != null && weak.get() != null) {
            return weak.get();
        } else {
            return null;
        }
    }

    public void finishAll() {
        // Each live activity is finished, but every entry stays in the stack until remove is
        // called for it.
        for (WeakReference<Activity> item : instance.mActivities) {
            if (item.get() != null) {
                item.get().finish();
            }
        }
    }
}
