/*
 * Base class for car-list adapters: it turns one auction row's raw fields into text, colours,
 * icons and visibility on a recycled row view, and builds the Intent that opens that car's detail
 * screen. Call init first, because it caches the colours, drawable ids, the no-price text and the
 * Context that the setters read later. setViewHolder inflates a row once and stores a ViewHolder
 * in its tag. The setters then fill that row's views on each bind. Several setters also return the
 * normalized string, so callers can pass a null view and reuse the text, for example in
 * packagingBundleForAuctionPage.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.solrino.base.bean.RecommendLogSerializableMap;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.base.utils.DensityUtil;

import java.util.HashMap;

/**
 * Description: 拍车和竞拍列表Adapter的基类
 */
public class MyBaseAdapter extends BaseAdapter {
	/**
	 * Set only by init; setCarImg and setStatus read it, so they depend on init having run.
	 */
	public Context mContext;
	protected onClickItemListener mListener;

	protected int mType = 0;

	/**
	 * Two numbering schemes live side by side: layout kinds 0–4 and item kinds 0–2. Their values
	 * overlap, so a number alone does not show which scheme it belongs to.
	 */
	protected int mDefaultLayout = 0;

	protected int mNormalLayout = 1;
	protected int mMiddleLayout = 2;
	protected int mTipLayout = 3;
	protected int mFilterLayout = 4;
	protected int mAttentionItem = 0;
	protected int mAuctionItem = 1;
	protected int mDivider = 2;

	/**
	 * Resolved colour values, not resource ids; they stay 0 until init runs.
	 */
	protected int mColorHl;
	protected int mColorNormal;
	protected int mColorNormal2;

	protected int mColorIndex;
	protected int mColorIndexSort;

	protected int mColorGreen;

	/**
	 * Drawable resource ids for the status badges and index backgrounds, assigned in init.
	 */
	protected int mWaitBg;
	protected int mBidingBg;
	protected int mTenderBg;
	protected int mIndexBg;
	protected int mIndexSortBg;
	protected int mWait;
	protected int mBiding;
	protected int mTender;
	protected String mNoPrice;

	/**
	 * 拍车大厅的fragment类型
	 */
	protected static final int CARLISTFAGMENT = 0;
	/**
	 * 心愿单里面的意向车型fragment
	 */
	protected static final int WISHLISTFAGMENT_WISH = 1;

	/**
	 * 心愿单里面的收藏车型fragment
	 */
	protected static final int WISHLISTFAGMENT_FAVOURITE = 2;
	/**
	 * 我的收藏车型fragment
	 */
	protected static final int FAVOURITEWISHLISTFAGMENT = 3;

	/**
	 * Row-tap callback that carries the auction id of the tapped car.
	 */
	public interface onClickItemListener {
		void onClickItem(String auctionId);
	}

	/**
	 * Resolves every colour and string once, so binding a row does no resource lookups. It must be
	 * called before any setter that uses mContext or the cached colours.
	 */
	public void init(Context context) {
		mColorHl = context.getResources().getColor(R.color.pick_car_auction_list_car_item_price);
		mColorNormal = context.getResources().getColor(R.color.white);
		mColorNormal2 = context.getResources().getColor(R.color.pick_car_auction_list_car_item_year);
		mColorGreen = context.getResources().getColor(R.color.green);
		mColorIndex = context.getResources().getColor(R.color.index_color);
		mColorIndexSort = context.getResources().getColor(R.color.index_sort_color);
		mWaitBg = R.drawable.ud_wait_bg;
		mBidingBg = R.drawable.ud_biding_bg;
		mTenderBg = R.drawable.ud_tender_bg;
		mIndexBg = R.drawable.ud_index_bg;
		mIndexSortBg = R.drawable.ud_index_sort_bg;
		mWait = R.drawable.ud_wait;
		mBiding = R.drawable.ud_biding;
		mTender = R.drawable.ud_tender;
		mNoPrice = context.getResources().getString(R.string.us_no_price);

		mContext = context;
	}

	/**
	 * Only a null convertView is inflated and wired; a recycled view comes back untouched, and the
	 * caller takes the holder from getTag. The cast requires an Activity context. Holder fields
	 * not looked up here stay null.
	 */
	public View setViewHolder(View convertView, Context context) {
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.ui_auction_list_item, null);

			ViewHolder holder = new ViewHolder();
			holder.lottieView = convertView.findViewById(R.id.hb_lottieView);
			holder.item = convertView.findViewById(R.id.uirl_auction_list);
			holder.carImg = convertView.findViewById(R.id.uiiv_auction_list_car_image);
			holder.carEmissions = convertView.findViewById(R.id.uiiv_auction_list_car_emissions);
			holder.carLicence = convertView.findViewById(R.id.uiiv_auction_list_car_licence);
			holder.carName = convertView.findViewById(R.id.uitv_auction_list_car_name);
			holder.startPrice = convertView.findViewById(R.id.uitv_auction_list_car_start_price_text);
			holder.startPriceTitle = convertView.findViewById(R.id.uitv_auction_list_car_start_price);
			holder.carCondition = convertView.findViewById(R.id.uitv_auction_list_car_condition);
			holder.carYear = convertView.findViewById(R.id.uitv_auction_list_car_year);
			holder.carMiles = convertView.findViewById(R.id.uitv_auction_list_car_start_miles);
			holder.carStatus = convertView.findViewById(R.id.uitv_auction_list_car_status);
			holder.carCoupon = convertView.findViewById(R.id.uitv_auction_list_car_coupon);
			holder.carAttention = convertView.findViewById(R.id.uitv_auction_list_car_attention);
			holder.parkingNum = convertView.findViewById(R.id.uitv_paring);
			holder.carIndex = convertView.findViewById(R.id.uitv_auction_list_car_index);
			holder.carTenderTime = convertView.findViewById(R.id.uitv_auction_list_car_tender);

			holder.parent = convertView.findViewById(R.id.uill_attention_coupon);
			holder.tvAuctionTips = convertView.findViewById(R.id.uitv_auction_tips);

			// The Lottie animation is set up once per inflated row: it loops forever and loads its
			// images from the assets "images/" folder.
			holder.lottieView.setAnimation("car_hb.json");
			holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
			holder.lottieView.setImageAssetsFolder("images/");

			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * true gives the plain inline text look (grey, 12dp, no horizontal padding); false gives the
	 * white 10dp badge look with 4dp/2dp padding around the background drawable.
	 */
	public void setPadding(TextView textView, boolean type, Context context) {
		if (type) {
			textView.setPadding(0, -4, 0, 0);
			textView.setTextColor(mColorNormal2);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		} else {
			textView.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 2));
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		}
	}

	/**
	 * Splits double dashes so they do not render as one line, e.g. "A--B" becomes "A- -B". Null
	 * returns "" and leaves the view unchanged.
	 */
	public String setCondition(TextView textView, String condition) {
		if (condition == null) {
			return "";
		}

		condition = condition.replace("--", "- -");
		if (textView != null) {
			textView.setText(condition);
		}
		return condition;
	}

	/**
	 * Only the part below one hour is shown, with the value read as seconds: 3725 becomes 3725 %
	 * 3600 = 125, which is 2 min 5 s, shown as "02:05".
	 */
	public void setTenderTime(long time, TextView tenderTime) {
		time = time % (60 * 60);
		final long minute = time / 60;
		final long second = time % 60;

		// 报价倒计时
		final String sost = String.format("%02d", minute) + ":" + String.format("%02d", second);
		tenderTime.setText(Html.fromHtml("<font color='#9a9a9a'>报价剩余</font><font color='#fe6442'>" + sost + "</font>"));
		tenderTime.setPadding(0, 0, 0, 0);
		tenderTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	}

	/**
	 * Same arithmetic as setTenderTime, but it returns plain text without the HTML colours.
	 */
	public String getTenderTime(long time) {
		time = time % (60 * 60);
		final long minute = time / 60;
		final long second = time % 60;

		// 报价倒计时
		final String sost = String.format("%02d", minute) + ":" + String.format("%02d", second);

		return "报价剩余" + sost;
	}

	public void setCarName(TextView textView, String name) {
		textView.setText(name);
	}

	/**
	 * Glide shows the same default drawable while loading and on failure, so a null or broken URL
	 * still fills the slot.
	 */
	public void setCarImg(ImageView carImg, String img) {
		Glide.with(mContext).load(img).placeholder(R.drawable.attention_default).error(R.drawable.attention_default).into(carImg);
	}

	/**
	 * 设置车位号码
	 * @param show 状态
	 * @param num  车位号码
	 */
	public void setCarParkingNum(TextView tv, boolean show, String num) {
		// INVISIBLE rather than GONE keeps the row layout from shifting when no parking number is
		// shown.
		if (show) {
			tv.setVisibility(View.VISIBLE);
			tv.setText("车位：" + num);
		} else {
			tv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 车辆排放标准
	 */
	public void setCarEmission(TextView textView, String carEmission) {
		if (StringUtils.isEmpty(carEmission)) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(carEmission);
		}
	}

	/**
	 * 设置汽车牌照（上牌时间）
	 */
	public String setCarPlace(TextView textView, String carPlace) {
		// Empty, "0" and both spellings of the unregistered marker all collapse to the single
		// label "未上牌".
		if (StringUtils.isEmpty(carPlace) || "未上".equals(carPlace) || "0".equals(carPlace) || "未上牌".equals(carPlace)) {
			carPlace = "未上牌";
		}
		if (textView != null) { textView.setText(carPlace); }
		return carPlace;
	}

	/**
	 * "2018" gives "2018年上牌". Empty, "-1" or an unregistered marker gives "未上牌". The view gets a
	 * trailing "/" as a separator, and the return value does not.
	 */
	public String setCarYear(TextView textView, String year) {
		String carDate = "未上牌";
		if (!StringUtils.isEmpty(year) && ! "-1".equals(year) && !"未上牌".equals(year) && !"未上".equals(year)) {
			carDate = year + "年上牌";
		}
		if (textView != null) {
			textView.setText(carDate + "/");
		}
		return carDate;
	}

	public void setCarReserve(TextView carPrice, TextView carPriceType, String PriceType, int auctionType,
							  String defaultPrice) {
		// No price is shown when PriceType is "1" or when the incoming price already contains the
		// no-price text; both checks skip empty values.
		if ("1".equals(PriceType) || (!TextUtils.isEmpty(mNoPrice) && !TextUtils.isEmpty(defaultPrice) && defaultPrice.contains(mNoPrice))) {// 不保留1; 保留 0
			carPrice.setText(mNoPrice);
			// The tag keeps a plain "<price>万" string alongside whatever decorated text is
			// displayed.
			carPrice.setTag("0.00万");
			if (carPriceType != null) {
				carPriceType.setVisibility(View.GONE);
			}
		} else {
			// auctionType 0 shows "<price>万" next to the separate type label when one is given;
			// otherwise the label is folded into the text as "<price>万起".
			if (auctionType == 0) {// 报价
				if (carPriceType != null) {
					carPrice.setText(defaultPrice + "万");
					carPriceType.setVisibility(View.VISIBLE);
				}else {
					carPrice.setText(defaultPrice + "万起");
				}

			} else {//竞价
				carPrice.setText("保留价:" + defaultPrice + "万");
				if (carPriceType != null) {
					carPriceType.setVisibility(View.GONE);
				}
			}
			carPrice.setTag(defaultPrice + "万");

		}
	}

	/**
	 * The "2" and "1" checks run after the in-line branch and override it, so those two statuses
	 * always get their badge look, even when not in line. For an in-line status outside 0–2, the
	 * text and icon are left as they were and only the padding is reset.
	 */
	public void setStatus(TextView carStatus, boolean isInLine, String status, String statusStr) {
		if (isInLine) {
			if ("0".equals(status)) {
				carStatus.setText("正在报价");
				carStatus.setCompoundDrawablesWithIntrinsicBounds(mTender, 0, 0, 0);
				carStatus.setBackgroundResource(mTenderBg);
			}
			setPadding(carStatus, false, mContext);
		} else {
			carStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Clears the badge background so the plain inline style does not show a leftover badge
			// on a recycled view.
			carStatus.setBackgroundColor(0);
			carStatus.setText(statusStr);
			setPadding(carStatus, true, mContext);
		}

		if ("2".equals(status)) {
			carStatus.setText("正在加价");
			carStatus.setCompoundDrawablesWithIntrinsicBounds(mBiding, 0, 0, 0);
			carStatus.setBackgroundResource(mBidingBg);
			setPadding(carStatus, false, mContext);
		}
		if ("1".equals(status)) {
			carStatus.setText("等待加价");
			carStatus.setCompoundDrawablesWithIntrinsicBounds(mWait, 0, 0, 0);
			carStatus.setBackgroundResource(mWaitBg);
			setPadding(carStatus, false, mContext);
		}
	}

	public void setAttention(TextView carAttention, String isAttention) {
		// Any value other than "1", null included, shows the not-followed style.
		if ("1".equals(isAttention)) {// 1.已关注0.未关注
			carAttention.setBackgroundResource(R.drawable.ud_get_verification_code_press_bg);
			carAttention.setTextColor(mColorNormal);
			carAttention.setText("已关注");
		} else {
			carAttention.setBackgroundResource(R.drawable.ud_get_verification_code_bg);
			carAttention.setTextColor(mColorHl);
			carAttention.setText("加关注");
		}
	}

	/**
	 * 设置参与排序
	 */
	public void setIndex(TextView carIndex, TextView carTenderTime, DealerCarItem item, String status, boolean isInLine) {
		// Channel type "3" rows show a countdown instead of a rank, and only while status is "0".
		if ("3".equals(item.getChannelType())) {
			carIndex.setVisibility(View.GONE);
			if ("0".equals(status)) {
				carTenderTime.setVisibility(View.VISIBLE);
				setTenderTime(item.getTenderEndTime(), carTenderTime);
			} else {
				carTenderTime.setVisibility(View.INVISIBLE);
			}
		} else {
			if (isInLine) {
				carIndex.setVisibility(View.VISIBLE);
				// Negative currentIndex means not yet ranked, 0 hides the rank, and a positive
				// index shows "rank/total", e.g. 3 of 12 gives "3/12".
				if (item.getCurrentIndex() < 0) {
					carIndex.setText("待排序");
					carIndex.setTextColor(mColorIndexSort);
				} else if (item.getCurrentIndex() == 0) {
					carIndex.setVisibility(View.GONE);
				} else {
					carIndex.setText(item.getCurrentIndex() + "/" + item.getChannelCount());
					carIndex.setTextColor(mColorIndex);
				}
				carTenderTime.setVisibility(View.INVISIBLE);
			} else {
				carIndex.setVisibility(View.GONE);
				carTenderTime.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置排序
	 */
	public void setIndex(TextView carIndex, DealerCarItem item, String status, boolean isInLine) {
		// Single-view variant. For channel type "3" with a status other than "0", the view is not
		// touched at all. Otherwise the channel name prefixes the rank, e.g. "name 3/12".
		if ("3".equals(item.getChannelType())) {
			if ("0".equals(status)) {
				setTenderTime(item.getTenderEndTime(), carIndex);
			}
		} else {
			if (isInLine) {
				carIndex.setVisibility(View.VISIBLE);
				if (item.getCurrentIndex() < 0) {
					carIndex.setText(item.getChannelName() + " 待排序");
				} else if (item.getCurrentIndex() == 0) {
					carIndex.setText(item.getChannelName());
				} else {
					carIndex.setText(item.getChannelName() + " " + item.getCurrentIndex() + "/" + item.getChannelCount());
				}
			} else {
				carIndex.setText(item.getChannelName());
			}
		}
	}

	/**
	 * 组装跳转竞拍详情页的Intent
	 */
	public Intent packagingBundleForAuctionPage(Bundle bundle, int showType, String parmAuctionId, String parmCarName,
												String carRegisterTime, String parmCarConditionLevel,
												String parmIsAttention, String parmCarEmissionStandard,
												String carPicture, String parmPriceType, String parmPrice,
												String parmIsPriceReserve, String parmDrivingDistance, String parmDisp,
												int vehicleId, String appType, int redFlag) {
		// Delegates with no recommendation log, so that bundle entry is left out.
		return packagingBundleForAuctionPage(bundle, showType, parmAuctionId, parmCarName, carRegisterTime,
				parmCarConditionLevel, parmIsAttention, parmCarEmissionStandard, carPicture, parmPriceType,
				parmPrice, parmIsPriceReserve, parmDrivingDistance, parmDisp, vehicleId, appType, redFlag, null);
	}

	/**
	 * 组装跳转竞拍详情页的Intent
	 */
	public Intent packagingBundleForAuctionPage(Bundle bundle, int showType, String parmAuctionId, String parmCarName,
												String carRegisterTime, String parmCarConditionLevel,
												String parmIsAttention, String parmCarEmissionStandard,
												String carPicture, String parmPriceType, String parmPrice,
												String parmIsPriceReserve, String parmDrivingDistance, String parmDisp,
												int vehicleId, String appType, int redFlag,
												HashMap<String, String> recommendLog) {
		// The caller's Bundle is filled in place and then attached to the Intent.
		bundle.putInt("showType", showType);
		bundle.putString("auctionId", parmAuctionId);
		bundle.putString("carName", parmCarName);
		// The summary omits the displacement when unregistered: "未上牌/5万" versus "2018年上牌/2.0L/5万".
		// It matches the label that setCarYear returns.
		carRegisterTime = "未上牌".equals(carRegisterTime) ? ("未上牌/" + parmDrivingDistance) :
				(carRegisterTime + "/" + parmDisp + "/" + parmDrivingDistance);
		bundle.putString("carBasicInfo", carRegisterTime);
		bundle.putString("carConditionLevel", parmCarConditionLevel);
		bundle.putString("attentionState", parmIsAttention);
		bundle.putString("carEmissionStandard", parmCarEmissionStandard);
		bundle.putString("showDefaultPic", carPicture);
		// The price prefix is written only for a non-empty type: "1" selects the starting-price
		// prefix and any other value selects the reserve prefix.
		if (!StringUtils.isEmpty(parmPriceType)) {
			if ("1".equals(parmPriceType)) {
				bundle.putString("carPricePrefix", "起步价：");
			} else {
				bundle.putString("carPricePrefix", "保留价：");
			}
		}
		bundle.putString("carPrice", parmPrice);
		bundle.putString("isNoReservePrice", parmIsPriceReserve);
		// The vehicleId argument is stored under the "comeFrom" key.
		bundle.putInt("comeFrom", vehicleId);
		bundle.putInt("redCar", redFlag);
		if (null != recommendLog) {
			// Wrapped in RecommendLogSerializableMap so the map can go into the Bundle as a
			// Serializable.
			RecommendLogSerializableMap recommLogMap = new RecommendLogSerializableMap();
			recommLogMap.setMap(recommendLog);
			bundle.putSerializable("recommendLog", recommLogMap);
		}

		Intent gotoDetailPage = new Intent();
		// switch on a String throws NullPointerException if appType is null. An unknown type
		// leaves the Intent without a target class. The detail screens are named by class name,
		// as the attention list names them.
		switch (appType) {
			case "6":
				gotoDetailPage.setClassName(mContext, "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix");
				break;
			case "500":
				gotoDetailPage.setClassName(mContext, "com.solrino.buyerphone.auction.UiAuctionDetail");
				break;
			case "3":
				gotoDetailPage.setClassName(mContext, "com.solrino.buyerphone.ui.UiAuctionReport3");
				break;
			case "2":
				gotoDetailPage.setClassName(mContext, "com.solrino.buyerphone.ui.UiAuction");
				break;
			default:
				break;
		}
		gotoDetailPage.putExtras(bundle);

		return gotoDetailPage;
	}

	/**
	 * Defaults that report an empty list; the row-binding helpers above carry the shared logic.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return null;
	}

	/**
	 * Field holder kept in each row's tag so binds skip findViewById. setViewHolder fills only
	 * some of these fields.
	 */
	public class ViewHolder {
		LottieAnimationView lottieView;
		RelativeLayout item;
		ImageView carImg;
		ImageView carStatusImg;
		TextView carEmissions;
		TextView carLicence;
		TextView carName;
		TextView startPrice;
		TextView startPriceTitle;
		TextView carCondition;
		TextView carYear;
		TextView carMiles;
		TextView carStatus;
		TextView carCoupon;
		TextView carAttention;
		TextView carNums;
		TextView parkingNum;

		TextView carIndex;
		TextView carTenderTime;

		Button btAttention;
		TextView tvDetail;
		TextView tvTime;
		TextView tvAuctionTips;

		ViewGroup root;
		View divider;
		LinearLayout parent;
		ImageView ivState;
		ImageView packingcarState;

		View allView;
	}
}
