/*
 * Keeps the chosen theme as a style resource id in private shared preferences. Screens read it
 * through getThemeId when they apply their theme, and the options menu writes it through
 * handleMenuItem, which then recreates the activity so the next onCreate applies the new theme.
 */
package com.mivorio.dev623845.app680204;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * The user's settings: the theme the screens use, chosen from the dashboard's options menu.
 */
public final class AppSettings {
    private static final String PREFERENCES = "settings";
    private static final String THEME_KEY = "theme";

    private AppSettings() {
    }

    /** The saved theme, or the plain one when none was chosen. */
    public static int getThemeId(final Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(THEME_KEY, R.style.DetailOverrides_UnpinnedNoImage);
    }

    /**
     * Handles the settings items of an options menu: a theme item saves its theme and recreates
     * the screen in it. Returns false for other items.
     */
    public static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        final int themeId;
        if (item.getItemId() == R.id.theme_image) {
            themeId = R.style.DetailOverrides_UnpinnedWithBackgroundImage;
        }
        else if (item.getItemId() == R.id.theme_plain) {
            themeId = R.style.DetailOverrides_UnpinnedNoImage;
        }
        else {
            return false;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the recreated activity's getThemeId already sees the new id.
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(THEME_KEY, themeId).apply();
        activity.recreate();
        return true;
    }
}
