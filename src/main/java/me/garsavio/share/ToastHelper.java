/*
 * Shows short toasts from any thread by posting the text to a Handler bound to the main looper.
 */
package me.garsavio.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class ToastHelper {
    private Context mContext;

    public ToastHelper(Context context) {
        // Keeps the application context, so a message still queued does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    // Toasts are shown on the main thread
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Null, empty or non-String payloads are dropped without a toast.
            String info = (msg.obj instanceof String) ? (String) msg.obj : null;
            if (!TextUtils.isEmpty(info)) {
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void showMessage(String info) {
        Message msg = Message.obtain();
        msg.obj = info;
        
        handler.sendMessage(msg);
    }
}
