package me.garsavio.model.utils;

import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigator.AN;

/**
 * Turns an in-app url (one registered with @URLRegister) into the intent of its activity.
 */
public class UrlIntents {

    /**
     * The intent of the activity registered for url, with the url's query parameters as extras;
     * null when no activity is registered for it.
     */
    public static Intent getIntentFromURL(Context context, String url) {
        Intent intent = AN.getIntentFromURL(context, url);
        if (intent != null) {
            android.net.Uri uri = android.net.Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        return intent;
    }

    /**
     * The request code to start url's activity with when the page wants its result back (the url
     * names it as request_code), else null.
     */
    public static Integer isResponseUrl(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        String code = uri.isHierarchical() ? uri.getQueryParameter("request_code") : null;
        try {
            return code == null ? null : Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
