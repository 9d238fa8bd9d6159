/*
 * Drives the photo viewer through AppDriver: opening at a tapped position, paging, the captions
 * menu toggle across pages and recreation, sharing from the menu and the context menu, and
 * AspectRatioImageView's measuring. Pages are reached through the adapter's fragmentRefs, indexed
 * by pager position, so the helpers need a live fragment held for that position.
 */
package com.mivorio.dev623845.app680204;

import static com.mivorio.dev623845.app680204.AppDriver.app;
import static com.mivorio.dev623845.app680204.AppDriver.await;
import static com.mivorio.dev623845.app680204.AppDriver.openViewer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Test
    public void opensAtTheTappedPhotoWithItsTitleCaptionAndImage() throws Exception {
        // Opened at position 2, so the pager must start there rather than at 0.
        final Gallery106850_Content viewer = openViewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        final View page = page(viewer);
        assertEquals("Midnight Lake", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Still water under a cold blue sky.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The drawable is not set at once, so the test waits for it before checking the view.
        await(() -> photo.getDrawable() != null);
        assertTrue(photo instanceof AspectRatioImageView);

        viewer.pager.setCurrentItem(3);
        // Idling lets the pager build and attach page 3 before its title is read.
        AppDriver.idle();
        assertEquals("Witching Hour", ((TextView) page(viewer).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        ActivityController<Gallery106850_Content> controller = openViewer(1);
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        AppDriver.idle();
        // The viewer opened at 1, so the pager holds its neighbours 0 and 2 as well; the toggle
        // must reach pages already built, not only new ones.
        for (final int position : new int[] {0, 1, 2}) {
            assertEquals(View.GONE, captions(controller.get(), position).getVisibility());
        }

        // Recreation rebuilds the activity and its fragments, so the hidden state must come back,
        // and page 3, first built after recreation, must start hidden too.
        controller = controller.recreate();
        AppDriver.idle();
        assertEquals(View.GONE, captions(controller.get(), 1).getVisibility());
        controller.get().pager.setCurrentItem(3);
        AppDriver.idle();
        assertEquals(View.GONE, captions(controller.get(), 3).getVisibility());

        // Toggling again shows captions on page 3 and on page 2, kept as its neighbour.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        AppDriver.idle();
        assertEquals(View.VISIBLE, captions(controller.get(), 3).getVisibility());
        assertEquals(View.VISIBLE, captions(controller.get(), 2).getVisibility());
    }

    @Test
    public void shareFromMenuAndLongPressGivesAReadableFileProviderUri() throws Exception {
        final Gallery106850_Content viewer = openViewer(3).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharesPhoto04(shadowOf(viewer).getNextStartedActivity());

        final View photo = page(viewer).findViewById(R.id.photo);
        // Long-pressing the photo and picking share must give the same chooser as the menu.
        assertTrue(AppDriver.pickContextItem(viewer, photo, R.string.photo_context_menu_share));
        assertSharesPhoto04(shadowOf(viewer).getNextStartedActivity());

        // The copy cannot be written: the menu item starts nothing instead of crashing.
        final File files = viewer.getFilesDir();
        // Emptying the files directory and replacing it with a plain file of the same name makes
        // any copy into it fail.
        for (final File copy : files.listFiles()) {
            copy.delete();
        }
        // delete succeeds only on an empty directory, hence the loop above.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void aspectRatioImageViewKeepsTheRatioWithinItsLimits() {
        // Width only, no ancestor: the height follows the drawable's ratio.
        final AspectRatioImageView free = new AspectRatioImageView(app(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.fitDimension, "width").build());
        free.setImageDrawable(drawable(100, 200));
        // The 100x200 drawable is twice as high as wide, so the exact width 300 gives height 600,
        // within the 1000 bound.
        free.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(600, free.getMeasuredHeight());

        // One dimension, limited to half of a 400x400 ancestor: both sides shrink together.
        for (final String fit : new String[] {"width", "height"}) {
            // The ancestor's id matches relativeTo, and it is never measured, only given 400x400
            // layout params; half of 400 is 200 per side, and a square drawable stays 200x200
            // whichever dimension is fitted.
            final FrameLayout ancestor = new FrameLayout(app());
            ancestor.setId(R.id.page);
            ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
            final AspectRatioImageView limited = new AspectRatioImageView(app(), Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.fitDimension, fit).addAttribute(R.attr.relativeTo, "@id/page")
                    .addAttribute(R.attr.widthRatio, "0.5").addAttribute(R.attr.heightRatio, "0.5").build());
            ancestor.addView(limited);
            limited.setImageDrawable(drawable(100, 100));
            final int spec = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
            limited.measure(spec, spec);
            assertEquals(200, limited.getMeasuredWidth());
            assertEquals(200, limited.getMeasuredHeight());
        }

        // The viewer's page: both dimensions, at most 0.8 of the page's height once it is measured.
        final View page = LayoutInflater.from(app()).inflate(R.layout.photo_viewer_page, new FrameLayout(app()), false);
        final AspectRatioImageView photo = (AspectRatioImageView) page.findViewById(R.id.photo);
        photo.setImageDrawable(drawable(100, 200));
        final int spec = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        // First pass: the page has no measured height yet, so no cap applies and the 100x200
        // drawable fills the exact height 400.
        page.measure(spec, spec);
        assertEquals(400, photo.getMeasuredHeight());
        // Without a layout request, a second measure with the same specs could reuse the cached
        // result instead of seeing the page's new height.
        photo.requestLayout();
        page.measure(spec, spec);
        // Second pass: the cap is 0.8 of 400, so height 320 and, by the 1:2 ratio, width 160.
        assertEquals(160, photo.getMeasuredWidth());
        assertEquals(320, photo.getMeasuredHeight());
    }

    /**
     * Checks that the chooser wraps an image share granting read access, whose uri uses the app's
     * provider authority and reads back the bytes of photo_04.jpg, the photo at position 3.
     */
    private static void assertSharesPhoto04(final Intent chooser) throws Exception {
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev623845.app680204.provider", uri.getAuthority());
        assertArrayEquals(AppDriver.photo("photo_04.jpg"), AppDriver.read(app().getContentResolver().openInputStream(uri)));
    }

    /**
     * A blank bitmap of the given size; only its dimensions matter to the measuring checks.
     */
    private static BitmapDrawable drawable(final int width, final int height) {
        return new BitmapDrawable(app().getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Returns the view of the fragment at the pager's current position.
     */
    private static View page(final Gallery106850_Content viewer) {
        return viewer.pagerAdapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
    }

    private static View captions(final Gallery106850_Content viewer, final int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView().findViewById(R.id.captions);
    }
}
