/*
 * Base activity for dashboard screens, where subclasses choose whether to hide the action bar and
 * show a content ad. onCreate either hides the bar or finds this activity's position in the
 * dashboard class list, then attaches and initializes ads. The options menu adds a share action,
 * and other items go to AppSettings and then the superclass.
 */
package com.mivorio.dev623845.app680204;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity
        extends MivorioRecyclerActivity {

    /**
     * Stays -1 when the action bar is hidden or the class is not in the list; otherwise it is
     * computed once per instance.
     */
    int menuIndex = -1;
    private ImageView backgroundImage;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            if (menuIndex == -1) {
                int index = -1;

                final String[] classNames = getDashboardClassNames();
                final String ourClassName = getClass().getName();
                final String activityClassNamePrefix = getPackageName() + ".";

                // Entries are class names relative to the package. The first entry whose
                // package-qualified name equals this runtime class wins.
                for (int i = 0, length = classNames.length; i < length; i++) { 
                    if (ourClassName.equals(activityClassNamePrefix + classNames[i])) {
                        index = i;
                        break;
                    }
                }
                menuIndex = index;
            }
        }

        if (shouldShowContentAd()) {
            AdHelper.attach(this, findViewById(R.id.contentAdLayout));
        }

        // Runs on every create, whether or not a content ad was attached.
        AdHelper.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added in code after the XML menu is inflated, always shown as an action with the share
        // icon.
        final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            final Intent shareIntent = SdkCheck.createShareIntent(this);
            startActivity(shareIntent);
        }
        else {
            // The share item is handled first, then AppSettings, then the superclass. False is
            // returned only when none of them consumes the item.
            if (!AppSettings.handleMenuItem(this, item)) {
                if (!super.onOptionsItemSelected(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
