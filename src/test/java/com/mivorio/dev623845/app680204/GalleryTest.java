/*
 * Exercises the gallery index and the image pipeline through the real screens: a thumbnail for
 * each of the four photos, the cache keyed by asset path, the tag check that keeps a finished load
 * off a view now waiting for another, the tap that opens the viewer at a position, and the
 * long-press share. The shared content URI must read back through the app's provider as the same
 * bytes, type, name and size. Loads run on real pool threads, so every check of a loaded image
 * waits in AppDriver.await.
 */
package com.mivorio.dev623845.app680204;

import static com.mivorio.dev623845.app680204.AppDriver.PHOTOS;
import static com.mivorio.dev623845.app680204.AppDriver.app;
import static com.mivorio.dev623845.app680204.AppDriver.await;
import static com.mivorio.dev623845.app680204.AppDriver.openGallery;
import static com.mivorio.dev623845.app680204.AppDriver.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void gridShowsASquareThumbnailPerPhoto() throws Exception {
        final Gallery106850 gallery = openGallery();
        // The gallery lists four photos; the adapter field is reachable from the test's package.
        assertEquals(4, gallery.adapter.getItemCount());
        for (int i = 0; i < 4; i++) {
            final ImageView thumbnail = (ImageView) AppDriver.cell(gallery, i).findViewById(R.id.thumbnail);
            // Each thumbnail fills asynchronously unless an earlier load already cached its path.
            await(() -> thumbnail.getDrawable() != null);
            // A null tag means the image was set, either by the task or from the cache.
            assertNull(thumbnail.getTag());
            // Equal width and height in the layout params make every thumbnail square.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        }
        // Decoded once, then served from the cache by asset path.
        final BitmapDrawable cached = ImageLoader.getInstance(gallery).loadImage(PHOTOS + "photo_01.jpg", null);
        // 240 is the width of the decoded asset itself, since decodeStream is called without
        // scaling options.
        assertEquals(240, cached.getBitmap().getWidth());
    }

    @Test
    public void loadedImageSkipsAViewNowWaitingForAnother() throws Exception {
        final ImageView view = new ImageView(app());
        // The tag names another path, as happens when a recycled view waits for a different photo.
        view.setTag("another photo");
        // Each test gets a new Application, so getInstance builds a fresh loader with an empty
        // cache and the next call misses.
        final ImageLoader loader = ImageLoader.getInstance(app());
        final ImageLoadTask task = new ImageLoadTask(view, PHOTOS + "photo_02.jpg");
        // A miss returns null and starts the task.
        assertNull(loader.loadImage(PHOTOS + "photo_02.jpg", task));
        // A FINISHED status means onPostExecute has already run on the main looper after the
        // background decode.
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The decode still filled the cache, even though the view was skipped.
        assertNotNull(loader.loadImage(PHOTOS + "photo_02.jpg", null));
        // The view is left untouched: it has no drawable, and its tag still names the other photo.
        assertNull(view.getDrawable());
        assertEquals("another photo", view.getTag());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() throws Exception {
        final Gallery106850 gallery = openGallery();
        AppDriver.tap(gallery, 2);
        // peek leaves the intent queued, so follow below can still take it.
        final Intent viewer = shadowOf(gallery).peekNextStartedActivity();
        // The position travels in the index_position extra.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
        AppDriver.follow(gallery, Gallery106850_Content.class);
    }

    @Test
    public void longPressShareSendsAProviderUriThatReadsBackThePhoto() throws Exception {
        final Gallery106850 gallery = openGallery();
        // Cell 1 holds photo_02.jpg, as the URI below shows; the menu item is picked by its title.
        assertTrue(AppDriver.pickContextItem(gallery, AppDriver.cell(gallery, 1), R.string.photo_context_menu_share));

        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        final Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's full class name, and the path is the asset path
        // unchanged.
        assertEquals("content://com.mivorio.dev623845.app680204.provider.FileAssetProvider/" + PHOTOS + "photo_02.jpg", uri.toString());

        final ContentResolver resolver = app().getContentResolver();
        // Reading through the resolver must give the asset's exact bytes.
        assertArrayEquals(photo("photo_02.jpg"), AppDriver.read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The provider reports the file name without its folders and the asset's byte size.
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo("photo_02.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void unknownAssetIsNotFoundAndHasNoSize() throws Exception {
        final Uri uri = Uri.parse("content://com.mivorio.dev623845.app680204.provider.FileAssetProvider/" + PHOTOS + "missing.jpg");
        final ContentResolver resolver = app().getContentResolver();
        try {
            resolver.openInputStream(uri);
            fail();
        }
        catch (FileNotFoundException ex) {
            // The test pins the exact message, which ends with the URI.
            assertEquals("Unable to open file: " + uri, ex.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A missing asset gets no SIZE column at all, so getColumnIndex gives -1 rather than
            // the cursor holding a value.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            // A display name is still returned for the missing file.
            assertNotNull(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
