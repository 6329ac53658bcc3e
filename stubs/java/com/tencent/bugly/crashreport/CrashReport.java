// Stand-in for the Bugly crash-report SDK's CrashReport (com.tencent.bugly.crashreport). Nothing is
// uploaded: once set up, an uncaught exception is written to the device log and then handed to the
// handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static boolean sInitialized;

    private CrashReport() {
    }

    public static class UserStrategy {
        private String appVersion;
        private boolean anrCrashMonitor;
        private boolean nativeCrashMonitor;
        private boolean buglyLogUpload;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setEnableANRCrashMonitor(boolean enabled) {
            this.anrCrashMonitor = enabled;
            return this;
        }

        public UserStrategy setEnableNativeCrashMonitor(boolean enabled) {
            this.nativeCrashMonitor = enabled;
            return this;
        }

        public UserStrategy setBuglyLogUpload(boolean enabled) {
            this.buglyLogUpload = enabled;
            return this;
        }
    }

    /**
     * Unlike Bugly, which uploads crash reports to its service, this stub only writes an uncaught
     * exception to the device log and passes it to the earlier handler; the app id, the debug flag
     * and every UserStrategy switch except the app version are ignored.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        final String version = strategy != null ? strategy.appVersion : null;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("CrashReport", "crash in " + thread.getName() + " (version " + version + ")", error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
