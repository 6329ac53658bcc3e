/*
 * Persists the pending upload bodies as one string in private preferences, joined by ":::", and
 * rebuilds the list on each read. The reading and changing methods are synchronized, so an add and
 * a remove can't overwrite each other's edits.
 */
package me.garsavio.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Queue of event requests not yet sent, kept in the preferences so they survive a restart.
 * Each entry is the form body of one upload.
 */
class EventStore {

    private static final String PREFS = "me.garsavio.stat.EventStore";
    private static final String KEY_CONNECTIONS = "connections";
    private static final String DELIMITER = ":::";
    private static final int MAX_CONNECTIONS = 1000;

    private final SharedPreferences mPreferences;

    EventStore(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    synchronized String[] connections() {
        String joined = mPreferences.getString(KEY_CONNECTIONS, "");
        // An empty stored string means no entries, since splitting it would give one empty entry.
        return joined.length() == 0 ? new String[0] : joined.split(DELIMITER);
    }

    synchronized void addConnection(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<String> list = new ArrayList<>(Arrays.asList(connections()));
        // Caps the queue at 1000: when it is full, the oldest entry is dropped before the new one
        // goes at the end.
        if (list.size() >= MAX_CONNECTIONS) {
            list.remove(0);
        }
        list.add(data);
        save(list);
    }

    synchronized void removeConnection(String data) {
        List<String> list = new ArrayList<>(Arrays.asList(connections()));
        // Removes only the first equal entry, and writes only when one was found.
        if (list.remove(data)) {
            save(list);
        }
    }

    private void save(List<String> list) {
        mPreferences.edit().putString(KEY_CONNECTIONS, TextUtils.join(DELIMITER, list)).apply();
    }
}
