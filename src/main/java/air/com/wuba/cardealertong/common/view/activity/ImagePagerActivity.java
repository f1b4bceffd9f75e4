package air.com.wuba.cardealertong.common.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.android.library.network.imageloader.GlideLoader;

import java.util.ArrayList;

/**
 * Shows a list's pictures full screen, one page each: the urls come as the string list extra
 * "images" (and the first page shown as "position", 0 when not given); a tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {

	private ArrayList<String> mImages = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> images = getIntent().getStringArrayListExtra("images");
		if (images != null) {
			mImages = images;
		}
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ImagesAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		setContentView(pager);
	}

	private class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			GlideLoader.getInstance().displayImage(ImagePagerActivity.this, imageView, mImages.get(position));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
