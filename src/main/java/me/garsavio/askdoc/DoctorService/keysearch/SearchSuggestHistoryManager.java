/*
 * Gives the suggestion screens their own search history, stored under its own data file name and
 * reached through one shared instance.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import java.lang.ref.WeakReference;

import me.garsavio.model.data.SearchHistoryManager;

public class SearchSuggestHistoryManager extends SearchHistoryManager {
	private SearchSuggestHistoryManager(){}
	/**
	 * Held weakly, so once nothing else references the manager it may be collected, and the next
	 * call creates a new one. The synchronized method stops two threads from creating it at once.
	 */
	private static WeakReference<SearchSuggestHistoryManager> sInstance;
	public static synchronized SearchHistoryManager sharedInstance()
	{
		SearchSuggestHistoryManager instance = sInstance == null ? null : sInstance.get();
		if(instance == null)
		{
			instance = new SearchSuggestHistoryManager();
			sInstance = new WeakReference<SearchSuggestHistoryManager>(instance);
		}
		return instance;
	}

	@Override
	protected String getDataFileName(){
		return "SearchSuggestHistoryMgr";
	}
}
