/*
 * Runs on the shared thread pool with the ImageLoader that started it as its only argument.
 * doInBackground opens and decodes the asset and stores the drawable in that loader's cache, then
 * onPostExecute puts it on the view on the main thread. The view is held weakly, so a finished
 * screen's views are not kept alive while a decode runs.
 */
package com.mivorio.dev623845.app680204;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset off the main thread, caches it under its path, and shows it on its view if the
 * view's tag still names that path (a recycled view may since wait for another image).
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;

    public ImageLoadTask(final ImageView imageView, final String assetPath) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(final ImageLoader... loaders) {
        // loadImage passes itself as the one argument.
        final ImageLoader loader = loaders[0];
        try (InputStream in = loader.getContext().getAssets().open(assetPath)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; nothing is cached then, so a
            // later request tries the decode again.
            if (bitmap == null) {
                return null;
            }
            final BitmapDrawable drawable = new BitmapDrawable(loader.getContext().getResources(), bitmap);
            // Cached even when the view is gone or has changed tag, so the next request for this
            // path is served at once.
            loader.put(assetPath, drawable);
            return drawable;
        }
        catch (IOException ex) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        final ImageView imageView = imageViewRef.get();
        if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // A cleared tag marks the view as filled, so no later task for this path matches it.
            imageView.setTag(null);
        }
    }
}
