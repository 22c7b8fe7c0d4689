package com.dalronix.vpn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's image loader, one per application. A resource id is set at once; a URL is fetched
 * through a NetworkClient on a background thread, decoded and set on the main looper (the
 * placeholder until then). Decoded bitmaps are kept in memory, keyed by model and signature.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public final Context context;
    public final NetworkClient client = new NetworkClient(new NetworkClient.NetworkClientBuilder());
    public final ExecutorService executor = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler main = new Handler(Looper.getMainLooper());
    public final LruCache<List<Object>, Bitmap> cache = new LruCache<>(50);
    /** The key each view waits for, so a late answer does not cover a newer request. */
    public final WeakHashMap<ImageView, List<Object>> targets = new WeakHashMap<>();

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageRequestManager with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ImageLoader(app);
        }
        return new ImageRequestManager(instance, context);
    }

    public void load(Object model, CacheKey signature, int placeholder, ImageView view) {
        if (model instanceof Integer) {
            targets.remove(view);
            view.setImageResource((Integer) model);
            return;
        }
        List<Object> key = Arrays.asList(model, signature);
        targets.put(view, key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(placeholder);
        executor.execute(() -> {
            Bitmap bitmap = fetch(String.valueOf(model));
            main.post(() -> {
                if (bitmap != null) {
                    cache.put(key, bitmap);
                    if (key.equals(targets.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        });
    }

    /** The decoded image at url, or null where it cannot be had. */
    Bitmap fetch(String url) {
        try (Response response = client.okHttp.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
