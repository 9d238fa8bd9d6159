package com.mivorio.dev623845.app680204;

/**
 * The app's view attributes, as the views read them.
 */
public final class ViewAttrs {
    private ViewAttrs() {
    }

    public static final class Styleable {
        /** Indexes: 0 fitDimension, 1 heightRatio, 2 relativeTo, 3 widthRatio. */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
