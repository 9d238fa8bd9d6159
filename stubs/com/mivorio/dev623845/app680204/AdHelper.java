package com.mivorio.dev623845.app680204;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: there is no ad network here, so it shows no ad and leaves every ad
 * container empty. The app's calls into it run as they would with the real service.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void attach(final Activity activity, final LinearLayout container) {
    }

    public static void initialize() {
    }

    public static void loadContentAd(final Activity activity, final LinearLayout container) {
    }

    public static void loadAd(final Activity activity, final LinearLayout container, final AdSettings.Placement placement) {
    }
}
