/*
 * Serves disease-name search suggestions to the Android search framework through a read-only
 * content provider. A static UriMatcher maps the suggest-query paths to code 0 and the shortcut
 * paths to code 1, and both getType and query switch on that code. For code 0, query lowercases
 * the last path segment as the search term, and querySuggestions turns the matching Disease
 * records into a MatrixCursor with four suggestion columns. Insert, update and delete throw
 * UnsupportedOperationException.
 */
package me.garsavio.GarsavioDoctor.Providers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.data.DiseaseCache;
import me.garsavio.GarsavioDoctor.data.Disease;

public class GlobalSearchProvider extends ContentProvider {
	/**
	 * Every URI registered in the static block is built from this value, so a URI under any other
	 * authority falls to NO_MATCH.
	 */
	public static String authority = "me.garsavio.GarsavioDoctor.Providers.GlobalSearchProvider";
	
	String tag = "DictionaryProvider";
	private static final UriMatcher uriMatcher;
	private static final String[] suggestColumns;

	static {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The bare path and the path with one trailing segment both map to code 0, so a query URI
		// is accepted with or without a search term. Code 1 does the same for shortcut paths.
		matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, 0);
		matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 0);
		matcher.addURI(authority,
				SearchManager.SUGGEST_URI_PATH_SHORTCUT, 1);
		matcher.addURI(authority,
				SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", 1);
		uriMatcher = matcher;

		// This column order fixes the index of each value in the rows querySuggestions builds: 0
		// is the id, 1 and 2 are the two text lines, and 3 is the intent data.
		suggestColumns = new String[] { BaseColumns._ID,
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_TEXT_2,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA };
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// 匹配uri获得MIME类型
		switch (uriMatcher.match(uri)) {
		case 0:
			// 数据
			return "vnd.android.cursor.dir/vnd.android.search.suggest";
		case 1:
			// 单个
			return "vnd.android.cursor.item/vnd.android.search.suggest";
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Cursor query(Uri uri, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// The search term travels in the path, so a selection, non-empty selectionArgs or a
		// sortOrder is rejected with IllegalArgumentException rather than ignored.
		if (!TextUtils.isEmpty(selection)) {
			throw new IllegalArgumentException("selection not allowed for "
					+ uri);
		}
		if (selectionArgs != null && selectionArgs.length != 0) {
			throw new IllegalArgumentException(
					"selectionArgs not allowed for " + uri);
		}
		if (!TextUtils.isEmpty(sortOrder)) {
			throw new IllegalArgumentException("sortOrder not allowed for "
					+ uri);
		}
		switch (uriMatcher.match(uri)) {
		case 0: {
			String query = null;
			List<String> segments = uri.getPathSegments();
			// For example, .../search_suggest_query/Flu has two segments and gives the term "flu".
			// With only one segment the query stays null, and querySuggestions then returns null.
			if (segments.size() > 1) {
				query = uri.getLastPathSegment().toLowerCase();
			}
			cursor = querySuggestions(query);
		}
			break;
		// No cursor is built for shortcut URIs, so query returns null for them.
		case 1: {
			if (uri.getPathSegments().size() > 1) {
				uri.getLastPathSegment();
			}
		}
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
		return cursor;
	}
	
	/**
	 * Opened lazily on the first non-empty query and then reused by later queries without
	 * reopening.
	 */
	private DiseaseCache dictionary;
	/**
	 * Returns null for a null or empty term. Otherwise it builds one row per Disease, in the order
	 * search returns them.
	 */
	private Cursor querySuggestions(String query) {
		if (!TextUtils.isEmpty(query)) {
			if (dictionary == null) {
				dictionary = DiseaseCache.getInstance(getContext());
				dictionary.open();
				
			}
			ArrayList<Disease> diseases = dictionary.search(query);
			MatrixCursor cursor = new MatrixCursor(suggestColumns);
			
			int i = 0;
			for (Disease d:diseases) {
				Object[] csRow = new Object[4];
				// Row ids run 0, 1, 2 and so on. Text 2 is left empty, and the intent data repeats
				// the name so a chosen suggestion carries the disease name.
				csRow[0] = i++;
				csRow[1] = d.getName();			
				csRow[2] = "";				
				csRow[3] = d.getName();
				cursor.addRow(csRow);
					
			}

			
			return cursor;
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

}
