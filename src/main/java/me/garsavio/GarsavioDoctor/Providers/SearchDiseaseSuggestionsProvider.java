/*
 * Registers a recent-suggestions provider for disease searches, using DATABASE_MODE_QUERIES so
 * only each saved query's text is stored.
 */
package me.garsavio.GarsavioDoctor.Providers;

import android.content.SearchRecentSuggestionsProvider;

public class SearchDiseaseSuggestionsProvider extends
		SearchRecentSuggestionsProvider {

	public SearchDiseaseSuggestionsProvider() { 
		setupSuggestions("me.garsavio.GarsavioDoctor.Providers.SearchDiseaseSuggestionsProvider", DATABASE_MODE_QUERIES);
	}
}
