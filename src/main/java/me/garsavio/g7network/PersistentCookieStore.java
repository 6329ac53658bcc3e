/*
 * Keeps HTTP cookies grouped by host in an in-memory map and mirrors each host's group to a
 * private SharedPreferences file, so cookies survive restarts. Each host's list is stored under
 * its normalized URI string as a JSON array of cookie strings, and the constructor parses these
 * back. The add, get and remove methods first reduce the given URI to an "http" URI holding only
 * the host, so scheme, port and path never split a host's cookies.
 */
package me.garsavio.g7network;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PersistentCookieStore implements CookieStore {

	protected static final String COOKIE_FIELD= "g7_cookie_store";
	private Map<URI, List<HttpCookie>> mMapCookies;
	
	private final SharedPreferences mSpePreferences;
	
	public PersistentCookieStore(Context context) {
		super();
		mMapCookies = new HashMap<URI, List<HttpCookie>>();
		mSpePreferences = context.getSharedPreferences(COOKIE_FIELD, Context.MODE_PRIVATE);
		// Every stored value is written as a string by add or remove, which the unchecked cast
		// relies on.
		@SuppressWarnings("unchecked")
        Map<String, String> mapCookies = (Map<String, String>)mSpePreferences.getAll();
		if (mapCookies == null) return;
		for (String strHost : mapCookies.keySet()) {
			String strCookies = mapCookies.get(strHost);
			List<HttpCookie> lstCookies = new ArrayList<HttpCookie>();
            // A key that is not a valid URI, or a value that is not a JSON array, lands in the
            // empty catch, so only that host is skipped.
            try {
                URI uriHost = new URI(strHost);
                JSONArray jsonArray = new JSONArray(strCookies);
                for (int i = 0; i < jsonArray.length(); i++) {
                    lstCookies.addAll(HttpCookie.parse(jsonArray.getString(i)));
                }
                mMapCookies.put(uriHost, lstCookies);
            } catch (JSONException | URISyntaxException e) {
            }
		}
	}
	
	@Override
	public void add(URI uri, HttpCookie cookie) {
		URI uriHost = null;
	    try {
			uriHost = new URI("http", uri.getHost(), "", null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}
		List<HttpCookie> lstCookiesHost = new ArrayList<HttpCookie> ();
		// Adding "sid" when the host already holds a "sid" leaves a single "sid", the new one, at
		// the end of the list.
		for (HttpCookie cookieS : get(uriHost)) {
			// 过期Cookie或者重名直接排除
			if (!cookieS.hasExpired() && !cookie.getName().equals(cookieS.getName())) {
				lstCookiesHost.add(cookieS);
			}
		}
		lstCookiesHost.add(cookie);
		mMapCookies.put(uriHost, lstCookiesHost);
		
		JSONArray jsonArray = new JSONArray();
		for (HttpCookie cookieCK : lstCookiesHost) {
			jsonArray.put(cookieCK.toString());
		}
		// The whole host list is rewritten, and commit writes it synchronously before add returns.
		mSpePreferences.edit().putString(uriHost.toString(), jsonArray.toString()).commit();
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		URI uriHost = null;
	    try {
	        uriHost = new URI("http", uri.getHost(), "", null);
	        if (mMapCookies.containsKey(uriHost)) {
	            return mMapCookies.get(uriHost);
	        }
	    } catch (URISyntaxException e) {
	        e.printStackTrace();
	    }
	    // Hosts with no entry, and URIs that cannot be normalized, get a fresh empty list rather
	    // than null.
	    return new ArrayList<HttpCookie>();
	}

	@Override
	public boolean removeAll() {
		// Only keys for hosts currently in memory are removed from preferences, and the result is
		// always true.
		SharedPreferences.Editor editor = mSpePreferences.edit();
		for (URI uri : mMapCookies.keySet()) {
			editor.remove(uri.toString());
		}
		editor.commit();
		mMapCookies.clear();
		return true;
	}

	@Override
	public List<HttpCookie> getCookies() {
		Collection<List<HttpCookie>> colAllCookies = mMapCookies.values();
		List<HttpCookie> lstAllCookies = new ArrayList<HttpCookie>();
		for (List<HttpCookie> lstCookies : colAllCookies) {
			lstAllCookies.addAll(lstCookies);
		}
		return lstAllCookies;
	}

	@Override
	public List<URI> getURIs() {
		Set<URI> setURIs = mMapCookies.keySet();
		return new ArrayList<URI>(setURIs);
	}
	
	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		boolean result = false;
		URI uriHost = null;
        try {
            uriHost = new URI("http", uri.getHost(), "", null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        List<HttpCookie> lstCookiesHost = mMapCookies.get(uriHost);
        // Matching uses HttpCookie.equals; the host is re-persisted only when a cookie was
        // actually removed, and unknown hosts return false.
        result = lstCookiesHost != null && lstCookiesHost.remove(cookie);
        if (result) {
            JSONArray jsonArray = new JSONArray();
            for (HttpCookie cookieCK : lstCookiesHost) {
                jsonArray.put(cookieCK.toString());
            }
            mSpePreferences.edit().putString(uriHost.toString(), jsonArray.toString()).commit();
        }
        return result;
	}
}
