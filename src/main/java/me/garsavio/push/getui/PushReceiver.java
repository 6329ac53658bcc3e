/*
 * Dispatches push broadcasts by their integer "action" extra to a listener class registered
 * through the static setter. Until setPushListenerClass is called, every broadcast is ignored.
 */
package me.garsavio.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {


	/**
	 * Shared by all receiver instances; each handled broadcast builds a fresh listener via
	 * newInstance, so the class needs an accessible no-argument constructor.
	 */
	private static Class<? extends PushMessageListener> pushListenerClass;

	public static void setPushListenerClass(
			Class<? extends PushMessageListener> pushListenerClass) {
		PushReceiver.pushListenerClass = pushListenerClass;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			if (pushListenerClass == null)
				return;
			Bundle bundle = intent.getExtras();
			// If the extras are missing, this throws and the outer catch logs and drops the
			// broadcast.
			switch (bundle.getInt("action")) {
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);
					try {
						pushListenerClass.newInstance()
								.onHandlePushMessage(context, data);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
				break;
			case 10002:
				String cid = bundle.getString("clientid");
				// A null client id is logged here but not passed on.
				Log.e("PushReceiver", "A21724:the client id:" + cid);
				if (cid != null) {
					try {
						pushListenerClass.newInstance().onSetClientId(context,
								cid);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}

				break;
			// Action 10006 and any unlisted action are ignored.
			case 10006:
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("PushReceiver", "failed to handle push broadcast", e);
		}
	}
}
