/*
 * Shows the app's bundled photos as a grid of square thumbnails and lets the user open, share or
 * set one as wallpaper. A tap passes the item's position to openContentAt, which starts the
 * content activity. A long press builds a context menu whose group id picks the action and whose
 * item id carries the position, and onContextItemSelected decodes both. For wallpaper,
 * pendingPosition carries the position through the storage-permission request into setAsWallpaper.
 * setAsWallpaper either hands a MediaStore copy of the asset to a chooser or streams the asset
 * straight to WallpaperManager, setting wallpaperPending so WallpaperReceiver can show a success
 * toast.
 */
package com.mivorio.dev623845.app680204;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that also acts as the adapter's PhotoClickListener, so thumbnail taps come back to
 * openContentAt here.
 */
public class Gallery106850 extends MivorioActivity implements PhotoClickListener {
	private static boolean shareEnabled = true;
	/**
	 * Static and fixed at class load; the nested static view holder reads it along with
	 * shareEnabled to decide which context-menu entries exist.
	 */
	private static boolean wallpaperEnabled = !SdkCheck.isRestricted();
	private static MivorioActivity.AdSupport adSupport = new MivorioActivity.AdSupport();
	PhotoIndexAdapter adapter;
	/**
	 * Holds the chosen position while the permission dialog is open, so onRequestPermissionsResult
	 * can resume the wallpaper action for the same photo.
	 */
	private int pendingPosition;
	int themeId = -1;

	private int lastPosition = -1;

	/**
	 * Raised just before a direct WallpaperManager.setStream call and lowered on failure or once
	 * WallpaperReceiver has shown its toast.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	int permissionRequestCode;

	protected RecyclerView recyclerView;

	protected RecyclerView.LayoutManager layoutManager;

	private Uri copyAssetToPictures(int position, boolean isWallpaper) {
		String assetPath = getAssetPath(position);
		if (assetPath == "") {
			return null;
		}

		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;

		}

		String fileName = assetUri.getLastPathSegment();
		// The extension keeps its dot and is taken from the last dot, so a.b.jpg yields .jpg.
		String extension = fileName.substring(fileName.lastIndexOf("."));
		String subFolder = "Scary Wallpapers";
		if (isWallpaper) {
			if (fileName != null && !"".equals(fileName)) {
				extension = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			} else {
				fileName = "wallpaper";
				extension = ".jpg";
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				extension = ".jpg";
			}
		}

		File appPictures = null;
		// FROYO and later ask the platform for the public Pictures directory; older builds
		// assemble the same path from the storage root.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			appPictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subFolder);
		} else {
			appPictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + subFolder);
		}
		// Creates the folder and any missing parents the first time a photo is saved.
		if (!appPictures.exists()) {
			appPictures.mkdirs();
		}
		String uriBase = appPictures.getAbsolutePath();

		String imageUriString = null;
		if (uriBase != null) {
			imageUriString = uniqueFileUri(uriBase, fileName, extension);
		}
		Uri imageUri = null;
		File file = null;
		if (imageUriString != null) {
			imageUri = Uri.parse(imageUriString);
			if (imageUri != null) {
				file = new File(imageUri.getPath());
			}
		}
		if (file != null) {
			try {
				AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
				copyAsset(afd, file);

				// The scan runs asynchronously, so the MediaStore row may not exist yet when
				// setAsWallpaper queries for it; that is why setAsWallpaper also has an insert
				// branch.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
			} catch (IOException e) {
				e.printStackTrace();
				imageUri = null;
			}
		}

		return imageUri;

	}

	private static String uniqueFileUri(String basePath, String baseName, String extension) {
		int i = 0;
		String fullName = baseName + extension;
		File f = new File(basePath, fullName);
		while (f.exists()) {
			i++;
			fullName = baseName + i + extension;
			f = new File(basePath, fullName);
		}
		return "file://" + basePath + File.separator + fullName;
	}

	/**
	 * Streams the asset to the file in 8 KB chunks until read returns -1. Closing the buffered
	 * output stream in finally flushes the last partial buffer. The error is printed and rethrown
	 * so copyAssetToPictures can return null.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File outputFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outputFile));
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Position indexes the photo_files array, while the adapter's thumbnails come from
	 * photo_index_files, so both arrays must list the same photos in the same order. An empty
	 * entry yields an empty path, which callers treat as nothing to act on.
	 */
	private String getAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery106850_photo_files);
		String fileName = photoFiles[position];
		if (!"".equals(fileName)) {
			return "Gallery106850/gallery_680204_623845_106850/" + fileName;
		}
		return "";
	}

	/**
	 * On GINGERBREAD and later, or when the helper forces it, the photo is saved to Pictures,
	 * resolved to a MediaStore content URI and offered through an ACTION_ATTACH_DATA chooser.
	 * Older builds write the asset bytes straight to WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.forceChooser()) {
				if (wallpaperEnabled) {
					String assetPath = getAssetPath(position);
					if (assetPath == "") {
						return;
					}

					// wallpaperEnabled is true inside this branch, so the copy is saved as
					// wallpaper with the asset's extension.
					Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
					if (imageUri == null) {
						return;
					}
					File imageFile = new File(imageUri.getPath());

					// Obtain a cursor with information regarding this image
					ContentResolver contentResolver = getContentResolver();
					String filePath = imageFile.getAbsolutePath();
					// Looks up the MediaStore _ID of the copy by matching its absolute path in the
					// DATA column.
					Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
							new String[] { filePath }, null);
					if (cursor != null && cursor.moveToFirst()) {
						// Get the image id and create the image URI
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						// Builds a content URI such as .../images/media/42 from an _ID of 42.
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						// If the image is not in the media store yet, add it
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						// Only the DATA column is set; the insert returns a content URI for the
						// new row, or null if the insert fails.
						imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} else {
						// Fail
						imageUri = null;
					}
					// Closes the cursor whichever branch ran, including when no row matched.
					if (cursor != null) {
						cursor.close();
					}

					if (imageUri != null) {
						// Launch the "Set as Wallpaper" dialog
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The receiving app gets access to the content URI through these grants
						// rather than through its own storage permission.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						
						// NEW_TASK is added to the chooser intent itself, not to the inner
						// ACTION_ATTACH_DATA intent.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						try {
							startActivity(chooserIntent);
							return;
						} catch (ActivityNotFoundException ex) {
							// If we can't find a suitable app for setting wallpaper,
							// attempt using the wallpaper helper method - if available
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.runFallback(this);
								return;
							}

							try {
								if (assetPath == "") {
									return;
								}

								try {
									// The flag is raised before setStream so the wallpaper-changed
									// broadcast it triggers finds it set. It is lowered on
									// IOException so a later, unrelated wallpaper change shows no
									// success toast.
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(assetPath);
									WallpaperManager.getInstance(this).setStream(is);
									is.close();
								} catch (IOException ex2) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							} catch (NullPointerException ex2) {
								// Nothing else to try
							}
						}
					}
				}
			} else {
				// Pre-GINGERBREAD path without the chooser: the asset stream goes directly to
				// WallpaperManager.
				String assetPath = getAssetPath(position);
				if (assetPath == "") {
					return;
				}

				try {
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(assetPath);
					WallpaperManager.getInstance(this).setStream(is);
					is.close();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}

	}	
	/**
	 * Loads the content activity by name and returns silently if that class cannot be found.
	 * CLEAR_TOP reuses an existing instance in the back stack, and the tapped position travels as
	 * the index_position extra.
	 */
	@Override
	public void openContentAt(int position) {
		Class<?> cls;
		try {
			cls = Class.forName("com.mivorio.dev623845.app680204.Gallery106850_Content");
		} catch (ClassNotFoundException exc) {
			return;
		}
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", position);
		
		ActivityLauncher.start(this, intent);
	}

	/**
	 * Supplies one square thumbnail per entry of photo_index_files, with each cell itemSize pixels
	 * wide and high as computed in onCreate.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		Resources resources;
		int photoIndexFilesRes = R.array.Gallery106850_photo_index_files; 
		String[] photoFiles;
		private int itemSize;
		private PhotoClickListener clickListener;

		public PhotoIndexAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexFilesRes);	
			this.itemSize = itemSize;
			this.clickListener = clickListener;
		}
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		/**
		 * Forwards taps to the listener and, when wallpaper or share is enabled, builds the
		 * long-press menu for its own position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;		
			private PhotoClickListener clickListener;
			public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this); //Only set context menu if Wallpaper or Share are enabled
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell of itemSize by itemSize whatever the inflated layout
					// declares.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}

			}
			@Override
			public void onClick(View view) {			
				if (clickListener != null) {
					// getAdapterPosition returns -1 (NO_POSITION) while the item is being removed
					// or rebound, and that value is passed on unchanged.
					int position = getAdapterPosition();
					clickListener.openContentAt(position);
				}
			}
			/**
			 * Group 1 means wallpaper and group 3 means share, and the item id carries the adapter
			 * position; onContextItemSelected relies on this encoding.
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
		/**
		 * The tag marks the view as waiting for this file. When loadImage returns a drawable right
		 * away, the image is set directly and the tag is cleared.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null) {
				if (photoHolder.thumbnail != null) {
					String fileName = "Gallery106850/gallery_680204_623845_106850/" + photoFiles[position];
					String cacheId = fileName;
					ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, fileName);
					photoHolder.thumbnail.setTag(fileName);
					BitmapDrawable bmp = imageLoader.loadImage(cacheId, task);
					if (bmp != null) {
						photoHolder.thumbnail.setImageDrawable(bmp);
						photoHolder.thumbnail.setTag(null);
					}
				}
			}
			
		}
		/**
		 * Each holder receives the adapter's itemSize and listener, so every cell shares the same
		 * size and tap handling.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			//inflate your layout and pass it to view holder
			Context ctx = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(ctx);
			int layoutRes = R.layout.index_grid_entry;
			View view = inflater.inflate(layoutRes, parent, false);
			PhotoViewHolder holder = new PhotoViewHolder(view, itemSize, clickListener);
			return holder;
		}

	}

	/**
	 * An item id of -1 means the menu was built without a valid adapter position, so it is passed
	 * to the superclass. Group 2 is accepted but does nothing.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}		
		switch (item.getGroupId()) {
		case 1:
			if (wallpaperEnabled) {
				// Code 2 matches case 2 in onRequestPermissionsResult, which resumes the wallpaper
				// action for pendingPosition.
				permissionRequestCode = 2;
				pendingPosition = position;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {					
					// When a rationale should be shown, only the dialog's OK button triggers the
					// permission request; Cancel simply closes it.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);                                                                                    
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery106850.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									break;
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						return true;
					}															                                                                            
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					return true;
				} else {
					// Permission is already granted, so the wallpaper is set at once.
					setAsWallpaper(pendingPosition);
				}
			}
			break;
		case 2:
			break;
		case 3: //Share
			Intent shareIntent = null;
			if (shareEnabled) {					
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String imagePath = getAssetPath(position);
				if (imagePath == "") {
					break;
				}
				// The shared URI combines the provider authority with the asset path. The MIME
				// type is image/jpeg whatever the file's extension.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app680204.provider.FileAssetProvider/" + imagePath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				
			} 
			// shareIntent stays null when sharing is disabled, so nothing starts.
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Reads the class list from the activity_000_classes resource array.
	 */
	@Override
	public String[] getActivityClassNames() {
		Resources resources = getResources();
		return resources.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery106850_activity_title);
	}

	@Override
	protected boolean shouldShowAds() {
		return false;
	}

	@Override
	protected boolean isAdSupported() {
		return adSupport.isSupported(this, "none");
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.photo_index_main);

	}
	/**
	 * onCreate also calls AdHelper.loadContentAd directly, so this override is one of two entry
	 * points.
	 */
	@Override
	public void loadContentAd() {
		super.loadContentAd();
		AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));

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

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * An empty grantResults array, which occurs when the request is interrupted, leaves the
	 * wallpaper untouched.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy. It shows
	 * the toast only for a change that this activity started.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Computed in onCreate from the display size before the adapter is built.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	// 0: list, 1: grid
	private int layoutMode = 1;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The receiver is registered before anything else so it pairs with the unregister in
	 * onDestroy. The theme id is read from AppSettings only when still -1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		if (themeId == -1) {
			themeId = AppSettings.getThemeId(this);
		}
		applyTheme();
	
	
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {		
			if (recyclerView != null) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();		
				// Starts from a third of the shorter display side, rounds the column count up,
				// then divides the full width by that count so no cell exceeds the first estimate.
				// Example: 1000x1500 gives min(333,500)=333, 1000/333=3, 3<3.003 so 4 columns,
				// then itemSize=250. A 1080x1920 display gives 360, exactly 3 columns, and
				// itemSize 360.
				itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
				spanCount = display.getWidth() / itemSize;
				if (spanCount < ((double) display.getWidth() / itemSize)) {
					spanCount++;
				}
				itemSize = display.getWidth() / spanCount;
				recyclerView.setHasFixedSize(true);
				switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				recyclerView.setLayoutManager(layoutManager);

				adapter = new PhotoIndexAdapter(this, itemSize, this);	
				// The spacing decoration is added only in grid mode.
				if (layoutMode == 1) {
					RecyclerView.ItemDecoration itemDecoration = 
						new GridSpacingDecoration(this, 4.0f);
						recyclerView.addItemDecoration(itemDecoration);
				}

				recyclerView.setAdapter(adapter);
			}



		}


		AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));		
	}
	/**
	 * Unregisters the receiver that onCreate registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);		
	}


}
