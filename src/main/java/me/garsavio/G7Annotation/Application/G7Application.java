/*
 * Base application that, on creation, looks up a ContextProcessor for its runtime class and, if
 * one exists, has it create a broadcast receiver bound to this instance. On termination that
 * receiver is unregistered from the local broadcast manager. Subclasses override onUserLaunchApp,
 * which is marked as the responder for its action.
 */
package me.garsavio.G7Annotation.Application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.processor.ContextProcessor;

public abstract class G7Application extends Application {

    private BroadcastReceiver mBroadcastReceiver = null;
    private ContextProcessor  mContextProcessor  = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lookup uses the concrete subclass; when it returns null no receiver is created and
        // nothing is unregistered later.
        mContextProcessor = (ContextProcessor) ProcessorLookup.adaptProcessor(getClass());
        if (null != mContextProcessor) {
            mBroadcastReceiver = mContextProcessor.createBroadcastReceiver(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (null != mBroadcastReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            // Clearing the field keeps a repeated onTerminate from unregistering the same receiver
            // again.
            mBroadcastReceiver = null;
        }
    }

    @BroadcastResponder(action = "g7_user_launch")
    protected void onUserLaunchApp(Context context, Intent intent) {

    }
}
