/*
 * Keeps a separate stored search history for each type key, each in its own file named from that
 * type. sharedInstance gives out one instance per type from a static map and creates it on the
 * first request. Unlike the base class, adding a key trims it, rejects it when it is longer than
 * 20 bytes in GBK, and moves an existing copy to the front.
 */
package me.garsavio.model.data;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuickSearchHistory extends SearchHistoryManager {
    public final static String TYPE_HOSPITAL = "TypeHospital";
    public final static String TYPE_DOCTOR = "TypeDoctor";
    public final static String TYPE_MEDIA = "TypeMedia";

    /**
     * The method itself is synchronized on the class, so the inner block takes the same lock again
     * and every map access happens under it.
     */
    public static synchronized QuickSearchHistory sharedInstance(String type) {
        QuickSearchHistory history = mQuickSearchMap.get(type);
        if (history == null) {
            synchronized (QuickSearchHistory.class) {
                history = mQuickSearchMap.get(type);
                if (history == null) {
                    history = new QuickSearchHistory(type);
                    mQuickSearchMap.put(type, history);
                }
            }
        }

        return history;
    }

    private static Map<String, QuickSearchHistory> mQuickSearchMap = new HashMap<String, QuickSearchHistory>();

    private String mType;

    public QuickSearchHistory(String type) {
        super();
        mType = type;
    }

    public void setSearchHistoryList(ArrayList<String> data) {
        setLocalData(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addSearchHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        key = key.trim();
        // GBK uses 2 bytes per Chinese character, so at most 10 Chinese or 20 ASCII characters
        // fit. For example, an 11-character Chinese key is 22 bytes and is dropped.
        if (key.getBytes(Charset.forName("GBK")).length > 20) {
            return;
        }

        ArrayList<String> list = getLocalData();
        if (list.contains(key)) {
            // Removing first means a repeated key ends up only at index 0, not twice in the list.
            list.remove(key);
        }

        list.add(0, key);

        // One removal is enough: this add grows the list by one at most, and the only drop is the
        // oldest entry at the end.
        if (list.size() > getMaxSearchHistoryItems()) {
            list.remove(list.size() - 1);
        }

        setLocalData(list);
    }

    @Override
    protected String getDataFileName() {
        return "QuickSearchHistoryManager" + mType;
    }
}
