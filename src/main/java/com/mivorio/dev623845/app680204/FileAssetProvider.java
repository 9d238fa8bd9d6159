/*
 * Serves files packaged in the app's assets through a content provider, and every URI is reported
 * as JPEG. The URI path without its leading slash is the asset path. The open methods return
 * AssetManager descriptors, and query returns a one-row cursor with name, optional size, type and
 * data columns. Writes change nothing: delete and update return 0 and insert returns null.
 */
package com.mivorio.dev623845.app680204;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform calls before any other method of the provider.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(final Uri uri) {
        // Formats the app's error string with the URI as its argument.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // The type is fixed whatever the URI's name or extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // "/photos/a.jpg" becomes "photos/a.jpg"; a null or empty path fails at once.
        final String assetPath = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetPath);
        }
        catch (IOException ex) {
            // openFd throws for missing assets and for assets stored compressed, and both surface
            // as FileNotFoundException.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // Only the asset-file methods open anything; this one returns null.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        // Ignores mimeTypeFilter and opts and resolves the asset exactly as openAssetFile does.
        final String assetPath = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetPath);
        }
        catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // 0 stands for unknown, so an open failure and an empty asset both leave out the size
        // column.
        long length = 0L;
        final String assetPath = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                final AssetFileDescriptor fd = this.assetManager.openFd(assetPath);
                if (fd != null) {
                    length = fd.getLength();
                    try {
                        fd.close();
                    }
                    catch (IOException ex) {
                        // the length is already known
                    }
                }
            }
            catch (IOException ex) {
                // size stays unknown
            }
        }
        final String[] columns;
        // The column list must match the row built below, because _size is present only when a
        // length was found.
        if (length == 0L) {
            columns = new String[] { "_display_name", "mime_type", "_data" };
        }
        else {
            columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
        }
        final MatrixCursor matrixCursor = new MatrixCursor(columns);
        final Object[] row;
        if (length == 0L) {
            // Projection and selection are ignored. Name and _data both hold just the last path
            // segment, so ".../dir/a.jpg" gives "a.jpg".
            row = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
        }
        else {
            row = new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() };
        }
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
