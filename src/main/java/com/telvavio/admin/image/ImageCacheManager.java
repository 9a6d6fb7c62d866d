package com.telvavio.admin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The process-wide image cache for Volley image requests: an in-memory LRU cache of at most
 * cacheSize bytes of bitmaps. init must run before use (the Application does it).
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

    private static ImageCacheManager instance;

    private LruCache<String, Bitmap> mCache;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * uniqueName, compressFormat and quality name and shape a disk copy; only the memory cache is
     * kept here.
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
