/*
 * Wraps one private SharedPreferences file behind a single instance, created on first use and
 * shared across the process, with a getter and setter pair for each key. Writes go through apply,
 * so later reads see them at once while the disk write finishes in the background.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the logged-in user's values in SharedPreferences. The login writes the user fields, Sync
 * and the screens write qbId and schoolId. Every String getter returns "" when nothing is stored,
 * except qbId, which stays null until method 2 has answered.
 */
public class PreferenceUtil {

    /**
     * Changing this name points every getter at a new, empty file, so a stored user would read as
     * logged out.
     */
    private static final String PREF_NAME = "ssa_prefs";
    private static PreferenceUtil instance;
    private SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // Holds the application context, so the single instance keeps no activity alive and
        // whichever Context is passed first gives the same file.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Called from the UI and from Sync's worker thread, hence synchronized.
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    /**
     * The empty-string default means callers need no null check for these keys.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply reports no failure, and putting null removes the key, after which get returns "".
        preferences.edit().putString(key, value).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserTypeID() {
        return get("userTypeID");
    }

    public void setUserTypeID(String userTypeID) {
        put("userTypeID", userTypeID);
    }

    public String getLEVEL() {
        return get("LEVEL");
    }

    public void setLEVEL(String level) {
        put("LEVEL", level);
    }

    public String getLevelID() {
        return get("LevelID");
    }

    public void setLevelID(String levelID) {
        put("LevelID", levelID);
    }

    public String getUdiseCode() {
        return get("udiseCode");
    }

    public void setUdiseCode(String udiseCode) {
        put("udiseCode", udiseCode);
    }

    public String getCATEGORY() {
        return get("CATEGORY");
    }

    public void setCATEGORY(String category) {
        put("CATEGORY", category);
    }

    public String getSchoolId() {
        return get("schoolId");
    }

    public void setSchoolId(String schoolId) {
        put("schoolId", schoolId);
    }

    public String getQbId() {
        // The null default, unlike the other strings, lets a caller tell "never set" from an empty
        // id; after setQbId(null) it reads null again.
        return preferences.getString("qbId", null);
    }

    public void setQbId(String qbId) {
        put("qbId", qbId);
    }

    public void setIsConnected(String isConnected) {
        put("isConnected", isConnected);
    }
}
