/*
 * Reads two resource values, a boolean and a pixel size, whose per-screen-size overrides decide
 * whether grids change their column count and what width a row of the base count spans.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;

/**
 * Screen facts from resources, which larger screens override (values-sw600dp).
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** True on screens large enough for layouts that add columns as the width grows. */
    public static boolean isAdaptiveLayout(final Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_layout);
    }

    /** The width in pixels that a row of the base column count is meant to fill. */
    public static int getReferenceWidth(final Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
