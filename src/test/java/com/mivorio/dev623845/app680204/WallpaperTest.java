/*
 * Tests setting a photo as wallpaper from the gallery and the viewer, with a fresh OldMediaStore
 * installed before each test so the app's MediaStore lookups and inserts reach its path list. With
 * storage granted, the photo is copied into Pictures/Scary Wallpapers, a media scan is broadcast
 * and an ACTION_ATTACH_DATA chooser offers the MediaStore uri. Without the grant, a permission
 * request or a rationale dialog comes first. When no activity takes the Set-as intent, the bitmap
 * goes to WallpaperManager, and a toast follows each change broadcast only once.
 */
package com.mivorio.dev623845.app680204;

import static com.mivorio.dev623845.app680204.AppDriver.app;
import static com.mivorio.dev623845.app680204.AppDriver.openGallery;
import static com.mivorio.dev623845.app680204.AppDriver.openViewer;
import static com.mivorio.dev623845.app680204.AppDriver.pickContextItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The folder the app copies wallpapers into, under the public Pictures directory.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scary Wallpapers");
    private OldMediaStore mediaStore;

    @Before
    public void installMediaStore() {
        // A new instance for each test, so paths added in one test never reach the next.
        mediaStore = OldMediaStore.install();
    }

    @Test
    public void galleryCopiesThePhotoAndOffersSetAsEachTimeUnderANewName() throws Exception {
        shadowOf((Application) app()).grantPermissions(STORAGE);
        // The media scanner has already indexed the first copy: its row is found, the next is inserted.
        mediaStore.paths.add(new File(folder, "wallpaper.jpg").getAbsolutePath());
        final Gallery106850 gallery = openGallery();
        assertTrue(pickContextItem(gallery, AppDriver.cell(gallery, 1), R.string.photo_context_menu_wallpaper));
        // The seeded path sits at index 0, so the query finds it and the uri carries id 1.
        assertEquals("content://media/external/images/media/1", assertSetAsOffered(gallery, "wallpaper.jpg", "photo_02.jpg"));

        // wallpaper.jpg now exists, so this copy is named wallpaper1.jpg; that path is not in the
        // list, so insert appends it and returns id 2.
        pickContextItem(gallery, AppDriver.cell(gallery, 2), R.string.photo_context_menu_wallpaper);
        assertEquals("content://media/external/images/media/2", assertSetAsOffered(gallery, "wallpaper1.jpg", "photo_03.jpg"));
    }

    @Test
    public void viewerAsksForStorageFirstAndSetsOnceGranted() throws Exception {
        final Gallery106850_Content viewer = openViewer(2).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Without the grant, the viewer requests storage with code 2 and copies nothing yet.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // A denied result must still leave no copy.
        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // The grant is given to the app as well as in the result array before a copy is expected.
        shadowOf((Application) app()).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(viewer, "wallpaper.jpg", "photo_03.jpg");
    }

    @Test
    public void rationaleDialogAsksOnlyWhenAccepted() throws Exception {
        // Forcing the rationale flag makes both screens show the explanation dialog before any
        // request.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        final Gallery106850 gallery = openGallery();
        final Gallery106850_Content viewer = openViewer(0).get();
        final View[] photos = {AppDriver.cell(gallery, 0), viewer.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo)};
        final Activity[] screens = {gallery, viewer};
        for (int i = 0; i < 2; i++) {
            pickContextItem(screens[i], photos[i], R.string.photo_context_menu_wallpaper);
            final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.file_save_permission_request),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Declining must not lead to a permission request.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppDriver.idle();
            assertNull(shadowOf(screens[i]).getLastRequestedPermission());

            pickContextItem(screens[i], photos[i], R.string.photo_context_menu_wallpaper);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            // Accepting must lead to the same request code 2 from either screen.
            assertEquals(2, shadowOf(screens[i]).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoSetAsAppThePhotoGoesToTheWallpaperManagerAndTheChangeIsToastedOnce() throws Exception {
        shadowOf((Application) app()).grantPermissions(STORAGE);
        final Gallery106850 gallery = openGallery();
        final Gallery106850_Content viewer = openViewer(3).get();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the app must fall back to WallpaperManager.
        shadowOf((Application) app()).checkActivities(true);
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(app());

        pickContextItem(gallery, AppDriver.cell(gallery, 0), R.string.photo_context_menu_wallpaper);
        assertEquals(240, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // Nothing is toasted when the bitmap is set; only the change broadcast brings the toast.
        assertEquals(0, ShadowToast.shownToastCount());
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppDriver.idle();
        assertEquals(app().getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The viewer's photo at position 3 replaces the gallery's, told apart by the bitmap's
        // size.
        assertEquals(320, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppDriver.idle();
        // A second change broadcast for the same set must not toast again, so the count stays 2.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppDriver.idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Checks the copy, the scan request and the chooser; returns the MediaStore uri handed on. */
    private String assertSetAsOffered(final Activity activity, final String fileName, final String photo) throws Exception {
        final File file = new File(folder, fileName);
        assertArrayEquals(AppDriver.photo(photo), AppDriver.read(new FileInputStream(file)));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Takes the latest broadcast, so the scan must be the last broadcast the app sent for this
        // copy.
        final Intent scan = shadowOf((Application) app()).getBroadcastIntents().get(shadowOf((Application) app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getAbsolutePath(), scan.getData().getPath());
        // The chooser's ATTACH_DATA data is the MediaStore uri, not the file path.
        return setAs.getData().toString();
    }

}
