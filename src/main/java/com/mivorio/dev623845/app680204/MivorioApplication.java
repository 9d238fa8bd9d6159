package com.mivorio.dev623845.app680204;

import android.app.Application;

/**
 * The app's Application; keeps itself for code that has no context of its own, such as content
 * providers building messages.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
