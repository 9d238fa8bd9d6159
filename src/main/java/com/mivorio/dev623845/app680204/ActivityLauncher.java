/*
 * Hands an intent to the given activity's startActivity, so every launch between the app's screens
 * goes through one static method.
 */
package com.mivorio.dev623845.app680204;

import android.app.Activity;
import android.content.Intent;

/**
 * The one place the app's screens start one another.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
