package me.garsavio.model.app;

import java.net.URLEncoder;

/**
 * Paths of the home search result page that the search screens open in the web view ("z5").
 * from_type names where the search started ("shouye" for the home search); the page is asked for
 * as html (is_json=0).
 */
public class SearchUrls {

    private static final String HOME_SEARCH = "/api/v8/home_search/";

    public static String getHomeSearchUrl(String query) {
        return getHomeSearchUrl(query, "shouye");
    }

    public static String getHomeSearchUrl(String query, String fromType) {
        return HOME_SEARCH + "?from_type=" + fromType + "&query=" + URLEncoder.encode(query)
                + "&is_json=0";
    }

    /**
     * The search url with the action that started it (a click on a suggestion or a keyword).
     */
    public static String appendHomeSearchClickInfo(String query, String action) {
        return getHomeSearchUrl(query) + "&click_info=" + URLEncoder.encode(action);
    }
}
