package com.dortefen.loginsdk.login.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.task.callback.ICallback;

import okhttp3.Call;

/**
 * Shows a finance login page's ad picture from its URL; without a network nothing is fetched and
 * the view keeps what it shows. quit() drops a picture still on its way.
 */
public class AdImageLoader {
    private Call call;
    private boolean quit;

    public void load(final ImageView view, String url, boolean networkAvailable) {
        if (!networkAvailable) {
            return;
        }
        call = ImageLoader.load(url, new ICallback<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (!quit && bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void quit() {
        quit = true;
        ImageLoader.cancel(call);
    }
}
