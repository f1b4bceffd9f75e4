package com.dortefen.loginsdk.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.loginsdk.task.callback.ICallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image over the passport client; the callback gets the bitmap, or null, on the main
 * thread.
 */
public class ImageLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Call load(String url, final ICallback<Bitmap> callback) {
        Call call = WuBaRequest.CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(callback, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException ignored) {
                } finally {
                    response.close();
                }
                post(callback, bitmap);
            }
        });
        return call;
    }

    public static Call loadImage(String url, ICallback<Bitmap> callback) {
        return load(url, callback);
    }

    public static Call loadBitmap(String url, ICallback<Bitmap> callback) {
        return load(url, callback);
    }

    public static void cancel(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    private static void post(final ICallback<Bitmap> callback, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.call(bitmap);
            }
        });
    }
}
