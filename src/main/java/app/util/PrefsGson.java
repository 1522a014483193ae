/*
 * Stores objects in SharedPreferences as Gson JSON strings under keys the caller chooses.
 * getObject returns null for a missing key, and the type it is given must match what was stored.
 * putObject writes asynchronously through apply.
 */
package app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings, with objects kept as Gson JSON. ScApplication sets preferences first thing.
 */
public class PrefsGson {

    public static SharedPreferences preferences;

    public static final Gson gson = new Gson();

    public static <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public static void putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
