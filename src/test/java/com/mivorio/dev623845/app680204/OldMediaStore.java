/*
 * Stands in for the MediaStore provider with one list of file paths. install registers an instance
 * under the MediaStore authority; insert appends a path and returns the given uri with the path's
 * 1-based position as id; query looks up its first selection argument and returns that id. Tests
 * may add to paths directly to mimic rows already indexed. delete, update and getType do nothing.
 */
package com.mivorio.dev623845.app680204;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test double of the MediaStore that an app with legacy storage (target SDK 28, as this one) sees:
 * rows are found and inserted by their file path (_data). Robolectric's own media provider always
 * acts as for scoped storage, where apps may not write _data.
 */
final class OldMediaStore extends ContentProvider {
    /**
     * Position i holds the row with id i+1; a duplicate path is kept, and query finds its first
     * entry.
     */
    final List<String> paths = new ArrayList<>();

    static OldMediaStore install() {
        final OldMediaStore store = new OldMediaStore();
        // From here on, resolver calls to the MediaStore authority reach this instance.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        // Only selectionArgs[0] is read; projection, selection and sort order are ignored, so the
        // caller must pass the path as the first argument.
        final int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            cursor.addRow(new Object[] {index + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // Example: after one seeded path, inserting a second returns the uri with id 2.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
