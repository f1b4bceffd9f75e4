/*
 * Lists quick-business leads. Each row shows a name with its city, a time, the content, an
 * optional picture, chat and phone buttons and an expired overlay. The single click listener
 * passed to the constructor is attached to the chat button, the phone button and the picture when
 * a row is first inflated. Each getView then updates those views' tags with the current item, or
 * the full picture URL for the picture, so the listener can tell which row was clicked. The list
 * can be replaced, cleared or appended, and each change notifies the list view.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.component.CarQuickBusinessItemButton;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CarQuickBusinessListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CarQuickBusinessItemVO> mArrayList;
	private View.OnClickListener mOnClickListener;
	private GlideDisplayer mGlideDisplayer;

	/**
	 * Returns the list the adapter holds, not a copy, so changes made to it show up after the next
	 * refresh.
	 */
	public ArrayList<CarQuickBusinessItemVO> getmArrayList() {
		return mArrayList;
	}

	public CarQuickBusinessListAdapter(Context context,
			ArrayList<CarQuickBusinessItemVO> arrayList,
			View.OnClickListener onClickListener) {
		this.mContext = context;
		this.mArrayList = arrayList;
		this.mOnClickListener = onClickListener;
		// Made once per adapter and reused for every row's image load.
		this.mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
	}

	public void clearListData() {
		// Installs a new list rather than emptying the old one, so a list handed in earlier by a
		// caller is left as it was.
		this.mArrayList = new ArrayList<CarQuickBusinessItemVO>();
		this.notifyDataSetChanged();
	}

	public void setListData(ArrayList<CarQuickBusinessItemVO> dataArr) {
		this.mArrayList = dataArr;
		this.notifyDataSetChanged();
	}

	public void appendListData(ArrayList<CarQuickBusinessItemVO> appendArr) {
		// Appends into the list currently held, which after setListData is the caller's own list.
		this.mArrayList.addAll(appendArr);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mArrayList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Uses the position as the id, so ids shift when items are added or removed ahead of a
		// row.
		return pos;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int pos, View converView, ViewGroup parent) {
		Holder holder;
		if (converView == null) {
			converView = LayoutInflater.from(mContext).inflate(
					R.layout.car_quickbusiness_list_item, parent, false);
			holder = new Holder();
			holder.name = (com.dortefen.bangbang.uicomponents.IMTextView) converView
					.findViewById(R.id.car_quickbusiness_item_name);
			holder.time = (com.dortefen.bangbang.uicomponents.IMTextView) converView
					.findViewById(R.id.car_quickbusiness_item_time);
			holder.content = (com.dortefen.bangbang.uicomponents.IMTextView) converView
					.findViewById(R.id.car_quickbusiness_item_content);
			holder.img = (ImageView) converView
					.findViewById(R.id.car_quickbusiness_item_img);
			holder.chatBtn = (CarQuickBusinessItemButton) converView
					.findViewById(R.id.car_quickbusiness_item_menu_chatbtn);
			holder.phoneBtn = (CarQuickBusinessItemButton) converView
					.findViewById(R.id.car_quickbusiness_item_menu_phonebtn);
			holder.shixiao = (com.dortefen.bangbang.uicomponents.IMRelativeLayout) converView
					.findViewById(R.id.car_quickbusiness_item_shixiao);
			converView.setTag(holder);

			// 设置点击事件
			holder.chatBtn.setOnClickListener(mOnClickListener);
			holder.phoneBtn.setOnClickListener(mOnClickListener);
			holder.img.setOnClickListener(mOnClickListener);
		} else {
			holder = (Holder) converView.getTag();
		}
		// local show data
		CarQuickBusinessItemVO cur = mArrayList.get(pos);
		// set data to views
		String nameHtml = cur.getName() + "<font color='#a5a6a7'> ("
				+ cur.getCity() + ")</font>";
		// The city is wrapped in gray font markup and the whole string is parsed as HTML, so the
		// name and city are drawn in different colors.
		holder.name.setText(Html.fromHtml(nameHtml));
		holder.time.setText(cur.getShowTime());
		holder.content.setText(cur.getContent());
		holder.chatBtn.setTag(cur);
		holder.phoneBtn.setTag(cur);
		// 这里为了提供最大化的图片数据，所以赋值picsurl
		holder.img.setTag(R.id.glide_image_tag_id, cur.getPicsUrl());

		// 判断是否有图片
		if (!StringUtils.isNullOrEmpty(cur.getShowPic())) {
			// 加载网络图片
			GlideLoader.getInstance()
					.buildDisplayer(mGlideDisplayer)
					// 显示网络图片
					.displayImage(holder.img,
							"http://pic.example" + cur.getShowPic());
			holder.img.setVisibility(View.VISIBLE);
		} else {
			holder.img.setVisibility(View.GONE);
		}

		// 判断是否有UID
		if (cur.getUid() <= 0) {
			holder.chatBtn.setVisibility(View.GONE);
		} else {
			holder.chatBtn.setVisibility(View.VISIBLE);
		}
		// State 4 shows the expired overlay. Both branches set the same text style, so the
		// overlay's visibility is the only thing that differs.
		if (cur.getState() == 4) {
			// 设置字体颜色
			holder.chatBtn.setTextStyle(R.style.as_normal_size_16_text);
			holder.phoneBtn.setTextStyle(R.style.as_normal_size_16_text);
			// 如果失效
			holder.shixiao.setVisibility(View.VISIBLE);
			// Asks for the overlay to be redrawn on the next frame; postInvalidate may be called
			// from any thread.
			holder.shixiao.postInvalidate();// 刷新视图
		} else {
			// 设置字体颜色
			holder.chatBtn.setTextStyle(R.style.as_normal_size_16_text);
			holder.phoneBtn.setTextStyle(R.style.as_normal_size_16_text);
			// 如果不失效
			holder.shixiao.setVisibility(View.GONE);
		}
		return converView;
	}

	/**
	 * Keeps the views found at inflation, so recycled rows are rebound without looking them up
	 * again.
	 */
	private static class Holder {
		public IMTextView name;
		public IMTextView time;
		public IMTextView content;
		public ImageView img;
		public CarQuickBusinessItemButton chatBtn;
		public CarQuickBusinessItemButton phoneBtn;
		public IMRelativeLayout shixiao;
	}

}
