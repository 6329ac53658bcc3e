/*
 * Builds intents through chained calls and sends them with LocalBroadcastManager, so they stay
 * inside this process. putSimpleExtras stores values under their runtime class name and
 * putKeyValueExtras under given keys; both go through putValue. On the receiving side, getExtra
 * reads class-named values back. activityBroadcast adds the activity's key as a category before
 * sending.
 */
package me.garsavio.cyutil.os;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.Collection;

/**
 * Intent that is built in a chain and sent as a local broadcast. Simple extras are stored under
 * the name of their class and read back with {@link #getExtra(Intent, Class)}; an activity
 * broadcast carries the activity's key ({@link #getKey(Activity)}) as a category, so only
 * receivers registered for that activity get it.
 */
public class IntentEx extends Intent {

    public IntentEx(String action) {
        super(action);
    }

    /**
     * 广播接收时按此category过滤：与Fragment注册activity广播时使用的category一致
     */
    public static String getKey(Activity activity) {
        // Object.toString, unless the activity overrides it, gives the class name plus a hash
        // code, so the key differs between activity instances.
        return activity.toString();
    }

    /**
     * A null array and null entries are skipped. Intent keeps categories as a set, so repeats
     * collapse.
     */
    public IntentEx addCategories(String... categories) {
        if (categories != null) {
            for (String category : categories) {
                if (category != null) {
                    addCategory(category);
                }
            }
        }
        return this;
    }

    public IntentEx addCategories(Collection<String> categories) {
        if (categories != null) {
            for (String category : categories) {
                if (category != null) {
                    addCategory(category);
                }
            }
        }
        return this;
    }

    /**
     * 每个值以它的类名为key保存，null值跳过
     */
    public IntentEx putSimpleExtras(Object... values) {
        // Values of the same class share one key, so the later one wins: putSimpleExtras("a", "b")
        // leaves only "b" under java.lang.String.
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    putValue(value.getClass().getName(), value);
                }
            }
        }
        return this;
    }

    /**
     * 参数依次为key, value, key, value...
     */
    public IntentEx putKeyValueExtras(Object... keyValues) {
        // A trailing unpaired entry is dropped: with five arguments, pairs 0-1 and 2-3 are stored
        // and index 4 is ignored. A null array throws NullPointerException here.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                putValue(keyValues[i].toString(), keyValues[i + 1]);
            }
        }
        return this;
    }

    private void putValue(String key, Object value) {
        // String, Integer, Boolean and Long are all Serializable, so they must be tested before
        // the Serializable branch to keep their typed overloads. A value that is both Parcelable
        // and Serializable goes in as Parcelable.
        if (value instanceof String) {
            putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            putExtra(key, (Boolean) value);
        } else if (value instanceof Long) {
            putExtra(key, (Long) value);
        } else if (value instanceof Parcelable) {
            putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("unsupported extra type: " + value.getClass().getName());
        }
    }

    /**
     * 取出以cls类名保存的值；没有时取第一个cls类型的值；都没有返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Intent intent, Class<T> cls) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get(cls.getName());
        if (cls.isInstance(value)) {
            return (T) value;
        }
        // The fallback scan runs in the Bundle's own key order, so with several matches that order
        // decides which comes back. A primitive class such as int.class never matches, because
        // isInstance is false for it.
        for (String key : extras.keySet()) {
            value = extras.get(key);
            if (cls.isInstance(value)) {
                return (T) value;
            }
        }
        return null;
    }

    public IntentEx localBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(this);
        return this;
    }

    /**
     * 只发给在该activity上注册的接收者
     */
    public IntentEx activityBroadcast(Activity activity) {
        // The category stays on this intent. A receiver's filter must list every category the
        // intent carries, so any category added earlier must also be in that filter.
        addCategory(getKey(activity));
        return localBroadcast(activity);
    }
}
