/*
 * Every check asks the package manager, through the Application instance, whether some activity
 * answers an intent. runFallback starts the system's set-wallpaper action inside a chooser.
 */
package com.mivorio.dev623845.app680204;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The platform's own ways to set a wallpaper, for when the photo cannot be handed to an app.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** True when some app takes an image through ATTACH_DATA, so the chooser is worth showing. */
    public static boolean forceChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when the system offers its own wallpaper picker. */
    public static boolean hasFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Opens the system's wallpaper picker. */
    public static void runFallback(final Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean resolves(final Intent intent) {
        final Context context = MivorioApplication.getInstance();
        // False when no Application instance exists yet, so both checks then report nothing
        // available.
        return context != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
