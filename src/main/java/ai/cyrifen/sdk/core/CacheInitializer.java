/*
 * Builds a Volley request queue and an ImageLoader backed by an in-memory LruCache keyed by image
 * URL. The private constructor does the work, so initialize is the only entry point.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class CacheInitializer {

    private CacheInitializer(Context context) {
        RequestQueue imageQueue = Volley.newRequestQueue(context);
        new ImageLoader(imageQueue, new ImageLoader.ImageCache() {
            // With the default per-entry sizing, the cache holds at most ten bitmaps and evicts
            // the least recently used one first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(10);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static void initialize(Context context) {
        new CacheInitializer(context);
    }

}
