package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences. Written in Java so that Kotlin callers can use
 * both getSleepTimer() and the sleepTimer property.
 */
public class PrefsManager {

    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** "dark_theme", or "auto_theme" for the theme that follows the system. */
    public String getTheme() {
        return prefs.getString("theme", "auto_theme");
    }

    public void setTheme(String theme) {
        prefs.edit().putString("theme", theme).apply();
    }

    /** "normal_transformer", "depth_page_transformer" or "cube_transformer". */
    public String getCoverTransformer() {
        return prefs.getString("cover_transformer", "normal_transformer");
    }

    public void setCoverTransformer(String transformer) {
        prefs.edit().putString("cover_transformer", transformer).apply();
    }

    /** How far the forward and rewind buttons jump, in milliseconds. */
    public int getForwardRewindTime() {
        return prefs.getInt("forward_rewind_time", 10000);
    }

    public void setForwardRewindTime(int time) {
        prefs.edit().putInt("forward_rewind_time", time).apply();
    }

    /** The sleep timer the user picked; 0 when it is off. */
    public int getSleepTimer() {
        return prefs.getInt("sleep_timer", 0);
    }

    public void setSleepTimer(int time) {
        prefs.edit().putInt("sleep_timer", time).apply();
    }

    public boolean isExtraInfoEnabled() {
        return prefs.getBoolean("extra_info", false);
    }

    public void setExtraInfoEnabled(boolean enabled) {
        prefs.edit().putBoolean("extra_info", enabled).apply();
    }

    public boolean isExtraActionsEnabled() {
        return prefs.getBoolean("extra_actions", false);
    }

    public void setExtraActionsEnabled(boolean enabled) {
        prefs.edit().putBoolean("extra_actions", enabled).apply();
    }

    public boolean getShuffleMode() {
        return prefs.getBoolean("shuffle_mode", false);
    }

    public void setShuffleMode(boolean shuffle) {
        prefs.edit().putBoolean("shuffle_mode", shuffle).apply();
    }

    public boolean getRepeatMode() {
        return prefs.getBoolean("repeat_mode", false);
    }

    public void setRepeatMode(boolean repeat) {
        prefs.edit().putBoolean("repeat_mode", repeat).apply();
    }
}
