/*
 * Binds AuctionListEntityBean records to base_car_list_item rows and hands the filling of every
 * visible field to CarListItemLoadManager: image, price-state badge, title, package details,
 * attention button, price and time. Each bind hides the red-envelope animation and the licence
 * text, then attaches new click handlers that capture that row's bean. The attention button
 * toggles following through AttentionUtil and logs a MobclickAgent event chosen by the current
 * state. A row click reports the id to the listener, opens the detail screen and logs its own
 * event. The mode only sets the packageShowType extra.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.manager.carlist.CarListItemLoadManager;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.buyerphone.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageCarListAdapter extends MyBaseAdapter {

	int mType = 0;
	private List<AuctionListEntityBean> mData = new ArrayList<>();
	Context mContext;
	private Typeface mTypeface;

	public PackageCarListAdapter(int mType, Context context, List<AuctionListEntityBean> list, onClickItemListener mListener) {

		this.mType = mType;
		this.mContext = context;
		this.mData = list;
		this.mListener = mListener;
		init(mContext);
		mTypeface = Typeface.createFromAsset(context.getAssets(), "don58-Medium_V1.4.ttf");
	}

	/**
	 * Only the reference is replaced; the list view must be asked to redraw before the new records
	 * appear.
	 */
	public void setData(List<AuctionListEntityBean> list) {
		mData = list;

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 如果没有缓冲的view，也就是说这时view是空的，那么我们就初始化它
		ViewHolder viewHolder = null;
		if (convertView == null) {

			// The parent is passed so the row gets the parent's layout params, and attachToRoot is
			// false because the ListView attaches the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.base_car_list_item, parent, false);
			// 初始化 VIewHolder ,同时设置缓存的标签
			viewHolder = new ViewHolder();

			viewHolder.root = (ViewGroup) convertView.findViewById(R.id.clRoot);//底部区域
			viewHolder.carImg = (ImageView) convertView.findViewById(R.id.ivCarImg);//车的图片

			viewHolder.carName = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.startPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.carNums = (TextView) convertView.findViewById(R.id.tvDetail);//类型
			viewHolder.carIndex = (TextView) convertView.findViewById(R.id.tvTime);//开场时间

			viewHolder.btAttention = (Button) convertView.findViewById(R.id.btAttention);//关注
			viewHolder.ivState = (ImageView) convertView.findViewById(R.id.ivState);
			viewHolder.lottieView = (LottieAnimationView) convertView.findViewById(R.id.ivRedEnvelop);//小红包
			viewHolder.carLicence = (TextView) convertView.findViewById(R.id.tvLicense);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The bean is final because both click handlers capture it for this bind.
		final AuctionListEntityBean bean = mData.get(position);

		CarListItemLoadManager.loadCarImg(viewHolder.carImg, bean);
		CarListItemLoadManager.loadPriceState(viewHolder.ivState, bean);
		CarListItemLoadManager.loadTitle(viewHolder.carName, bean, false);
		CarListItemLoadManager.loadPackageDetail(viewHolder.carNums, bean);
		CarListItemLoadManager.loadAttention(viewHolder.btAttention, bean);
		CarListItemLoadManager.loadPackagePrice(viewHolder.startPrice, bean);
		CarListItemLoadManager.loadPackageCarTime(viewHolder.carIndex, bean);
		// The row click handler is set again on each bind so a recycled row opens its current
		// bean.
		onItemClick(viewHolder, bean);//底部item的点击

		// Both views are hidden on every bind, so a recycled row never keeps them visible.
		viewHolder.lottieView.setVisibility(View.GONE);
		viewHolder.carLicence.setVisibility(View.GONE);
		//关注
		viewHolder.btAttention.setOnClickListener(new View.OnClickListener() {
			@LoginFilter
			@Override
			public void onClick(View v) {
				if (FastClickUtils.isFastDoubleClick(500)) {// 防抖动
					return;
				}

				// An isAttention of 1 means the bean is currently followed, and that is passed as
				// the third argument.
				AttentionUtil.getInstance(mContext).attentionOneCar(bean.getId(), "", 1 == bean.getIsAttention(), true);

				// The analytics event uses the same flag: "BagListCancel" when the bean is
				// followed, "BagListAdd" otherwise.
				if (1 == bean.getIsAttention()) {
					MobclickAgent.onEvent(mContext, "BagListCancel");
				} else {
					MobclickAgent.onEvent(mContext, "BagListAdd");
				}

			}
		});
		return convertView;
	}

	//底部的点击
	private void onItemClick(ViewHolder viewHolder, final AuctionListEntityBean bean) {
		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			@LoginFilter
			public void onClick(View v) {
				if (FastClickUtils.isFastDoubleClick(500)) {// 防抖动
					return;
				}

				// the package car detail screen, named as the purchased package list names it
				Intent i = new Intent();
				i.setClassName(mContext, "com.solrino.buyerphone.ui.UiPackageCarDetail");
				Bundle bundle = new Bundle();
				bundle.putString("auctionId", bean.getId());
				// Mode 2 maps to show type 1; every other mode maps to 0.
				bundle.putInt("packageShowType", mType == 2 ? 1 : 0);
				i.putExtras(bundle);

				// The listener hears about the id before the detail screen starts. The
				// "BagListBagC" event is logged last.
				mListener.onClickItem(bean.getId());
				mContext.startActivity(i);
				MobclickAgent.onEvent(mContext, "BagListBagC");

			}
		});
	}

}
