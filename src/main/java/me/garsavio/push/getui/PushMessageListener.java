/*
 * Callback that PushReceiver creates anew for each push payload or client id.
 */
package me.garsavio.push.getui;

import android.content.Context;

public interface PushMessageListener {

	void onHandlePushMessage(Context context, String data);

	void onSetClientId(Context context, String clientId);
}
