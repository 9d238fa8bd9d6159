package com.mivorio.dev623845.app680204;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106850_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent i) {
            // A toast is shown only for changes this activity asked for. Wallpaper changes from
            // elsewhere are ignored.
            if (wallpaperPending) {

                Toast t = Toast.makeText(c, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                t.show();

                // Clearing the flag gives exactly one toast per request.
                wallpaperPending = false;
            }
        }
    }

    private Uri exportPhotoToPictures(int position, boolean asWallpaper) {

        final String PHOTO_FOLDER_NAME = "Scary Wallpapers";

        Uri exportedFileUri = null;

        boolean saveSuccessful = true;

        File outputDirectory = null;
        File outputFile = null;

        String assetLocation = getPhotoAssetPath(position);

        if (assetLocation != "") {

            Uri photoAssetUri = Uri.parse(assetLocation);

            if (photoAssetUri != null) {
                String assetFilename = photoAssetUri.getLastPathSegment();
                String scanFilename = assetFilename; // Name (without numbering) to use for the saved file
                // The extension keeps its dot, so "sky.png" gives ".png". The asset name must
                // contain a dot; otherwise lastIndexOf returns -1 and substring throws.
                String extension = assetFilename.substring(assetFilename.lastIndexOf("."));

                // Name the file differently based on whether we're saving it as a wallpaper or as an image
                if (asWallpaper) {
                    // Every wallpaper export shares the "wallpaper" base name and is numbered by
                    // buildUniqueFileUri, so repeated exports do not overwrite each other.
                    scanFilename = "wallpaper";

                    // Switch the extension over if needed
                    if (assetFilename != null && !"".equals(assetFilename)) {
                        extension = assetFilename.substring(assetFilename.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                }
                else{
                    // Fall back to a generic name if the asset has none
                    if (assetFilename == null || "".equals(assetFilename)) {
                        scanFilename = "image";
                        extension = ".jpg";
                    }
                }

                // Get the target directory for the saved files
                // - From API 8 on, use a folder in the public pictures directory
                // - On older devices, build the directory path manually
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    // File joins the parent and child, so the leading separator still gives
                    // Pictures/Scary Wallpapers.
                    outputDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + PHOTO_FOLDER_NAME);
                } else {
                    // DIRECTORY_PICTURES isn't available at this API level, so we use "Pictures"
                    outputDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + PHOTO_FOLDER_NAME);
                }

                if (!outputDirectory.exists()) {
                    // The mkdirs result is not checked. If the folder cannot be made, opening the
                    // output file throws an IOException, which marks the save as failed.
                    outputDirectory.mkdirs();
                }

                // We have the base directory... try and come up with a unique name to give the file now
                String targetFilePath = buildUniqueFileUri(outputDirectory.getAbsolutePath(),
                        scanFilename, extension);

                // Now that we have an output location (and file name), we can create a file object from it
                if (targetFilePath != null) {
                    // This is set before the copy and cleared again if the copy below fails.
                    exportedFileUri = Uri.parse(targetFilePath);
                }
                if (exportedFileUri != null) {
                    outputFile = new File(exportedFileUri.getPath());
                }

                if (outputFile != null) {
                    // Copy the asset over into the media directory
                    try {
                        // openFd only works for assets stored uncompressed in the APK. A
                        // compressed asset throws an IOException here and the export counts as
                        // failed.
                        AssetFileDescriptor assetFD = getResources().getAssets().openFd(assetLocation);
                        copyAssetToFile(assetFD, outputFile);
                    } catch (IOException e) {
                        saveSuccessful = false;
                        exportedFileUri = null;
                        e.printStackTrace();
                    }
                }
            }
        }

        // The media scan is only requested for a file that was fully copied.
        if (exportedFileUri != null && saveSuccessful) {
            // Ask the media scanner to scan the file (so it appears straight away in the gallery)
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(exportedFileUri);
            sendBroadcast(scannerIntent);
        }

        // Return the file's location to the caller, it might want to use it
        return exportedFileUri;
    }

    /**
     * Simple function to generate the name of a file from a base location, prefix and extension based on some simple
     * uniqueness rules
     *
     * @param folderLocation Folder location that the file is going to be created in
     * @param prefix First part of the name to use for the file
     * @param extension Extension the file uses
     * @return A string (URL format) representing the location for the file
     */
    private static String buildUniqueFileUri(String folderLocation, String prefix, String extension) {

        // First attempt to create a file (see if the name exists already)
        String currentName = prefix + extension;
        // The first candidate has no number, so "wallpaper.jpg" is tried before "wallpaper1.jpg",
        // "wallpaper2.jpg" and so on, with no separator before the number.
        File newFile = new File(folderLocation, currentName);

        // We have the full path name, see whether the file exists
        int suffixCount = 0; // If the file exists, we put a number on the end
        // The loop ends only when a name is found that does not exist in the folder. It does not
        // create the file, so nothing is reserved until the copy writes it.
        while (newFile.exists()) {

            // Increment the suffix count (to uniquifiy the filename)
            suffixCount++;

            // Make up a file name so we can see if it exists
            currentName = prefix + suffixCount + extension;
            newFile = new File(folderLocation, currentName);
        }

        // Generate the url for the file
        return "file://" + folderLocation + File.separator + currentName;
    }

    /**
     * Refresh the fragment at the specified position
     *
     * @param position Position (in the ViewPager and PagerAdapter) of the fragment to refresh
     * @param showCaptions Whether to change the state to showing captions
     * @param animate Whether to animate as part of the update
     */
    private void refreshPhotoFragment(int position, boolean showCaptions, boolean animate) {

        // The bounds check lets callers pass page + 1 on the last page, or a negative position,
        // without effect.
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // Going through the adapter's instantiateItem also records the fragment in
            // fragmentRefs. It can create the fragment if none exists for this position.
            PhotoViewerFragment currentFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (currentFragment != null) {
                currentFragment.setCaptionsShown(showCaptions, animate);
            }
        }
    }

    // Copies the asset behind the descriptor into the target file
    private static void copyAssetToFile(AssetFileDescriptor assetFD, File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            // Copy the bits from instream to outstream
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging so exportPhotoToPictures can mark the save
            // as failed.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Constructs an intent for sharing an image. The asset is copied to internal storage and shared through the
     * file provider. Returns null if sharing is disabled or the image can't be prepared
     *
     * @param index Index of the photo (in terms of location of the asset)
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            String contentType = "image/*";
            shareIntent.setType(contentType);

            String assetFilePath = getPhotoAssetPath(index);

            if (assetFilePath != "") {

                String extension = assetFilePath.substring(assetFilePath.lastIndexOf("."));
                // The current time in milliseconds names the copy, for example "1234567890123.png"
                // for a PNG asset.
                String currentTime = String.valueOf(System.currentTimeMillis()); // Used as the file name

                // Save the asset out to a file in internal storage
                File outputFile = new File(getFilesDir(), currentTime + extension);

                // Now we've generated a file, we need to push the asset out to it
                try {
                    InputStream in = getAssets().open(assetFilePath);
                    byte[] buffer = new byte[1024];
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    int len;
                    // A read that returns 0 or -1 ends the copy.
                    while ((len = in.read(buffer, 0, buffer.length)) > 0){
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    in.close();

                    // Get a content URI for the file
                    Uri assetUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), getPackageName() + ".provider", outputFile);

                    // This lets the receiving app read the content URI for as long as the share
                    // intent is in use.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant the temporary permission
                    shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);

                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    /**
     * Create a chooser intent that should make sharing easy for the user
     *
     * @param index Index of photo to share
     * @return A chooser Intent or null if sharing is disabled or not possible
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;

        if (shareEnabled) {
            Intent shareIntent = createShareIntent(index);

            if (shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }

        }

        return chooser;
    }

    /**
     * @return The path (including filename) of the specified index's photo, or an empty string if the index is not valid
     */
    private String getPhotoAssetPath(int index) {
        String assetPath = "";
        String[] photoArray = getResources().getStringArray(R.array.Gallery106850_photo_files);
        // Out-of-range indexes and empty entries give "", which every caller checks before using
        // the path.
        if (index >= 0 && index < photoArray.length && !"".equals(photoArray[index])) {
            // An example result is ASSET_PHOTO_ROOT followed by an entry such as "x.jpg", a path
            // relative to the assets folder.
            assetPath = ASSET_PHOTO_ROOT + photoArray[index];
        }

        return assetPath;
    }

    /**
     * Set the wallpaper (no checks made, just does it)
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {

            // From API 9, or when WallpaperHelper.forceChooser() is true, the photo is exported
            // and handed to a chooser. Otherwise it is streamed straight into WallpaperManager.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.forceChooser()) {
                // Save the photo and let the user pick the app that sets the wallpaper

                if (wallpaperEnabled) {

                    String assetFilePath = getPhotoAssetPath(index);
                    if (assetFilePath != "") {

                        // wallpaperEnabled is always true here, so the export always uses the
                        // "wallpaper" file name.
                        Uri fileLocation = exportPhotoToPictures(index, wallpaperEnabled);
                        if (fileLocation == null) {
                            return;
                        }
                        File assetFileObject = new File(fileLocation.getPath());

                        // Look the file up in the media provider, adding it if it isn't there yet
                        String assetFileLocation = assetFileObject.getAbsolutePath();
                        Uri imageUri = null;
                        // This finds the MediaStore row whose DATA column equals the exported
                        // file's absolute path. If no row exists, one is inserted below, so the
                        // chooser always gets a content URI.
                        Cursor c = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA+"=? ",
                                new String[] {assetFileLocation}, null);

                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (assetFileObject.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, assetFileLocation);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (c != null) {
                            c.close();
                        }

                        // Launch a chooser for the ATTACH_DATA action so the user can set the wallpaper
                        if (imageUri != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(imageUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");

                            // Receivers of ATTACH_DATA get read and write access to the MediaStore
                            // URI.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.runFallback(this);
                                } else {
                                    // If no application can support the ATTACH_DATA action, attempt to directly set the wallpaper
                                    try {
                                        if (assetFilePath != "") {
                                            // The flag is set before setStream, so the
                                            // WALLPAPER_CHANGED broadcast that follows shows the
                                            // success toast.
                                            wallpaperPending = true;
                                            InputStream assetStream = getResources().getAssets().open(assetFilePath);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(assetStream);
                                            assetStream.close();
                                        }
                                    } catch (IOException e1) {

                                        // The wallpaper was not set
                                        wallpaperPending = false;

                                        Toast t = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                        t.show();
                                    } catch (NullPointerException e2) {
                                        // Nothing else to try
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // Before API 9, set the wallpaper directly from the asset

                String assetFilePath = getPhotoAssetPath(index);
                if (assetFilePath != "") {
                    try {

                        // Flag is set before the wallpaper is actually set, so the changed broadcast can report success
                        wallpaperPending = true;

                        InputStream assetStream = getResources().getAssets().open(assetFilePath);

                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(assetStream);
                        assetStream.close();

                    } catch (IOException e) {
                        // The wallpaper was not set
                        wallpaperPending = false;

                        Toast t = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        t.show();
                    }
                }
            }
        }
    }

    /**
     * @return The activity class names from the resources
     */
    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
       return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106850_activity_title);
    }

    @Override
    protected final boolean hasDetailView() {
        return true;
    }

    @Override
    protected final boolean isAdSupported() {
        return adSupport.isSupported(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Override the default content theme resource ID, swapping the unpinned styles for the pinned ones
     */
    @Override
    protected final int getThemeResource() {

        // Default
        int themeResource = super.getThemeResource();

        // Unpinned detail styles are swapped for their pinned equivalents. Any other theme is
        // returned unchanged.
        if (themeResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResource = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (themeResource == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResource = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeResource;
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();

        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int position = pager.getCurrentItem();
        if (position != -1){
            // Group ids 1 and 3 match those added in onCreateContextMenu. Group 2 is consumed with
            // no action.
            switch (item.getGroupId()) {
                case 1:
                    // Set as wallpaper
                    if (wallpaperEnabled) {
                        // The permission check calls setAsWallpaper itself once the permission is
                        // held or granted.
                        ensureStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    // Share image
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(position);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setUpActivity();

        if (savedInstanceState != null) {
            // Captions default to shown when the saved state lacks the key.
            this.captionsShown = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        } else {
            this.captionsShown = captionsEnabled;
        }

        // Setup the image downloader
        imageLoader = ImageLoader.getInstance(this);

        // Setup wallaper changed notifications
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This receiver is registered for the activity's lifetime and is unregistered in
        // onDestroy.
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // The 16dp margin becomes 32px at density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // If the parameter is set and it makes sense to do so, scroll to the specified index
        if (scrollToIndexOnCreate) {
            int indexPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing "index_position" extra leaves -1, which means the pager stays on the
                // first page.
                indexPosition = extras.getInt("index_position", -1);
            }
            if (indexPosition != -1) {
                // The pager jumps to the requested item without animation.
                this.pager.setCurrentItem(indexPosition, false);
            }
        }

        // Load the ad
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than from the inflated menu and always shows
            // in the action bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {

                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }

            }
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribe from broadcasts
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // While scrolling, update the two pages closest to the scroll position
        refreshPhotoFragment(page, captionsShown, false);
        // The next page is refreshed too. refreshPhotoFragment ignores page + 1 past the end.
        refreshPhotoFragment(page + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int page) {

        // pager.currentTarget is cleared before the page is refreshed.
        pager.currentTarget = null;

        refreshPhotoFragment(page, captionsShown, false);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.share:
                // Share image
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                // Set as wallpaper
                ensureStoragePermission();
                return true;
            case R.id.captions:
                // The toggle is kept in captionsShown so that onSaveInstanceState saves it and new
                // fragments from getItem start in this state.
                captionsShown = !captionsShown;

                int shownFragment = pager.getCurrentItem();

                // Refresh the view the user is seeing with animation
                refreshPhotoFragment(shownFragment, captionsShown, true);

                // Refresh the other views that are still alive (no animation, they're hidden)
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> weaky = pagerAdapter.fragmentRefs.get(i);
                    if (weaky != null) {
                        fragment = weaky.get();
                    }
                    PhotoViewerFragment currentFragment = (PhotoViewerFragment)fragment;

                    if (i != shownFragment && currentFragment != null) {
                        currentFragment.setCaptionsShown(captionsShown, false);
                    }
                }

                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the value ensureStoragePermission stores in storagePermissionRequest.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // We're here for the storage permission
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The same default as in onCreate applies: captions are shown when the key is missing.
            this.captionsShown = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // Remember whether captions are shown
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean(CAPTION_STATE_KEY, this.captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void ensureStoragePermission() {

        // Request the storage permission so we can start saving the wallpaper
        storagePermissionRequest = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String text = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only the positive button asks for the permission. Negative or any
                            // other button dismisses the dialog without a request.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery106850_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequest);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create()
                        .show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequest);
            }

        } else {
            // When the permission is already held, the wallpaper is set without a prompt.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private static MivorioActivity.AdSupport adSupport = new MivorioActivity.AdSupport();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    private boolean wallpaperPending = false; // Set while waiting for the wallpaper changed broadcast
    int selectedIndex = -1; // No item selected

    private int storagePermissionRequest;
    private static final String ASSET_PHOTO_ROOT = "Gallery106850/gallery_680204_623845_106850/";
    private static final String CAPTION_STATE_KEY = "CaptionState";

    // Variables relating to user configurable options
    private boolean scrollToIndexOnCreate = true;
    /**
     * Wallpaper actions are disabled whenever SdkCheck.isRestricted() returns true.
     */
    private boolean wallpaperEnabled = !SdkCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private boolean captionsShown = captionsEnabled;

    private ImageLoader imageLoader = null;

    /**
     * Pager adapter that keeps weak references to the fragments it has instantiated, so they can be reached later
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays, but its reference is cleared, so refresh loops see null for
            // destroyed pages.
            WeakReference<Fragment> weaky = fragmentRefs.get(position);
            if (weaky != null) weaky.clear();
        }

        @Override
        public final int getCount() {
            // The resource array is read on every call. Its length is the page count.
            String[] photoArray = getResources().getStringArray(R.array.Gallery106850_photo_files);

            return photoArray.length;
        }

        @Override
        public final Fragment getItem(int position) {

            Fragment fragment = null;

            // Get the necessary arrays (if we can't get hold of them, we can't get hold of the data we need!)
            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery106850_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery106850_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery106850_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // The titles and captions arrays must have at least as many entries as files,
                    // since all three are indexed by the same position.
                    fragment = PhotoViewerFragment.newInstance(ASSET_PHOTO_ROOT + files[position],
                        titles[position], captions[position], captionsShown, imageLoader);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {

            Object object = super.instantiateItem(viewGroup, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                // Any older reference for this position is cleared before it is replaced.
                WeakReference<Fragment> weaky = fragmentRefs.get(position);
                if (weaky != null) {
                    weaky.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }

        /**
         * This is keyed by pager position. Entries are never removed, only cleared or replaced.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    }

}
