package com.mivorio.dev623845.app680204;

/**
 * Stand-in for the ad service's settings: where an ad is placed on a screen.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
