/*
 * Checks the launcher screen end to end: its class, title and first cell, the share and theme
 * items of its options menu, the column count on a phone and on a wide screen, and that detaching
 * the recycler drops its adapter. Each test starts the app through AppDriver. The theme test
 * relies on the saved preference reaching screens started later in the same test.
 */
package com.mivorio.dev623845.app680204;

import static com.mivorio.dev623845.app680204.AppDriver.app;
import static com.mivorio.dev623845.app680204.AppDriver.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsTheGalleryAndTapOpensIt() throws Exception {
        final Activity dashboard = startApp().get();
        assertTrue(dashboard instanceof MainActivity);
        // MivorioApplication sets the instance in its onCreate, which Robolectric runs for the
        // test's application.
        assertSame(app(), MivorioApplication.getInstance());
        assertEquals("Scary Wallpapers", dashboard.getTitle().toString());
        // The cell shows the manifest label of the first listed screen, not its class name.
        assertEquals("Wallpapers", ((TextView) AppDriver.cell(dashboard, 0)).getText().toString());

        AppDriver.tap(dashboard, 0);
        AppDriver.follow(dashboard, Gallery106850.class);
    }

    @Test
    public void shareSharesTheApp() throws Exception {
        final Activity dashboard = startApp().get();
        // clickMenuItem sends the item through the activity's options handling and returns whether
        // it was handled.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));

        final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getPackageName()));
        assertEquals("Scary Wallpapers", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void themeItemsSwitchTheThemeAndOtherItemsFallThrough() throws Exception {
        final ActivityController<? extends Activity> controller = startApp();
        // Before any choice the default plain theme applies, and it overlays the action bar.
        assertTrue(overlaysActionBar(controller.get()));
        // R.id.captions is not a theme item, so the dashboard reports it unhandled.
        assertFalse(controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions)));

        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.theme_image));
        // The choice is in preferences now, so any screen started after this reads it.
        assertEquals(R.style.DetailOverrides_UnpinnedWithBackgroundImage, AppSettings.getThemeId(app()));
        // A fresh launcher start picks up the saved image theme in applyTheme, and that theme
        // overlays the bar too.
        assertTrue(overlaysActionBar(startApp().get()));

        // The viewer swaps the unpinned theme for the pinned one: its content sits below the bar.
        final Activity viewer = AppDriver.openViewer(0).get();
        // getThemeResource is protected; the test reaches it through the shared package.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, ((MivorioActivity) viewer).getThemeResource());
        assertFalse(overlaysActionBar(viewer));
    }

    @Test
    public void phoneHasOneColumn() throws Exception {
        // The default qualifiers give a phone-sized screen, where the count stays at the base of
        // one.
        assertEquals(1, spans(startApp().get()));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void wideTabletHasMoreColumns() throws Exception {
        // 1280 px wide with a 360 px reference column: four columns come closest.
        final Activity dashboard = startApp().get();
        assertEquals(4, spans(dashboard));

        // Reattached, as when the view is recreated: the count is worked out from the base again.
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Removing and re-adding the view detaches and reattaches it, the same calls a recreated
        // view goes through.
        final ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        // Still four, not a count scaled a second time on top of four.
        assertEquals(4, spans(dashboard));
    }

    @Test
    public void leavingTheDashboardDropsItsAdapter() throws Exception {
        final Activity dashboard = startApp().get();
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // The test expects detaching to clear the adapter; DashboardAdapter is an inner class, so
        // it holds its activity.
        assertNull(recycler.getAdapter());
    }

    private static int spans(final Activity activity) {
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    private static boolean overlaysActionBar(final Activity activity) {
        // Reads windowActionBarOverlay from the activity's current theme; false when the theme
        // does not set it.
        final TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.windowActionBarOverlay});
        try {
            return attrs.getBoolean(0, false);
        }
        finally {
            // A TypedArray must be recycled after use, even when reading it throws.
            attrs.recycle();
        }
    }
}
