/*
 * Lazily builds one partial wake lock through a synchronized singleton and acquires or releases
 * it. The lock is not reference counted, so one release frees it however often acquire ran.
 */
package me.garsavio.pedometer.core;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the one partial wake lock that keeps the CPU awake while the accelerometer is read with the
 * screen off.
 */
public class WakeLockManager {

    private static WakeLockManager sInstance;
    private PowerManager.WakeLock mWakeLock;

    public static synchronized WakeLockManager getInstance() {
        if (sInstance == null) {
            sInstance = new WakeLockManager();
        }
        return sInstance;
    }

    public synchronized void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // Without a power service no lock is built, so this acquire and any later release do
            // nothing.
            if (pm == null) {
                return;
            }
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakeLockManager.class.getSimpleName());
            mWakeLock.setReferenceCounted(false);
        }
        // Acquiring only when the lock is not held keeps repeated calls idempotent.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    public synchronized void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
