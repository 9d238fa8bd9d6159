/*
 * Holds one process-wide instance tied to the application context, with an LruCache weighed in
 * kilobytes. loadImage answers from the cache or hands off to an ImageLoadTask, which calls
 * getContext and put from its background thread. The cache learns of an image only when its task
 * finishes, so each request made before then starts its own decode.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one image loader: a memory cache of decoded assets keyed by asset path, filled by
 * {@link ImageLoadTask}s that run off the main thread.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(final Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes.
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                // Counts in the same kilobyte unit as the limit; a 240 by 240 ARGB_8888 bitmap is
                // 230400 bytes, counted as 225.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(final Context context) {
        // One loader per application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once; otherwise starts the task, which fills the cache and its
     * view later, and returns null.
     */
    public BitmapDrawable loadImage(final String cacheId, final ImageLoadTask task) {
        final BitmapDrawable cached = cache.get(cacheId);
        if (cached != null) {
            return cached;
        }
        // THREAD_POOL_EXECUTOR lets several thumbnails decode at once instead of queueing on
        // AsyncTask's serial default. An AsyncTask can run only once, so callers pass a fresh task
        // each call, and on a cache hit it is never started.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        return null;
    }

    Context getContext() {
        return context;
    }

    void put(final String cacheId, final BitmapDrawable drawable) {
        cache.put(cacheId, drawable);
    }
}
