/*
 * Passes push messages to a listener class once per message id and switches the GetuiHelper
 * service on or off from a bit mask. Seen ids sit in an insertion-ordered set that is mirrored as
 * a JSON array in private preferences. The set is loaded from storage when it is empty and written
 * back after each new id. Callers build the wanted mask with addPushService or removePushService
 * and then call changeServices to apply it. setListener must be called before receive, or every
 * message is dropped.
 */
package me.garsavio.cypush;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import me.garsavio.cypush.handler.PushMessageHandler;
import me.garsavio.push.getui.GetuiHelper;
import me.garsavio.push.getui.PushMessageListener;
import me.garsavio.push.getui.PushReceiver;

import org.json.JSONArray;

public class PushHelper {

  /**
   * Each flag is a distinct bit, so several combine with OR into one mask, e.g. GETUI | HUAWEI
   * gives 0x6.
   */
  public static final int PUSH_SERVICE_GETUI = 0x00000002;
  public static final int PUSH_SERVICE_HUAWEI = 0x00000004;
  public static final int PUSH_SERVICE_XIAOMI = 0x00000008;

  /**
   * Sentinel ids: RECEIVE_WHATEVER skips the duplicate check, and REJECT_WHATEVER drops the
   * message outright.
   */
  public static long RECEIVE_WHATEVER = -2l;
  public static long REJECT_WHATEVER = -1l;

  public static final int DEFAULT_MSG_BIN_SIZE = 64;

  public static final String PREFERENCES_FILE_NAME = "pshids";
  public static final String PREFERENCES_KEY = "pid";

  private static PushHelper sInstance = null;

  private Class<? extends PushMessageListener> listenerClass;

  private SharedPreferences mPreferences;

  private int mBinSize = DEFAULT_MSG_BIN_SIZE;

  private int mPushServices = 0;
  private int mChangedPushServices = 0;

  @NonNull
  private Collection<Long> mMessageBin;

  private PushHelper(Context context) {
    mPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    mMessageBin = new LinkedHashSet<Long>();
  }

  /**
   * Builds the singleton once, using the application context when it can be obtained; later calls
   * ignore their context argument.
   */
  public static PushHelper getInstance(Context context) {
    if (sInstance == null) {
      try {
        context = context.getApplicationContext();
      } catch (Exception e) {
        // keep the given context
      }
      sInstance = new PushHelper(context);
    }
    return sInstance;
  }

  public static void destroy() {
    sInstance = null;
  }

  @Nullable
  public static PushMessageListener getListener() {
    // Makes a new listener by reflection for every message, so the class needs an accessible
    // no-argument constructor; a failure is logged and returns null.
    try {
      return sInstance.listenerClass.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public PushHelper setListener(Class<? extends PushMessageListener> listenerClass) {
    this.listenerClass = listenerClass;
    return this;
  }

  public void setBinSize(int binSize) {
    this.mBinSize = binSize;
  }

  /**
   * Merge pushServiceCode to changedPushServices.
   *
   * @param pushServiceCode
   * @see {@link PushHelper#PUSH_SERVICE_HUAWEI}
   * @see {@link PushHelper#PUSH_SERVICE_GETUI}
   * @see {@link PushHelper#PUSH_SERVICE_XIAOMI}
   */
  public PushHelper addPushService(@PushService int pushServiceCode) {
    mChangedPushServices |= pushServiceCode;
    return this;
  }

  /**
   * Remove pushServiceCode from changedPushServices.
   *
   * @param pushServiceCode
   * @see {@link PushHelper#PUSH_SERVICE_HUAWEI}
   * @see {@link PushHelper#PUSH_SERVICE_GETUI}
   * @see {@link PushHelper#PUSH_SERVICE_XIAOMI}
   */
  public PushHelper removePushService(@PushService int pushServiceCode) {
    // Clears only the given bits, e.g. mask 0x6 with HUAWEI 0x4 removed leaves 0x2.
    mChangedPushServices &= ~pushServiceCode;
    return this;
  }

  public PushHelper removeAllPushService() {
    mChangedPushServices = 0;
    return this;
  }

  /**
   * The pending mask is applied, but only its GETUI bit has any effect here; the mask is then
   * recorded as the current services.
   */
  public void changeServices(Context context) {
    resetGetuiService(context);
    mPushServices = mChangedPushServices;
  }

  int getChangedPushServices() {
    return mChangedPushServices;
  }

  public void receive(long msgId, Context context, String message) {
    if (listenerClass == null || msgId == REJECT_WHATEVER) {
      return;
    }

    // RECEIVE_WHATEVER ids bypass the bin entirely and are never stored.
    if (msgId == RECEIVE_WHATEVER || isNewMsg(msgId)) {
      PushMessageListener listener = getListener();
      if (listener != null) {
        listener.onHandlePushMessage(context, message);
      }
    }
  }

  public void clean() {
    // Clears both memory and storage, so the next reload finds no ids and earlier messages count
    // as new again.
    mMessageBin.clear();
    mPreferences.edit().remove(PREFERENCES_KEY).apply();
  }

  /**
   * Stored ids are loaded before the check, so duplicates are still caught after the process
   * restarts.
   */
  private boolean isNewMsg(long msgId) {
    if (mMessageBin.isEmpty()) {
      syncData();
    }

    if (mMessageBin.contains(msgId)) {
      return false;
    }

    addMsg(msgId);
    syncData();
    return true;
  }

  /**
   * Reads when the bin is empty and writes when it is not, so an empty bin is refilled from
   * storage rather than saved over it.
   */
  private void syncData() {
    if (mMessageBin.isEmpty()) {
      JSONArray array = readMsgs();
      if (array == null) return;
      for (int i = 0; i < array.length(); i++) {
        // optLong gives 0 for any entry that is not a number.
        mMessageBin.add(array.optLong(i));
      }
    } else {
      mPreferences.edit().putString(PREFERENCES_KEY, getArrayString(mMessageBin)).apply();
    }
  }

  private JSONArray readMsgs() {
    // A missing key parses as an empty array; unparsable text returns null, and nothing is loaded.
    String msg = mPreferences.getString(PREFERENCES_KEY, "[]");

    try {
      return new JSONArray(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  private void addMsg(long msgId) {
    synchronized (this) {
      // Oldest ids are removed first because LinkedHashSet iterates in insertion order. Trimming
      // stops at mBinSize before the new id is added, e.g. a bin of 64 with size 64 is not trimmed
      // and grows to 65.
      boolean needTrim = mMessageBin.size() > mBinSize;
      if (mMessageBin.size() > mBinSize) {
        Iterator<Long> iterator = mMessageBin.iterator();
        while (iterator.hasNext() && needTrim) {
          iterator.next();
          iterator.remove();
          needTrim = mMessageBin.size() > mBinSize;
        }
      }
      mMessageBin.add(msgId);
    }
  }

  private String getArrayString(@NonNull Collection<Long> mMessageBin) {
    JSONArray array = new JSONArray();
    for (Long msgId : mMessageBin) {
      array.put(msgId.longValue());
    }
    return array.toString();
  }

  private void stopGetui(Context context) {
    GetuiHelper.stopService(context);
  }

  private void startGetui(Context context) {
    // PushMessageHandler is set on PushReceiver before the service is started.
    PushReceiver.setPushListenerClass(PushMessageHandler.class);
    GetuiHelper.initService(context);
  }

  private void resetGetuiService(Context context) {
    // A cleared GETUI bit stops the service, and a set bit calls initService whenever this runs.
    if ((mChangedPushServices & PUSH_SERVICE_GETUI) == 0) {
      Log.d(this.getClass().getSimpleName(), "getui stop");
      stopGetui(context);
    } else {
      Log.d(this.getClass().getSimpleName(), "getui start");
      startGetui(context);
    }
  }

  @IntDef()
  @Retention(RetentionPolicy.SOURCE)
  public @interface PushService {
  }
}
