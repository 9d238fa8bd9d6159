/*
 * Test helpers that run the real launcher from the manifest under Robolectric and move from screen
 * to screen by reading the intent each screen just started and building the next activity from it.
 * Every step that posts work ends with idle(), so the main looper has run that work before the
 * test looks. await also sleeps between idles, because ImageLoadTask decodes on real pool threads
 * whose results reach the main looper only when they finish. openGallery and openViewer chain
 * these steps: the launcher, then its first cell, then a gallery cell.
 */
package com.mivorio.dev623845.app680204;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does: from the launcher, through the screens each one starts. */
final class AppDriver {
    /**
     * The asset folder of the gallery photos, with a trailing slash so file names append directly.
     */
    static final String PHOTOS = "Gallery106850/gallery_680204_623845_106850/";

    private AppDriver() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<? extends Activity> startApp() throws ClassNotFoundException {
        // Asks the package manager for the launch intent, so the tests follow whatever activity
        // the manifest marks as the launcher.
        final Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The intent names the class only as a string; loading it gives the Class that
        // buildActivity needs.
        final Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return setUp(Robolectric.buildActivity(launcher, launch));
    }

    /** Starts the screen that the given one started last, checking its class. */
    static <T extends Activity> ActivityController<T> follow(final Activity from, final Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be followed once; when nothing was started the result is null and getComponent
        // throws.
        final Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so extras such as the viewer's position reach the new
        // screen.
        return setUp(Robolectric.buildActivity(expected, next));
    }

    static Gallery106850 openGallery() throws ClassNotFoundException {
        final Activity dashboard = startApp().get();
        // The dashboard's first cell is the gallery, which DashboardTest checks.
        tap(dashboard, 0);
        return follow(dashboard, Gallery106850.class).get();
    }

    static ActivityController<Gallery106850_Content> openViewer(final int position) throws ClassNotFoundException {
        final Gallery106850 gallery = openGallery();
        tap(gallery, position);
        return follow(gallery, Gallery106850_Content.class);
    }

    static View cell(final Activity activity, final int position) {
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Only holders that are laid out are found; a position with no bound holder gives null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(final Activity activity, final int position) {
        cell(activity, position).performClick();
        idle();
    }

    /** Long-presses the view and picks the context menu's item with the given title. */
    static boolean pickContextItem(final Activity activity, final View view, final int titleRes) {
        // ContextMenuBuilder gathers the items a long-press would show without displaying a menu.
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // contentEquals compares the resource string with the item's title, which is a
            // CharSequence and need not be a String.
            if (activity.getString(titleRes).contentEquals(item.getTitle())) {
                final boolean handled = activity.onContextItemSelected(item);
                idle();
                return handled;
            }
        }
        throw new AssertionError("no context item " + activity.getString(titleRes));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the image loader's background tasks to give the condition. */
    static void await(final BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with 10 ms sleeps give the background decodes about five seconds.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep lets pool threads finish; idle alone runs only what is already posted.
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    static byte[] read(final InputStream in) throws IOException {
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and each chunk of up to 4096 bytes is
            // copied as it arrives.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] photo(final String name) throws IOException {
        return read(app().getAssets().open(PHOTOS + name));
    }

    private static <T extends Activity> ActivityController<T> setUp(final ActivityController<T> controller) {
        // setup() drives the activity through create, start, post-create, resume and visible; idle
        // then runs the work they posted, such as the first layout.
        controller.setup();
        idle();
        return controller;
    }
}
