/*
 * Keeps the app's saved state in one private SharedPreferences file named "SessionData", one key
 * per value. Each setter writes through apply() and each getter falls back to a default: "" for
 * strings, 0 for times and the duration, and null for the two favourite lists. The favourite
 * setters take two parallel lists and turn them into one JSON array of objects, which readers such
 * as YoutubeFragFav parse back into parallel lists. Any SessionManager made from any Context of
 * the app reads and writes the same file.
 */
package com.evmevex.tanin.islamicgojol.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's saved state, in one SharedPreferences file: the cached server answers with their
 * times, both favourite lists and the reward settings.
 */
public class SessionManager {
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // Because the file name is fixed, a SessionManager made in a test from the activity sees
        // exactly what the app's own instance wrote.
        pref = context.getSharedPreferences("SessionData", Context.MODE_PRIVATE);
    }

    public void saveJson(String json) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later returnjson() already returns the new string.
        pref.edit().putString("video_json", json).apply();
    }

    public String returnjson() {
        // Returns "" rather than null before the first save, so callers must treat an empty string
        // as "nothing cached".
        return pref.getString("video_json", "");
    }

    public void saveDate(long time) {
        pref.edit().putLong("video_date", time).apply();
    }

    public long returnDate() {
        // Returns 0 (the epoch) until the first save, so any age worked out as now minus this is
        // very large.
        return pref.getLong("video_date", 0);
    }

    public void saveJsonapp(String json) {
        pref.edit().putString("app_json", json).apply();
    }

    public String returnjsonapp() {
        return pref.getString("app_json", "");
    }

    public void saveDateapp(long time) {
        pref.edit().putLong("app_date", time).apply();
    }

    public long returnDateapp() {
        return pref.getLong("app_date", 0);
    }

    public void saveJsonapp_ads(String json) {
        pref.edit().putString("ads_json", json).apply();
    }

    public String returnjsonapp_ads() {
        return pref.getString("ads_json", "");
    }

    public void saveDateapp_ads(long time) {
        pref.edit().putLong("ads_date", time).apply();
    }

    public long returnDateapp_ads() {
        return pref.getLong("ads_date", 0);
    }

    /**
     * Saves the video favourites index for index as [{"fav_title": .., "fav_link": ..}, ..].
     */
    public void setFavList(LinkedList<String> titles, LinkedList<String> links) {
        JSONArray array = new JSONArray();
        try {
            // The loop is driven by titles.size(), so links must hold at least as many entries; a
            // shorter links list makes get(i) throw IndexOutOfBoundsException.
            for (int i = 0; i < titles.size(); i++) {
                array.put(new JSONObject().put("fav_title", titles.get(i)).put("fav_link", links.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the entries built before it are still written.
        pref.edit().putString("fav_list", array.toString()).apply();
    }

    /** Null until the first save. */
    public String getFavList() {
        // The null default tells "never saved" apart from a saved empty list "[]"; YoutubeFragFav
        // turns null into "[]".
        return pref.getString("fav_list", null);
    }

    /**
     * Saves the audio favourites index for index as [{"fav_title_audio": .., "fav_link_audio": <raw id>}, ..].
     */
    public void setFavAudioList(LinkedList<String> titles, LinkedList<Integer> rawIds) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < titles.size(); i++) {
                // The (int) cast unboxes the Integer so the JSON holds a plain number; a null
                // element would throw NullPointerException here.
                array.put(new JSONObject().put("fav_title_audio", titles.get(i)).put("fav_link_audio", (int) rawIds.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pref.edit().putString("fav_audio_list", array.toString()).apply();
    }

    /** Null until the first save. */
    public String getFavAudioList() {
        return pref.getString("fav_audio_list", null);
    }

    public void save_last_reward_time(long time) {
        pref.edit().putLong("last_reward_time", time).apply();
    }

    public long return_last_time() {
        // Returns 0 when no reward has been recorded; AdsTest relies on this to prove that nothing
        // was saved.
        return pref.getLong("last_reward_time", 0);
    }

    public void save_reward_state(String state) {
        pref.edit().putString("reward_state", state).apply();
    }

    public String return_reward_state() {
        return pref.getString("reward_state", "");
    }

    /** Stored as received; the callers treat it as milliseconds. */
    public void save_reward_unlock_duration(int duration) {
        pref.edit().putInt("reward_unlock_duration", duration).apply();
    }

    public int get_reward_unlock_duration() {
        // Returns 0 when no duration has ever been stored.
        return pref.getInt("reward_unlock_duration", 0);
    }
}
