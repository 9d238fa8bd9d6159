/*
 * Subclasses supply the class names, type, title and layout, and onCreate uses them in a fixed
 * order: theme, then layout, then title, then ads when shouldShowAds allows. setUpActivity is not
 * called from onCreate; it titles the support action bar and shows the up button on detail
 * screens, which onOptionsItemSelected then answers with finish.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme before the window is made, sets the screen's layout
 * and title, and loads a content ad where the screen takes ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen takes ads of a type; "none" marks a screen without ads.
     */
    public static class AdSupport {
        public boolean isSupported(final Context context, final String adType) {
            // Any other type counts as taking ads, null included, since calling equals on the
            // literal returns false for null.
            return !"none".equals(adType);
        }
    }

    /**
     * Shared by every screen; it keeps no state.
     */
    private static final AdSupport adSupport = new AdSupport();

    /** Class names of the app's screens, relative to the package. */
    public abstract String[] getActivityClassNames();

    /** The kind of screen, also the ad type asked about by {@link #isAdSupported()}. */
    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /** Sets the content view; called in onCreate before the screens look up their views. */
    protected abstract void setLayout();

    protected boolean shouldShowAds() {
        // Subclasses can override this to turn ads off even where the type allows them.
        return isAdSupported();
    }

    protected boolean isAdSupported() {
        return adSupport.isSupported(this, getActivityType());
    }

    /** Detail screens show the action bar's up button, which leaves the screen. */
    protected boolean hasDetailView() {
        return false;
    }

    protected int getThemeResource() {
        return AppSettings.getThemeId(this);
    }

    protected void applyTheme() {
        setTheme(getThemeResource());
    }

    protected void setUpActivity() {
        final ActionBar actionBar = getSupportActionBar();
        // Themes without a support action bar leave this null; the screen's title is then set only
        // by setTitle in onCreate.
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(hasDetailView());
        }
    }

    public void loadContentAd() {
        AdHelper.initialize();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setTheme must run before super.onCreate builds the window, since attributes such as the
        // action bar overlay are read then and would not take effect later.
        applyTheme();
        super.onCreate(savedInstanceState);
        setLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            loadContentAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home is consumed only on detail screens; on other screens it reaches the superclass like
        // any other item.
        if (item.getItemId() == android.R.id.home && hasDetailView()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
