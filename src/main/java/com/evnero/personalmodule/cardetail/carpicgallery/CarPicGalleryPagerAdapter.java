/*
 * Supplies ViewPager pages that each show one picture from a URL list in a zoomable
 * PinchImageView. A page starts with a placeholder drawable while ImageLoader downloads the
 * picture at a fixed requested size; the callback stores the bitmap as the view's tag and displays
 * it. Each page object is its view, which is why isViewFromObject compares by identity.
 * destroyItem clears the tag and bitmap before removing the view.
 */
package com.evnero.personalmodule.cardetail.carpicgallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.evnero.personalmodule.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CarPicGalleryPagerAdapter extends PagerAdapter {

  private List<String> picUrls;
  private Context context;
  /**
   * Both sizes come from AutoUtils.getPercentWidthSize applied to 720 and 480, and they are
   * computed once, when the class loads.
   */
  private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
  private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);

  public CarPicGalleryPagerAdapter(Context context, ArrayList<String> picUrls) {
    this.context = context;
    this.picUrls = picUrls;
  }

  @Override
  public int getCount() {
    return picUrls.size();
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == arg1;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    PinchImageView iv = new PinchImageView(context);
    iv.setImageResource(R.drawable.base_default_bg_big_image);
    String url = picUrls.get(position);
    ImageLoaderOptions options = new ImageLoaderOptions.Builder(url)
        .setWidth(mBitmapWidth)
        .setHeight(mBitmapHeight)
        .placeholder(R.drawable.base_default_bg_big_image)
        .error(R.drawable.base_default_bg_big_image)
        .setCallback(bitmap -> {
          iv.setTag(bitmap);
          iv.setImageBitmap(bitmap);
        })
        .build();
    ImageLoader.getInstance().downloadImage(context, options);
    container.addView(iv);
    return iv;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    PinchImageView pinchImageView = (PinchImageView) object;
    // Clearing the tag and the image drops the page's references to the downloaded bitmap before
    // the view leaves the container.
    pinchImageView.setTag(null);
    pinchImageView.setImageBitmap(null);
    container.removeView((PinchImageView) object);
  }

}
