/*
 * Feeds a ViewPager with vehicle pictures sized to the screen width minus 30dp, with the height
 * taken from a given width-to-height ratio. Each page is an ImageView whose picture is downloaded
 * and, while text is on, redrawn with defect dots and labels taken from pipe-separated fields of
 * its entry, by composing an off-screen RelativeLayout into a bitmap. Every page records in a
 * keyed tag the text state it was built with. getItemPosition uses that state and a replacement
 * flag to make the pager rebuild stale pages after showOrHideText or notifyDataSetChanged(List).
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.auction6.bean.CarPicsInfo;
import com.solrino.buyerphone.util.IdUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.CurrencyUtil;

import java.util.List;

public class DefectsSpotViewEntityPageAdapter extends PagerAdapter {

	private int mBitmapWidth;
	private int mBitmapHeight;
	private List<CarPicsInfo> data;
	private Context mContext;
	private ImageView mCurrentView;
	private OnClickListener onClickListener;
	private boolean isShowText;
	private CarPicsInfo mCurrentData;
	/**
	 * True only while notifyDataSetChanged(List) runs, so getItemPosition rebuilds every page for
	 * the new list.
	 */
	private boolean isDataReplaced;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public interface OnClickListener {
		void OnClick();
	}

	public DefectsSpotViewEntityPageAdapter(List<CarPicsInfo> data, Context mContext, double scale) {
		this.data = data;
		this.mContext = mContext;
		isShowText = true;
		int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
				mContext.getResources().getDisplayMetrics());
		// Scale is width over height. For example, a 1080px-wide display at density 3 loses 90px
		// for the 30dp, giving a width of 990; with scale 1.5 the height is 660.
		mBitmapWidth = DensityUtil.getDisplayWidth(mContext) - screenWidth;
		mBitmapHeight = (int) (mBitmapWidth / scale);

		diameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				mContext.getResources().getDisplayMetrics());
		radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				mContext.getResources().getDisplayMetrics());
		twoDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				mContext.getResources().getDisplayMetrics());
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				mContext.getResources().getDisplayMetrics());
		paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				mContext.getResources().getDisplayMetrics());
		paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				mContext.getResources().getDisplayMetrics());
	}

	@Override
	public int getCount() {
		// A null list shows no pages.
		return data == null ? 0 : data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private int diameter;
	private int radius;
	private int twoDp;
	private int padding;
	private int paddingTop;
	private int paddingLeft;

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		final ImageView view = new ImageView(mContext);
		// The keyed tag keeps the text state this page was built with. The unkeyed tag later holds
		// the raw bitmap, and neither overwrites the other.
		view.setTag(R.id.key, isShowText);

		ImageLoader.getInstance().downloadImage(AppManager.getContext(),
				new ImageLoaderOptions.Builder(data.get(position).getFileName()).setWidth(mBitmapWidth)
						.setHeight(mBitmapHeight).placeholder(R.drawable.ud_auction_report3_topdefault)
						.error(R.drawable.ud_auction_report3_topdefault).setCallback(bitmap -> {
							view.setTag(bitmap);
							// The list may have been replaced by a shorter one before the download
							// finishes. In that case the page keeps its placeholder instead of
							// indexing past the end.
							if (position >= data.size()) {
								return;
							}
							view.setImageBitmap(createLayout(data.get(position), bitmap));
						}).build());

		container.addView(view);
		view.setOnClickListener(v -> {
			if (null != onClickListener) {
				onClickListener.OnClick();
			}
		});

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Every page is an ImageView, so the cast holds. Clearing the tag and the bitmap drops the
		// downloaded image.
		final ImageView view = ((ImageView) object);
		view.setTag(null);
		view.setImageBitmap(null);
		container.removeView(view);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Tracks the page in front, so showOrHideText can redraw it.
		mCurrentData = data.get(position);
		mCurrentView = ((ImageView) object);
	}

	@Override
	public int getItemPosition(Object object) {
		ImageView view = (ImageView) object;
		// The page is rebuilt when its stored state differs from the current one, or while a new
		// list is being installed.
		boolean b = view.getTag(R.id.key).equals(isShowText);
		if (!b || isDataReplaced) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	public void notifyDataSetChanged(List<CarPicsInfo> data) {
		this.data = data;
		// ViewPager calls getItemPosition for each page from within notifyDataSetChanged, so
		// setting the flag around that call is enough to discard every page at once.
		isDataReplaced = true;
		notifyDataSetChanged();
		isDataReplaced = false;
	}

	public void showOrHideText(boolean b) {
		isShowText = b;
		// Before any page has been current, only the flag changes and no refresh is triggered.
		// Pages built later use the new value.
		if (mCurrentView == null) {
			return;
		}
		// The current page's key is updated first, so it stays in place while the other pages are
		// rebuilt.
		mCurrentView.setTag(R.id.key, b);
		notifyDataSetChanged();
		Bitmap bitmap = (Bitmap) mCurrentView.getTag();
		if (bitmap == null) {
			return;
		}
		mCurrentView.setImageBitmap(createLayout(mCurrentData, bitmap));
	}

	private Bitmap createLayout(CarPicsInfo bean, Bitmap bitmap) {
		if (!isShowText) {
			return bitmap;
		}
		RelativeLayout container = new RelativeLayout(mContext);
		// 添加底部图片
		addImageView(container, bitmap);
		// 添加点
		addDefectView(container, bean);
		// 点坑呢view 转成bitmap
		return convertViewToBitmap(container);
	}

	private void addImageView(RelativeLayout container, Bitmap bitmap) {
		final ImageView view = new ImageView(mContext);
		view.setImageBitmap(bitmap);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
		container.addView(view, layoutParams);
	}

	private void addDefectView(RelativeLayout container, CarPicsInfo bean){
		// Parallel pipe-separated lists: entry i of points is an x,y fraction pair, and entry i of
		// tag, color and picDes gives that point's side, icon and label. For point 0.5,0.25 in a
		// 990x660 box, absX is 495 and absY is 165.
		String[] points = bean.getPoint().split("\\|");
		String[] tags = bean.getTag().split("\\|");
		String[] colors = bean.getColor().split("\\|");
		String[] picdes = bean.getPicDes().split("\\|");

		if (points.length <= 0 || tags.length <= 0 || colors.length <= 0) {
			return;
		}

		for (int i=0; i< points.length; i++){
			String[] point = points[i].split(",");
			// The loop stops at the first point lacking both coordinates, such as an empty entry,
			// and skips all points after it.
			if (point.length < 2){
				break;
			}
			String x = point[0];
			String y = point[1];
			int absX = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(x), (double) mBitmapWidth);
			int absY = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(y), (double) mBitmapHeight);
			int generateViewId = addPointView(container, bean, absX, absY, entryAt(tags, i), entryAt(colors, i));
			addTextView(container, bean, generateViewId, entryAt(tags, i), entryAt(picdes, i));
		}
	}

	/**
	 * Missing entries become empty. An empty tag puts the dot and label on the right-hand branch,
	 * an empty color draws no icon, and an empty description gives an empty label.
	 */
	private String entryAt(String[] entries, int i) {
		return i < entries.length ? entries[i] : "";
	}

	private int addPointView(RelativeLayout container, CarPicsInfo bean, int absX, int absY, String tag, String color) {
		int id = IdUtil.generateViewId();
		ImageView view = new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(diameter, diameter);
		view.setLayoutParams(layoutParams);

		view.setId(id);
		// Color 1 and 2 choose the icon; any other value leaves the dot without an image, though
		// it is still placed and labelled.
		if ("1".equals(color)) {
			view.setImageResource(R.drawable.icon_normal_damage);
		} else if ("2".equals(color)) {
			view.setImageResource(R.drawable.icon_serious_damage);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(diameter, diameter);
		// L puts the dot's left edge at absX. Any other tag anchors the dot to the right with a
		// right margin of width minus absX, so its right edge sits at absX. Subtracting the radius
		// centres the dot on absY.
		if ("L".equals(tag)) {
			lp.setMargins(absX, absY - radius, 0, 0);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.setMargins(0, absY - radius, mBitmapWidth - absX, 0);
		}
		container.addView(view, lp);
		return id;
	}

	private void addTextView(RelativeLayout container, CarPicsInfo bean, int generateViewId, String tag, String content){
		int textViewH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				mContext.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, textViewH);
		TextView tView = new TextView(mContext);
		tView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		tView.setMaxHeight(textViewH);
		tView.setText(content);
		tView.setIncludeFontPadding(false);
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tView.setTextColor(Color.WHITE);
		// 居中
		int marginTop = textViewH / 2 - radius;
		tlp.addRule(RelativeLayout.ALIGN_TOP, generateViewId);
		if ("L".equals(tag)) {
			tView.setBackgroundResource(R.drawable.tab_right);
			tView.setPadding(paddingLeft, paddingTop, padding, paddingTop);
			tlp.addRule(RelativeLayout.RIGHT_OF, generateViewId);
			tlp.setMargins(twoDp, -marginTop, 0, 0);
		} else {
			// R 在坐标的左边,运用tab_left
			tView.setBackgroundResource(R.drawable.tab_left);
			tView.setPadding(padding, paddingTop, paddingLeft, paddingTop);
			tlp.addRule(RelativeLayout.LEFT_OF, generateViewId);
			tlp.setMargins(0, -marginTop, twoDp, 0);
		}
		container.addView(tView, tlp);
	}

	private Bitmap convertViewToBitmap(View view) {
		// Measured exactly to this adapter's box, so the composed bitmap matches the download size
		// and the marker coordinates.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(mBitmapWidth, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(mBitmapHeight, View.MeasureSpec.EXACTLY);
		view.measure(widthSpec, heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// 让控件的宽高等于测量的宽高(注意控件的宽高值在代码执行阶段才调用系统服务生成，在这之前为0)
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

}
