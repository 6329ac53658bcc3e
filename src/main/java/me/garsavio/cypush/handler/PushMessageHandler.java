package me.garsavio.cypush.handler;

import android.content.Context;

import me.garsavio.cypush.PushHelper;
import me.garsavio.push.getui.PushMessageListener;

/**
 * The listener PushHelper gives the Getui receiver: it hands each message and client id on to the
 * listener class set on PushHelper. Getui's payload carries no message id, so messages go through
 * as RECEIVE_WHATEVER.
 */
public class PushMessageHandler implements PushMessageListener {

    @Override
    public void onHandlePushMessage(Context context, String data) {
        PushHelper.getInstance(context).receive(PushHelper.RECEIVE_WHATEVER, context, data);
    }

    @Override
    public void onSetClientId(Context context, String clientId) {
        PushHelper.getInstance(context);
        PushMessageListener listener = PushHelper.getListener();
        if (listener != null) {
            listener.onSetClientId(context, clientId);
        }
    }
}
