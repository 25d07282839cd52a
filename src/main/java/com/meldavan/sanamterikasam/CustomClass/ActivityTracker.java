package com.meldavan.sanamterikasam.CustomClass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records, per activity class, how often the activity was started and when it was last resumed,
 * in the preference file ActivityTracker.
 */
public class ActivityTracker {
    private static final String prefsName = "ActivityTracker";
    private final SharedPreferences preferences;
    private final String name;

    public ActivityTracker(Activity activity) {
        preferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        name = activity.getClass().getSimpleName();
    }

    public void onActivityStart() {
        preferences.edit().putInt(name + "_start_count", preferences.getInt(name + "_start_count", 0) + 1).apply();
    }

    public void onActivityResume() {
        preferences.edit().putLong(name + "_last_resume", System.currentTimeMillis()).apply();
    }
}
