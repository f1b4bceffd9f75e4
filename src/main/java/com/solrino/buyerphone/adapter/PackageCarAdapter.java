/*
 * Binds a list of package-car records to rows of ui_package_car_list_item, keeping each row's
 * views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. The mode given
 * to the constructor decides what fills the time, price and attention areas: 2 shows the user's
 * bid, 3 shows the amount payable with the channel name, and any other value shows the starting
 * price with an attention control, where mode 1 also marks every record as followed. Tapping the
 * right-hand area asks AttentionUtil to toggle following for the record's publish id. Tapping the
 * row reports that id to the listener and then opens the detail screen.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.FastClickUtils;

import java.util.ArrayList;

public class PackageCarAdapter extends MyBaseAdapter {

	/**
	 * 2: 出价列表 3: 采购单
	 */
	private int mType = 0;
	private Context mContext;
	/**
	 * The constructor replaces this list. getCount reads its size, so a null list would throw on
	 * the first layout pass.
	 */
	private ArrayList<RespPackageCarData> mData = new ArrayList<RespPackageCarData>();

	/**
	 * The context must be an Activity, because getView casts it to inflate rows.
	 */
	public PackageCarAdapter(int type, Context context,ArrayList<RespPackageCarData> list, onClickItemListener listener) {
		mType = type;
		mContext = context;
		mData = list;
		mListener = listener;
		init(mContext);
	}
	
	/**
	 * Only the reference is swapped here; rows show the new records after the list view is told to
	 * redraw, for example by notifyDataSetChanged.
	 */
	public void setData(ArrayList<RespPackageCarData> list) {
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

			// The row is inflated with no parent. The cast fails if the adapter was built with a
			// non-Activity context.
			convertView = ((Activity)mContext).getLayoutInflater().inflate(
					R.layout.ui_package_car_list_item, null);
			// 初始化 VIewHolder ,同时设置缓存的标签
			viewHolder = new ViewHolder();
			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.uirl_auction_list);//底部区域
			viewHolder.carImg = (ImageView) convertView.findViewById(R.id.uiiv_auction_list_car_image);//车的图片
			viewHolder.carName = (TextView) convertView.findViewById(R.id.uitv_auction_list_car_name);
			viewHolder.startPrice = (TextView) convertView.findViewById(R.id.uitv_auction_list_car_start_price_text);
			viewHolder.startPriceTitle = (TextView) convertView.findViewById(R.id.uitv_prefix);//价格前缀
			viewHolder.carNums = (TextView) convertView.findViewById(R.id.uitv_auction_list_car_num);//类型
			viewHolder.carIndex = (TextView) convertView.findViewById(R.id.uitv_package_car_time);//开场时间
			viewHolder.carCoupon = (TextView) convertView.findViewById(R.id.uitv_auction_list_car_category);//优惠券
			viewHolder.carAttention = (TextView) convertView.findViewById(R.id.uitv_auction_list_car_attention);//关注
			viewHolder.parent = (LinearLayout) convertView.findViewById(R.id.uill_attention_coupon);//右侧父布局
			viewHolder.packingcarState= (ImageView) convertView.findViewById(R.id.iv_packingcarState);//右上角状态
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The record is final because both click listeners capture it. New listeners are set on
		// every bind, so a recycled row always acts on its current record.
		final RespPackageCarData data = mData.get(position);

		//图片
		setCarImg(viewHolder.carImg, data.getUrl());
		//  拍品状态 0 可出价1 待起拍 2 终结  3 起拍
		if("0".equals(data.getStatus())){
			viewHolder.packingcarState.setVisibility(View.VISIBLE);
			viewHolder.packingcarState.setBackground(mContext.getResources().getDrawable(R.drawable.icon_canquotedprice));
		}else if("1".equals(data.getStatus())){
			viewHolder.packingcarState.setVisibility(View.VISIBLE);
			viewHolder.packingcarState.setBackground(mContext.getResources().getDrawable(R.drawable.icon_waitaddprice));
		}else if("3".equals(data.getStatus())){
			viewHolder.packingcarState.setVisibility(View.VISIBLE);
			viewHolder.packingcarState.setBackground(mContext.getResources().getDrawable(R.drawable.icon_onaddprice));
		}else if("2".equals(data.getStatus())){
			// Ended items ("2") hide the badge with INVISIBLE rather than GONE, so the row keeps
			// the badge's space.
			viewHolder.packingcarState.setVisibility(View.INVISIBLE);
		}

		//名称+小圈
		String cityNme = "";
		if(1==data.buyType){
			cityNme = "【小圈】  ";
		}else{
			cityNme = "  ";
		}

		// The text is parsed as HTML. For example, buyType 1, city "A" and name "B" render as
		// "【小圈】  A", a grey "  |  " and then "B".
		Spanned span = Html.fromHtml(  cityNme + data.cityName + "<font color='#999999'>  |  </font>" + data.getName());
		viewHolder.carName.setText(span);

		//车辆数  公户私户车
		String str ;
		if(1== data.owner){
			str = "公户";
		}else{
			str = "私户";
		}
		// For example, num 5 with owner 1 gives "共5辆 | 公户车". Any owner value other than 1 gives
		// 私户.
		viewHolder.carNums.setText("共" + data.getNum() + "辆 | " +  str + "车");

		//关注
		viewHolder.carAttention.setBackgroundResource(R.drawable.base_selector_attention);
		// The selector background and colour list let setSelected below switch the button between
		// its followed and unfollowed looks.
		ColorStateList colors = mContext.getResources().getColorStateList(R.color.base_selector_color_attention);
		viewHolder.carAttention.setTextColor(colors);

		// In mode 1 the button always reads followed, whatever the record's own flag says.
		if ("1".equals(data.getIsAttention()) || mType == 1) {
			viewHolder.carAttention.setSelected(true);
			viewHolder.carAttention.setText("已关注");
		} else {
			viewHolder.carAttention.setSelected(false);
			viewHolder.carAttention.setText("加关注");
		}

		viewHolder.carIndex.setBackgroundResource(R.drawable.base_shape_single_car_time_bg);
		// 4dp of left and right padding, converted to pixels for the screen density.
		viewHolder.carIndex.setPadding(DensityUtil.dip2px(mContext, 4.0f), 0, DensityUtil.dip2px(mContext, 4.0f), 0);
		
		if (mType == 2) { // 出价列表
			viewHolder.carAttention.setVisibility(View.INVISIBLE);
			//priceStatus 为 2 时不展示场次
			if("2".equals(data.priceStatus)){
				// When priceStatus is "2", the stop time and channel replace the round progress.
				viewHolder.carIndex.setText( data.getTenderStopTime() + " " + data.getChannelName());
			}else {
				// For example, hour "10:00", channel "X", index 3 and package number 12 give
				// "10:00 X 3/12包".
				viewHolder.carIndex.setText(data.packageRoundHour + " " + data.getChannelName() + " " + data.currentPackageIndex + "/" + data.chanelPackageNumber + "包");
			}
			// For example, a start price of 12.5 shows "12.5万" after the "您出价" prefix.
			viewHolder.startPrice.setText(data.getStartPrice() + "万");
			viewHolder.startPriceTitle.setVisibility(View.VISIBLE);
			viewHolder.startPriceTitle.setText("您出价");
		} else if(mType == 3){ // 采购单

			viewHolder.carAttention.setVisibility(View.INVISIBLE);
			viewHolder.carCoupon.setText(data.getChannelName());
			viewHolder.carCoupon.setVisibility(View.VISIBLE);
			viewHolder.carIndex.setText(data.getStartTime());
			viewHolder.startPriceTitle.setVisibility(View.VISIBLE);
			viewHolder.startPriceTitle.setText("您应付");
			// Mode 3 shows the total payable in place of the start price, prefixed with "您应付".
			viewHolder.startPrice.setText(data.getTotalPay() + "万");

		} else {
			viewHolder.carAttention.setVisibility(View.VISIBLE);
			viewHolder.carCoupon.setVisibility(View.INVISIBLE);
			// This is the default text for every mode other than 2 and 3. Mode 1 overwrites it
			// just below with the market name.
			viewHolder.carIndex.setText(data.packageRoundName + data.packageRoundHour + "   "  + data.currentPackageIndex + "/" + data.chanelPackageNumber + "包");
			//开始时间加包数,场次加包数
			if(mType == 1){
				viewHolder.carIndex.setText(data.packageRoundHour + " " + data.packageMarketName + " " + data.currentPackageIndex + "/" + data.chanelPackageNumber + "包");
				// Mode 1 changes the record itself, so the attention click below sends true as the
				// already-followed flag.
				data.setIsAttention("1");
			}
			viewHolder.startPrice.setText(data.getStartPrice() + "万起");
		}

		//关注
		viewHolder.parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks that come within 500 ms of the previous one are ignored.
				if (FastClickUtils.isFastDoubleClick(500)) {// 防抖动
					return;
				}
				// The third argument tells AttentionUtil whether the record is currently followed.
				// It is read at click time from the record's flag.
				AttentionUtil.getInstance(mContext).attentionOneCar(data.getPublishId(), "", "1".equals(data.getIsAttention()), true);
			}
		});
		//item
		viewHolder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastClickUtils.isFastDoubleClick(500)) {// 防抖动
					return;
				}
				// the package car detail screen, named as the purchased package list names it
				Intent i = new Intent();
				// The target screen is named by a string, so the compiler does not check that this
				// class exists.
				i.setClassName(mContext, "com.solrino.buyerphone.ui.UiPackageCarDetail");
				Bundle bundle = new Bundle();
				bundle.putString("auctionId", data.getPublishId());
				// Mode 2 opens the detail screen with show type 1; every other mode uses 0.
				bundle.putInt("packageShowType", mType == 2 ? 1 : 0 );
				i.putExtras(bundle);

				// The listener is told about the id before the detail screen starts.
				mListener.onClickItem(data.getPublishId());
				mContext.startActivity(i);
			}
		});

		return convertView;
	}

}
