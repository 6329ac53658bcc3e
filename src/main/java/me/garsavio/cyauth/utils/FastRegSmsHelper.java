/*
 * Sends a registration text message whose body carries an MD5 hash of the user's phone. The
 * receiver number comes from private shared preferences, with a string resource as the fallback.
 * sendFastRegSMS reads that number, builds the token and attaches a one-shot broadcast so the sent
 * status can be observed. setSMSRegisterReceiverNumber changes the number used by later sends.
 */
package me.garsavio.cyauth.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;

import me.garsavio.common.Md5Hasher;
import me.garsavio.cyauth.res.ResourceIds;

public class FastRegSmsHelper {

	static final String PREF_NAME = "me.garsavio.cyauth.utils.AuthUtils.PREF_NAME";
	static final String KEY_SMS_REGISTER_RECEIVER_NUMBER = "me.garsavio.cyauth.utils.AuthUtils.KEY_SMS_REGISTER_RECEIVER_NUMBER";

	static final String KEY_PHONE_NUMBER = "me.garsavio.cyauth.utils.AuthUtils.KEY_PHONE_NUMBER";

	static public void sendFastRegSMS(Context context, String phone) {
		final String smsNumber = FastRegSmsHelper.getSMSRegisterReceiverNumber(context);
		Intent intent = new Intent("me.garsavio.cyauth.auth.CYAuth.ACTION_SMS_SENT");
		intent.putExtra(KEY_PHONE_NUMBER, smsNumber);
		// The pending intent, with request code 49 and FLAG_ONE_SHOT, can fire only once; its
		// extra carries the receiver number.
		PendingIntent  pi = PendingIntent.getBroadcast(context, 49, intent, PendingIntent.FLAG_ONE_SHOT);
		String token = getRegToken(phone);
		SmsManager smsManager = SmsManager.getDefault();
		final String content = String.format("reg://%s", token);
		// No delivery intent is passed, so only the sent status is reported.
		smsManager.sendTextMessage(smsNumber, null, content, pi, null);
	}
	
	static public String getSMSRegisterReceiverNumber(Context context) {
		// read from shared pref
		SharedPreferences perf = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Until a number has been saved, the resource value is returned.
		return perf.getString(KEY_SMS_REGISTER_RECEIVER_NUMBER, context.getString(ResourceIds.AppConfig.sms_register_receiver));
	}
	
	static public void setSMSRegisterReceiverNumber(Context context, String number) {
		SharedPreferences perf = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns only after the value is stored.
		perf.edit().putString(KEY_SMS_REGISTER_RECEIVER_NUMBER, number).commit();
	}

	static public String getRegToken(String phone) {
		return Md5Hasher.md5(phone);
	}
}
