package com.solrino.buyerphone.custom.touchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evnero.personalmodule.cardetail.carpicgallery.PinchImageView;
import com.solrino.buyerphone.R;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.List;
import java.util.Map;

/**
 * A gallery page: a zoomable picture loaded from its address, a progress bar while it loads. A
 * 3.0 report picture gets its defect points (x and y as fractions of the picture) drawn over it,
 * each in its colour.
 */
public class UrlTouchImageView extends RelativeLayout {

    protected final PinchImageView mImageView;
    protected final ProgressBar mProgressBar;
    private List<Map<String, String>> mPoints;
    private String[] mColors;
    private boolean mIsReport3;

    public UrlTouchImageView(Context context) {
        super(context);
        mImageView = new PinchImageView(context);
        mImageView.setImageResource(R.drawable.ud_viewpager_car_img);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mProgressBar, lp);
    }

    public UrlTouchImageView(Context context, List<Map<String, String>> points, String[] colors, boolean isReport3) {
        this(context);
        mPoints = points;
        mColors = colors;
        mIsReport3 = isReport3;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setUrl(String url) {
        mProgressBar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(getContext(), new ImageLoaderOptions.Builder(url)
                .setCallback(bitmap -> {
                    mProgressBar.setVisibility(View.GONE);
                    if (bitmap == null) {
                        mImageView.setImageResource(R.drawable.ud_viewpager_car_img);
                    } else {
                        mImageView.setImageBitmap(mIsReport3 ? drawPoints(bitmap) : bitmap);
                    }
                }).build());
    }

    private Bitmap drawPoints(Bitmap bitmap) {
        if (mPoints == null || mPoints.isEmpty()) {
            return bitmap;
        }
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = Math.max(6f, marked.getWidth() / 60f);
        for (int i = 0; i < mPoints.size(); i++) {
            Map<String, String> point = mPoints.get(i);
            try {
                float x = Float.parseFloat(point.get("x")) * marked.getWidth();
                float y = Float.parseFloat(point.get("y")) * marked.getHeight();
                paint.setColor(mColors != null && mColors.length > i ? Color.parseColor(mColors[i]) : Color.RED);
                canvas.drawCircle(x, y, radius, paint);
            } catch (RuntimeException e) {
                // A point or colour that does not parse is left out; the others are drawn.
            }
        }
        return marked;
    }
}
