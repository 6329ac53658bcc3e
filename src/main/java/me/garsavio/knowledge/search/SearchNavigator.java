/*
 * Opens search-related web pages: each method passes NV.o the context, a fixed action string and
 * key/value pairs, with the page given as a relative API path under the key z5.
 */
package me.garsavio.knowledge.search;

import android.content.Context;

import java.net.URLEncoder;

import me.garsavio.G7Annotation.Navigator.NV;

/**
 * Search Navigator
 */

public class SearchNavigator {
    public static void gotoSearchResult(Context context, String keyword) {
        // The keyword goes in twice: raw under z7, and URL-encoded with the platform default
        // charset into the query string.
        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                "z7", keyword,
                "z5", "/api/v8/home_search/?from_type=shouye&query=" + URLEncoder.encode(keyword) + "&is_json=0");
    }

    public static void gotoDrugDetail(Context context, String utag) {
        // utag fills the %s path segment as given; the disease method below builds its path the
        // same way.
        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                "z5", String.format("/api/drugdetail/%s/?is_json=0", utag),
                "ARG_AUTO_SET_TITLE", true);
    }

    public static void gotoDiseaseDetail(Context context, String utag) {
        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                "z5", String.format("/api/v4/disease_detail/%s/?is_json=0", utag),
                "ARG_AUTO_SET_TITLE", true);

    }

}
