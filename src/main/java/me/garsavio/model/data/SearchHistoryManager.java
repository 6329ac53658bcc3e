/*
 * Stores a list of recent search keys through CachedDataManager, which reads and writes it as one
 * string. The keys are joined with three newlines when saved and split on them when loaded. New
 * keys go first, duplicates are ignored, and the list is capped at getMaxSearchHistoryItems, which
 * subclasses can override. getRemoteData is empty, so the history comes only from local storage.
 */
package me.garsavio.model.data;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.garsavio.model.datamanager.CachedDataManager;

public class SearchHistoryManager extends CachedDataManager<ArrayList<String>> {
    /**
     * Held weakly: once no caller keeps the manager, the next sharedInstance call creates a new
     * one.
     */
    private static WeakReference<SearchHistoryManager> sSearchHistoryManager;

    public static synchronized SearchHistoryManager sharedInstance() {
        SearchHistoryManager manager = sSearchHistoryManager == null ? null : sSearchHistoryManager.get();
        if (manager == null) {
            manager = new SearchHistoryManager();
            sSearchHistoryManager = new WeakReference<SearchHistoryManager> (manager);
        }
        return manager;
    }

    public static final int MAXINUMBER_SEARCH_HISTORY_ITEMS = 20;

    @SuppressWarnings("unchecked")
    public ArrayList<String> getSearchHistoryList() {
        return getLocalData();
    }

    public void clearSearchHistoryList() {
        setLocalData(new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    public void addSearchHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ArrayList<String> list = getLocalData();
        if (list.contains(key)) {
            return;
        }

        list.add(0, key);

        // With 20 items, adding a 21st drops the oldest, which is the last entry.
        if (list.size() > getMaxSearchHistoryItems()) {
            list.remove(list.size() - 1);
        }

        setLocalData(list);
    }

    @SuppressWarnings("unchecked")
    public void removeSearchKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ArrayList<String> list = getLocalData();
        // remove(Object) removes only the first equal entry.
        list.remove(key);

        setLocalData(list);
    }

    /**********************************************************************/
    // Overrides of CachedDataManager
    /**********************************************************************/
    @Override
    public void getRemoteData(Context context, RemoteDataCallback remoteCallback) {
    }

    @Override
    protected ArrayList<String> localDataFromString(String source) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(source)) {
            String[] strArray = source.split("\n\n\n");
            for (String str : strArray) {
                if (!TextUtils.isEmpty(str)) {
                    str = str.trim();
                    list.add(str);
                }
            }
        }
        return list;
    }

    @Override
    protected String localDataToString(ArrayList<String> data) {
        // The separator must match the one used by localDataFromString.
        String match = "\n\n\n";
        String ret = TextUtils.join(match, data);
        return ret;
    }

    @Override
    protected String getDataFileName() {
        return "SearchHistoryManager";
    }

    public int getMaxSearchHistoryItems() {
        return MAXINUMBER_SEARCH_HISTORY_ITEMS;
    }
}
