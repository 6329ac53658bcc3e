package me.garsavio.G7Annotation.OS;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its context weakly and drops messages and callbacks once that
 * context is gone or is a finishing activity.
 */
public class SafeHandler extends Handler {

    private final WeakReference<Context> mContext;

    public SafeHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return mContext.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        Context context = mContext.get();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
