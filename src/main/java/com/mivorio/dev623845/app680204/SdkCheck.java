/*
 * Both methods work from static calls rather than a stored context. isRestricted reads the
 * instance MivorioApplication keeps from its onCreate, and createShareIntent builds a plain-text
 * send intent and wraps it in a chooser titled from resources.
 */
package com.mivorio.dev623845.app680204;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

/**
 * Checks of what the platform lets the app do, and the intent that shares the app.
 */
public final class SdkCheck {
    private SdkCheck() {
    }

    /**
     * True when the device's user may not set the wallpaper (a restriction the platform reports
     * from API 24 on).
     */
    public static boolean isRestricted() {
        final Context context = MivorioApplication.getInstance();
        // Below API 24, or before any Application instance exists, the answer is false, so the
        // caller treats the wallpaper as allowed.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        final UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }

    /**
     * A chooser that shares the app: its name, and its store link by package name.
     */
    public static Intent createShareIntent(final Activity activity) {
        final String appName = activity.getString(R.string.app_name);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app's name, a space, then a market: link ending in the package name;
        // DashboardTest checks that the package name appears in it.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " market://details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
