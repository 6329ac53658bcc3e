/*
 * Registers a recent-suggestions provider for nearby searches, with DATABASE_MODE_QUERIES keeping
 * just the query text of each saved search.
 */
package me.garsavio.GarsavioDoctor.Providers;

import android.content.SearchRecentSuggestionsProvider;

public class SearchNearbySuggestionsProvider extends
		SearchRecentSuggestionsProvider {

	public SearchNearbySuggestionsProvider() { 
		setupSuggestions("me.garsavio.GarsavioDoctor.Providers.SearchNearbySuggestionsProvider", DATABASE_MODE_QUERIES);
	}
}
