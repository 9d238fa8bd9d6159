/*
 * Answers two hooks of its parent: the action bar stays shown and the content ad is loaded.
 */
package com.mivorio.dev623845.app680204;

/**
 * The launcher: the dashboard with its action bar and a content ad place.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
