/*
 * Holds the pin code and the timing state that decides when it must be entered, all in static
 * fields shared across the process. The code is read from private preferences on the first
 * isPinCodeEnabled call and written by setPinCode. activate and deactivate record times;
 * needCheckPinCode asks for a check when the check is forced or when the last activation came more
 * than a minute after the last deactivation. A correct checkPinCode clears the forced flag, so
 * later checks depend on timing alone.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Manage pin code: stores it and decides when it has to be checked again.
 */
public class PinCodeManager {

    private static final String tag = "PinCodeManager";
    private static final String PREF_NAME = "pinCode";
    private static SharedPreferences preference = null;

    private static String pinCode = null;

    private static long lastActivateTime = 0;
    private static long lastDeactivateTime = 0;
    private static boolean triggered = true;
    private static boolean forceCheckPin = true;
    private static boolean returnToHome = false;

    public static void skipOnce() {
        // Records deactivate and activate back to back, so the gap is about zero and the next
        // needCheckPinCode asks only if forceCheckPin is set.
        deactivate();
        activate();
    }

    public static void enableForceCheckPin() {
        forceCheckPin = true;
    }

    public static void disableForceCheckPin() {
        forceCheckPin = false;
    }

    public static boolean isPinCodeEnabled(Context context) {
        if (preference == null) {
            preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

            // The stored pin is loaded into memory only here, on first use; after that, setPinCode
            // keeps the in-memory copy current.
            pinCode = preference.getString(PREF_NAME, "");
        }

        if (TextUtils.isEmpty(pinCode)) {
            return false;
        } else {
            return true;
        }
    }

    public static void setPinCode(Context context, String newPinCode) {

        if (newPinCode == null) {
            newPinCode = "";
        }

        if (preference == null) {
            preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        pinCode = newPinCode;
        preference.edit().putString(PREF_NAME, newPinCode).commit();

        triggered = false;
    }

    public static boolean needCheckPinCode(Context context) {
        // No pin stored, or a pending return to home, means no check, before any timing is looked
        // at.
        if (!isPinCodeEnabled(context) || returnToHome == true) {
            return false;
        } else {
            // Example: deactivate at t=0 and activate at t=90 s give 90 000 ms, which is over 60
            // 000, so a check is needed; a 30 s gap needs none unless forceCheckPin is set.
            if (forceCheckPin || (lastActivateTime - lastDeactivateTime) > 60 * 1000) {
                triggered = true;
            } else {
                triggered = false;
            }

            return triggered;
        }
    }

    public static void activate() {
        lastActivateTime = System.currentTimeMillis();
    }

    public static void deactivate() {
        lastDeactivateTime = System.currentTimeMillis();
    }

    public static boolean checkPinCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // pinCode stays null until isPinCodeEnabled or setPinCode has run, so no code matches
        // before then.
        if (code.equals(pinCode)) {
            triggered = false;
            forceCheckPin = false;
            return true;
        } else {
            return false;
        }
    }

    public static void checkedPinCode() {
        triggered = false;
    }

    public static boolean needReturnToHome() {
        return returnToHome;
    }

    public static void setNeedReturnToHome(boolean needReturnToHome) {
        returnToHome = needReturnToHome;
    }
}
