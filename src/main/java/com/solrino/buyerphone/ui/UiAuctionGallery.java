/*
 * Shows a full-screen image pager for URLs passed in the launching intent, opening at a given
 * index. A caption line shows optional per-image text plus an "(n/total)" counter, and an optional
 * injury label is shown above it. initData must run before initView, since the adapter, the
 * captions and the starting page all read the arrays it fills. A single tap or the back key
 * schedules a delayed finish; a second tap within the delay cancels it. On finish, result code
 * 1024 returns the current page index under EXTRA_INDEX.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AppGlobals;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.BasePagerAdapter;
import com.solrino.buyerphone.adapter.UrlPagerAdapter;
import com.solrino.buyerphone.custom.GalleryViewPager;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;

public class UiAuctionGallery extends BaseUi {

    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_TEXTS = "texts";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_INJURY = "injury";
    private int mIndex;
    private GalleryViewPager galleryPager;
    private String[] imageUrls;
    private String[] texts;
    private String[] injuries;

    private static final String pageTitle = "大图浏览（2.0报告）页面";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_auction_gallery);
		initData();
		initView();
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }

	private static final int MSG_FINISH = 0;
	/**
	 * Delay in milliseconds before a tap or back key closes the screen. It is also the window in
	 * which a second tap counts as a double tap.
	 */
	private static final int FAST_CLICK_DELAY = 300;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mHandler.removeMessages(MSG_FINISH);
			mHandler.sendEmptyMessageDelayed(MSG_FINISH, FAST_CLICK_DELAY);
		}
		return false;
	}

	/**
	 * On MSG_FINISH, reports the pager's current page to the caller, closes the screen and turns
	 * off the exit animation with overridePendingTransition(0, 0).
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_FINISH: {
					Intent data = new Intent();
					data.putExtra(EXTRA_INDEX, galleryPager.getCurrentItem());
					setResult(1024, data);
					finish();
					overridePendingTransition(0, 0);
					break;
				}
			}
		}
	};

	@Override
	protected void initView() {
		super.initView();
		this.galleryPager = (GalleryViewPager)findViewById(R.id.ui_auction_gallery_vp);
		final TextView txtIntro = (TextView) findViewById(R.id.uitv_ui_auction_gallery_intro);
		final TextView txtInjury = (TextView) findViewById(R.id.uitv_ui_auction_gallery_car_injury);
		LinearLayout llDesc = (LinearLayout) findViewById(R.id.uili_ui_auction_car_intro);
		// 0x7F000000 is black at alpha 0x7F, that is 127 of 255, or about half transparent.
		llDesc.setBackgroundColor(0x7F000000);

		UrlPagerAdapter adapter = new UrlPagerAdapter(UiAuctionGallery.this, StringUtils.bytetoArray(imageUrls));
		adapter.setPageShownListener(new BasePagerAdapter.OnPageShownListener() {
			@Override
			public void onPageShown(int position) {
				// A page gets a text caption only when texts has an entry at its position.
				// Otherwise the injury label is hidden and only the counter shows. For example,
				// position 2 of 5 URLs with text "Front" gives "Front (3/5)".
				if (texts != null && texts.length > position) {

					// The label appears only for three exact trimmed values, each with its own
					// background. A missing entry, an empty string or any other value hides it.
					if (injuries != null && injuries.length> position && !"".equals(injuries[position])) {
						if ("轻微损伤".equals(injuries[position].trim())) {
							txtInjury.setVisibility(View.VISIBLE);
							txtInjury.setBackgroundResource(R.drawable.ud_minor_injuries);
							txtInjury.setText("轻微损伤");
						} else if ("一般损伤".equals(injuries[position].trim())) {
							txtInjury.setVisibility(View.VISIBLE);
							txtInjury.setBackgroundResource(R.drawable.ud_general_injuries);
							txtInjury.setText("一般损伤");
						} else if ("重要损伤".equals(injuries[position].trim())) {
							txtInjury.setVisibility(View.VISIBLE);
							txtInjury.setBackgroundResource(R.drawable.ud_important_injuries);
							txtInjury.setText("重要损伤");
						} else {
							txtInjury.setVisibility(View.GONE);
						}
					} else {
						txtInjury.setVisibility(View.GONE);
					}
					txtIntro.setText(texts[position] + " (" + (position + 1) + "/" + imageUrls.length + ")");
				} else {
					txtInjury.setVisibility(View.GONE);
					txtIntro.setText("(" + (position + 1) + "/" + imageUrls.length + ")");
				}
			}
		});
		// Keeps one page on each side of the current page alive.
		galleryPager.setOffscreenPageLimit(1);
		galleryPager.setAdapter(adapter);
		// Opens at the index from the intent, which is 0 when it was not supplied.
		galleryPager.setCurrentItem(mIndex);
		galleryPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A second tap within 300 ms cancels the pending close and returns, so a double
				// tap does not leave the screen. A lone tap closes it after 300 ms.
				if (FastClickUtils.isFastDoubleClick(FAST_CLICK_DELAY)) {
					mHandler.removeMessages(MSG_FINISH);
					return;
				}
				mHandler.removeMessages(MSG_FINISH);
				mHandler.sendEmptyMessageDelayed(MSG_FINISH, FAST_CLICK_DELAY);
			}
		});
	}

	@Override
	protected void initData() {
		// Each extra is read in its own try block, so a failure logs and leaves only that field
		// unset. If the first block fails, mIndex stays 0.
		Intent intent = getIntent();
		try {
			imageUrls = intent.getStringArrayExtra(EXTRA_URLS);
			mIndex = intent.getIntExtra(EXTRA_INDEX, 0);
		} catch (Exception e) {
			AppLog.e("UiAuctionGallery", e.getMessage());
		}
		try {
			texts = intent.getStringArrayExtra(EXTRA_TEXTS);
		} catch (Exception e) {
			AppLog.e("UiAuctionGallery", e.getMessage());
		}
		try {
			injuries = intent.getStringArrayExtra(EXTRA_INJURY);
		} catch (Exception e) {
			AppLog.e("UiAuctionGallery", e.getMessage());
		}
	}

	/**
	 * Builds one page per URL: it inflates the item layout, sizes the image to screen width at a
	 * 4:3 height, and loads the image with a placeholder for empty or failed URIs. Tapping a page
	 * finishes the activity. The constructor initializes the shared ImageLoader singleton with
	 * default configuration.
	 */
	class GalleryPagerAdapter extends PagerAdapter {

		private String[] imageUrls;
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public GalleryPagerAdapter(String[] imageUrls) {
			this.imageUrls = imageUrls;

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ud_viewpager_car_img)
					.showImageOnFail(R.drawable.ud_viewpager_car_img)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();

			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View view, final int position) {
			RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.ui_viewpager_item, null);
			ImageView imageView = (ImageView) contentView.findViewById(R.id.uiiv_viewpager_item);
			TextView txtIntro = (TextView)contentView.findViewById(R.id.uitv_viewpager_item);
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = AppGlobals.screenWidth;
			// Height is three quarters of the width in integer math; for example, a width of 1080
			// gives 1080*3/4 = 810.
			lp.height = lp.width*3/4;
			imageLoader.displayImage(imageUrls[position], imageView, displayOptions);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			if (texts != null) {
				// This caption puts the counter first, for example "(3/5)  Front".
				txtIntro.setText("(" + (position + 1) + "/" + imageUrls.length + ")" + "  " + texts[position]);
			}
			((ViewPager) view).addView(contentView, 0);
			return contentView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
