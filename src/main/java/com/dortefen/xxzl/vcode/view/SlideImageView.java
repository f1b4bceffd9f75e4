/*
 * Shows a background image in a fixed 16:9 shape and paints a second thumb image over it at a
 * horizontal offset set by setPosition. setUrls hands two URLs to a worker thread. The worker
 * downloads both over HTTP and posts them to the UI thread only if both succeed; a newer call
 * interrupts the older worker. getScale and getScrollPX map view pixels to bitmap pixels, using
 * the thumb bitmap's height as the reference.
 */
package com.dortefen.xxzl.vcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dortefen.xxzl.vcode.util.VCodeLogger;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class SlideImageView extends ImageView {

    private BitmapDrawable thumb;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setThumb(Bitmap bitmap) {
        thumb = new BitmapDrawable(bitmap);
    }

    private ImageLoader2 loader;
    private int scrollPx = 0;
    /**
     * Thumb width in view pixels, recomputed in onMeasure so the thumb bitmap keeps its aspect
     * ratio at full view height.
     */
    private int thumbWidth = 0;

    public float getScale() {
        return (float) thumb.getBitmap().getHeight() / this.getHeight();
    }

    public int getScrollPX() {
        // Integer math truncates; e.g. scrollPx 50, thumb bitmap height 360 and view height 180
        // give 50 * 360 / 180 = 100.
        return scrollPx * thumb.getBitmap().getHeight() / this.getHeight();
    }

    public int getThumbSize() {
        return thumbWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 滑块图片
        if (thumb != null) {
            thumb.setBounds(scrollPx, 0, scrollPx + thumbWidth, getHeight());
            thumb.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to 9/16 of the measured width, e.g. 320 wide gives 180 tall.
        int height = this.getMeasuredWidth() * 9 / 16;
        this.setMeasuredDimension(this.getMeasuredWidth(), height);
        if (thumb != null) {
            // Uses the current laid-out height from getHeight(), not the height just measured;
            // e.g. a 60x360 bitmap at height 180 gives 30.
            thumbWidth = thumb.getBitmap().getWidth() * this.getHeight() / thumb.getBitmap().getHeight();
        }
    }

    public void setPosition(int position) {
        scrollPx = position;
        invalidate();
    }

    public void setUrls(String... urls) {
        // Needs at least two URLs: the first is the background and the second the thumb; any
        // further ones are ignored.
        if (urls == null || urls.length < 2) {
            VCodeLogger.log("SlideView", "Error params");
            return;
        }
        VCodeLogger.log("SlideView", "Show img");
        if (loader != null) {
            // Interrupting the previous worker makes it stop at its next isInterrupted check, so
            // it does not overwrite the newer images.
            loader.interrupt();
        }
        loader = new ImageLoader2(this);
        loader.setBgUrl(urls[0]);
        loader.setThumbUrl(urls[1]);
        loader.start();
    }

    /**
     * 加载图片
     */
    private static class ImageLoader2 extends Thread {

        /**
         * Weak, so a pending download does not keep a detached view alive.
         */
        private WeakReference<SlideImageView> viewRef;
        private String bgUrl;
        private String thumbUrl;

        private ImageLoader2(SlideImageView view) {
            viewRef = new WeakReference<SlideImageView>(view);
        }

        public void setBgUrl(String url) {
            this.bgUrl = url;
        }

        public void setThumbUrl(String url) {
            this.thumbUrl = url;
        }

        private Bitmap downloadBitmap(String url) {
            // Returns null for an empty URL, an interrupted thread, a non-200 status, an
            // undecodable body or any Throwable, so the caller only needs a null check.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            try {
                if (this.isInterrupted()) {
                    return null;
                }
                URL imgUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                if (this.isInterrupted()) {
                    return null;
                }
                int code = conn.getResponseCode();
                if (code == 200){
                    InputStream input = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    return bitmap;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        @Override
        public void run() {
            super.run();
            setName("LoadImageThread");
            VCodeLogger.log("SlideView", "Start loadImg");
            final Bitmap bg = downloadBitmap(bgUrl);
            if (bg == null) {
                VCodeLogger.log("SlideView", "Error getBg");
                return;
            }
            final Bitmap thumb = downloadBitmap(thumbUrl);
            if (thumb == null) {
                VCodeLogger.log("SlideView", "Error getThumb");
                return;
            }
            // Checked again after both downloads, so a superseded worker posts nothing.
            if (this.isInterrupted()) {
                return;
            }
            final SlideImageView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Posted because views may be touched only on the UI thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(bg);
                    view.setThumb(thumb);
                }
            });
        }
    }
}
