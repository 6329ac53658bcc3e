package com.renlelio.SecureCredential.agent.core;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.SecureCredential.agent.util.DeviceInfo;

/**
 * Turns an identity number into the form that goes into a token: the SM3 hash of this device's
 * id and the number, Base64 without line breaks, so the number itself never leaves the device.
 */
public class SecureId {
	private static SecureId sInstance;

	private final Context context;
	private final SoftMethods softMethods = new SoftMethods();

	private SecureId(Context context) {
		this.context = context;
	}

	public static synchronized SecureId getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SecureId(context);
		}
		return sInstance;
	}

	public String encode(String value) {
		if (value == null) {
			return null;
		}
		String deviceId = new DeviceInfo(context).getImei();
		byte[] hash = softMethods.SM3Hash(((deviceId == null ? "" : deviceId) + value).getBytes());
		return Base64.encodeToString(hash, Base64.NO_WRAP);
	}
}
