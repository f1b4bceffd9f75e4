/*
 * A list adapter for promotion entries. Each row loads the entry's image through GlideLoader. A
 * recommendation marker is shown only when isExtension is "1". A remaining-time text has its value
 * colored red, and the entry's activity name is shown as the description. setListData replaces the
 * backing list and appendListData adds to it, and each calls notifyDataSetChanged so the list
 * redraws.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class AdvHuoDongListAdapter extends BaseAdapter{

	private Context mContext;
	private int mRes;
	private ArrayList<CSTAdvertisement> mDataArray = new ArrayList<CSTAdvertisement>();
	
	/**
	 * A single opaque red span is reused for every row. It is attached to a fresh builder on each
	 * bind.
	 */
	private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
	private SpannableStringBuilder style;
	private Spanned spanned;
	
	public AdvHuoDongListAdapter(Context context, int res,
			ArrayList<CSTAdvertisement> dataarray) {
		mContext = context;
		mRes = res;
		// The list is kept by reference, so later appends also change the caller's list.
		mDataArray = dataarray;
	}

	@Override
	public int getCount() {
		return mDataArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataArray.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the data changes.
		return position;
	}

	public void setListData(ArrayList<CSTAdvertisement> dataArr) {
		mDataArray = dataArr;
		notifyDataSetChanged();
	}

	public void appendListData(ArrayList<CSTAdvertisement> appendArr) {
		// Adds to whichever list is current, which is the one passed to the constructor or to
		// setListData.
		mDataArray.addAll(appendArr);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the row layout are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(mRes, null);
			holder = new Holder();
			holder.adv_huodong_pic = (IMImageView) convertView.findViewById(R.id.adv_huodong_pic);
			holder.adv_tuijian_pic = (IMTextView) convertView.findViewById(R.id.adv_tuijian_pic);
			holder.daojishi_pic = (IMImageView) convertView.findViewById(R.id.daojishi_pic);
			holder.daojishi_days_tv = (IMTextView) convertView.findViewById(R.id.daojishi_days_tv);
			holder.desc_tv = (IMTextView) convertView.findViewById(R.id.desc_tv);
		} else {
			// A recycled row brings back the holder that was stored in its tag on an earlier bind.
			holder = (Holder) convertView.getTag();
		}
		CSTAdvertisement mCSTAdvertisement = mDataArray.get(position);
		Log.d("AdvHuoDongListAdapter","活动图片地址："+mCSTAdvertisement.getImgUrl());
		
		GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
				.displayImage(holder.adv_huodong_pic, mCSTAdvertisement.getImgUrl());
		
		// Comparing from the literal keeps a null isExtension on the hidden branch instead of
		// throwing.
		if("1".equals(mCSTAdvertisement.getIsExtension())){
			holder.adv_tuijian_pic.setVisibility(View.VISIBLE);//推荐标识
		}else {
			holder.adv_tuijian_pic.setVisibility(View.GONE);//推荐标识
		}
		
		// "剩余" takes two characters, so the span starts at index 2 and leaves out the last
		// character. For example, "剩余3天" colors only "3". If getTimeLast is shorter than one
		// character, the end is kept at the start and the span is empty.
		String days = "剩余"+mCSTAdvertisement.getTimeLast();
		style= new SpannableStringBuilder(days);
		style.setSpan(foregroundColorSpan, 2, Math.max(2, days.length()-1),
        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		holder.daojishi_days_tv.setText(style);
		holder.desc_tv.setText(mCSTAdvertisement.getActivityName());
		
		// The holder is stored on every bind, not only on creation. This is what lets the else
		// branch above find it when the row is reused.
		convertView.setTag(holder);
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private static class Holder {
		private IMImageView adv_huodong_pic;
		private IMTextView adv_tuijian_pic;
		private IMImageView daojishi_pic;
		private IMTextView daojishi_days_tv;
		private IMTextView desc_tv;
	}
}
