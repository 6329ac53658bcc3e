/*
 * Registers a recent-suggestions provider for symptom searches; under DATABASE_MODE_QUERIES only
 * the text of each past query is saved.
 */
package me.garsavio.GarsavioDoctor.Providers;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSymptomSuggestionsProvider extends
		SearchRecentSuggestionsProvider {

	public SearchSymptomSuggestionsProvider() { 
		setupSuggestions("me.garsavio.GarsavioDoctor.Providers.SearchSymptomSuggestionsProvider", DATABASE_MODE_QUERIES);
	}
}
