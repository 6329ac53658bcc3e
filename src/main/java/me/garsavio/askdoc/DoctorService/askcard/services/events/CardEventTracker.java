/*
 * Records user actions on problem cards as analytics events. Each public static method builds a
 * new string map and passes it to the shared EventTracker under its own fixed event name. Every
 * map carries problemId and type, and the remaining keys differ per action. Nothing is kept
 * between calls.
 */
package me.garsavio.askdoc.DoctorService.askcard.services.events;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

public class CardEventTracker {
    /**
     * The caller's value is stored under the key "help".
     */
    public static void chooseHelpEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("help", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoIfHelpClick", dict);
    }

    /**
     * The unfolded item is stored under "item".
     */
    public static void chooseItemEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String item) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", item);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoUnfoldItemClick", dict);
    }

    /**
     * The value is stored under "pharmacy", next to the item it was bought for.
     */
    public static void payDrugEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String item, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", item);
        dict.put("pharmacy", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoBuyDrugClick", dict);
    }

    /**
     * This method and callHospitalEvent build the same map, with the value under "hospital". Only
     * the event name tells them apart.
     */
    public static void moreHospitalEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String item, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", item);
        dict.put("hospital", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoMoreHospitalClick", dict);
    }

    public static void callHospitalEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String item, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", item);
        dict.put("hospital", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoCallHospitalClick", dict);
    }

    /**
     * The value is recorded as "doctorId".
     */
    public static void chooseDoctorEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String item, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", item);
        dict.put("doctorId", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoChooseDoctorClick", dict);
    }

    /**
     * There is no separate item parameter here. The value itself goes under "item", the same key
     * that chooseItemEvent uses.
     */
    public static void searchDrugEvent(Context context, @NonNull String problemId, @NonNull String type, @NonNull String value) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("problemId", problemId);
        dict.put("type", type);
        dict.put("item", value);
        EventTracker.getInstance(context).addEvent("QAAskCardInfoSearchDrugClick", dict);
    }

    /**
     * Uses the application context from GarsavioApp rather than a caller's context.
     */
    private static void showToast(String message) {
        ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(message);
    }
}
