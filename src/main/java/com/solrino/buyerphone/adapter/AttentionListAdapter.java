/*
 * Binds a list of auction entries to reusable rows for the followed-cars fragment, and sends a row
 * tap to a screen chosen by the adapter's type and the entry's sourceFrom. getView reuses or
 * inflates a row through setAttentionViewHolder and fills it through CarListItemLoadManager plus
 * the local loadCondition and loadTime. It then wires three click handlers: the follow button, the
 * red-envelope animation and the row itself. Row taps pass through onItemClick into
 * onCarItemClick, which is guarded by the mHasClick flag shared with the fragment. The list is
 * held by reference, and updateData only swaps that reference without refreshing any view.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.constants.Key;
import com.solrino.base.manager.carlist.CarListItemLoadManager;
import com.solrino.base.utils.ParseUtils;
import com.solrino.base.utils.RedEnvlopeInstructionsUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.UiAttentionCarFragment;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.buyerphone.util.CurveUtil;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 关注车辆列表adapter
 */
public class AttentionListAdapter extends MyBaseAdapter {

    /**
     * Owning fragment; onCarItemClick reads its mReqAttention and mComeFrom fields and opens
     * screens through its forward method.
     */
    private UiAttentionCarFragment mAttentionFragment;
    /**
     * Backing list, read directly by getCount and getView, so it must not be null.
     */
    private ArrayList<AuctionListEntityBean> mData;

    /**
     * Picks the tap target in onCarItemClick: 0 and 5 open auction detail, 1 opens it sliding in
     * from the right, 2 shows emission results, 3 a violation query and 4 a price curve.
     */
    private int mType;// 0:关注车辆
    /**
     * Compared with Key.FOOLE_TAB to decide whether a follow-button tap is logged as an analytics
     * event.
     */
    private int mtab;
    /**
     * Set when a row tap is accepted, so that later taps are dropped; see onCarItemClick.
     */
    private boolean mHasClick = false;

    /**
     * fragment.getActivity() must be non-null here, because this context is later cast to Activity
     * when rows are inflated.
     */
    public AttentionListAdapter(UiAttentionCarFragment fragment, ArrayList<AuctionListEntityBean> datas, int type, int tab) {

        mAttentionFragment = fragment;
        mContext = fragment.getActivity();
        init(mContext);

        mData = datas;
        mType = type;
        mtab = tab;

    }

    /**
     * Only the reference changes; the list view does not redraw until notified elsewhere.
     */
    public void updateData(ArrayList<AuctionListEntityBean> datas) {
        this.mData = datas;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null, and getItemId returns 0; rows get their data by indexing mData directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setHasClick(boolean hasClick) {
        this.mHasClick = hasClick;
    }

    /**
     * Each call re-binds every view and re-sets all three listeners, because a recycled row still
     * holds the listeners of the entry it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ev = setAttentionViewHolder(convertView, mContext);
        ViewHolder holder = (ViewHolder) ev.getTag();
        final AuctionListEntityBean bean = mData.get(position);

        CarListItemLoadManager.loadTitle(holder.carName, bean, false);
        CarListItemLoadManager.loadCarImg(holder.carImg, bean);
        CarListItemLoadManager.loadDetail(holder.tvDetail, bean);
        loadCondition(holder.carLicence, bean);


        CarListItemLoadManager.loadPrice(holder.startPrice, bean);
        CarListItemLoadManager.loadAttention(holder.btAttention, bean);
        CarListItemLoadManager.loadRedEnvelop(holder.lottieView, bean);
        CarListItemLoadManager.loadPriceState(holder.ivState, bean);
        loadTime(holder.tvTime, bean);
        onItemClick(holder, bean);
        // The lambda captures this position's bean, so the follow toggle acts on the entry the row
        // shows right now.
        holder.btAttention.setOnClickListener(v -> {
            if (Key.FOOLE_TAB == mtab) {
                MobclickAgent.onEvent(mContext, "AttentionCarChangeAttention");
            }
            AttentionUtil.getInstance(mContext).attentionOneCar(String.valueOf(bean.getId()), String.valueOf(bean.getCarSourceID()), true, false);
        });
        holder.lottieView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "SDK-RedpacketAttentionListButtonC");
            // The auction id is stored in the shared helper before its dialog opens, so the dialog
            // refers to this entry.
            RedEnvlopeInstructionsUtil.getInstance().setPublishId(bean.getId() + "");
            RedEnvlopeInstructionsUtil.getInstance().showDialog(mContext);
        });
        return ev;
    }

    private void loadCondition(TextView textView, final AuctionListEntityBean bean) {
        // Source type 26 hides the condition label; any other type shows it again, undoing GONE
        // left by a recycled row.
        if (bean.getSourceType() == 26) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            CarListItemLoadManager.loadCondition(textView, bean);
        }
    }

    /**
     * Builds the status line from a channel part and a time part, and adds a space after each part
     * that is non-empty. Status "2" gives "正在加价 "; status "1" with currentPublishOrder 3 gives
     * "等待加价 3辆车后开拍 ".
     */
    private void loadTime(TextView tvTime, final AuctionListEntityBean bean) {
        String time = "";
        String channel = "";
        switch (bean.getAuctionStatus()) {
            case "0":
                // Channel type "3" shows the tender end time, parsed as a long and formatted by
                // getTenderTime, and leaves the channel part empty.
                if ("3".equals(bean.getChannelType())) {
                    if ("0".equals(bean.getAuctionStatus())) {
                        time = CarListItemLoadManager.getTenderTime(ParseUtils.parseLong(bean.getTenderEndTime()));
                    }
                } else {
                    // 渠道名加当前排位
                    String ranking = "";
                    // A negative index gives "待排序" and zero gives no ranking; index 2 with channel
                    // count 8 gives "2/8辆", so the part reads the channel name, a space, then
                    // "2/8辆".
                    if (bean.getCurrentIndex() < 0) {
                        ranking = "待排序";
                    } else if (bean.getCurrentIndex() == 0) {
                        ranking = "";
                    } else {
                        ranking = bean.getCurrentIndex() + "/" + bean.getChannelCount() + "辆";
                    }
                    channel = bean.getChannelName() + " " + ranking;
                }
                break;
            case "2":
                channel = "正在加价";
                break;
            // Status "1" and every unlisted status share the waiting text and the queue position.
            case "1":
            default:
                channel = "等待加价";
                time = bean.getCurrentPublishOrder() + "辆车后开拍";
                break;
        }
        StringBuilder appendTime = new StringBuilder();
        if (!TextUtils.isEmpty(channel)) {
            appendTime.append(channel);
            appendTime.append(" ");
        }
        if (!TextUtils.isEmpty(time)) {
            appendTime.append(time);
            appendTime.append(" ");
        }
        // StringBuilder is a CharSequence, so it is set directly; an empty result clears text left
        // by a recycled row.
        tvTime.setText(appendTime);
    }

    /**
     * Bean fields are copied into finals at bind time, and the click handler sends these copies
     * rather than re-reading the bean.
     */
    private void onItemClick(ViewHolder holder, final AuctionListEntityBean bean) {
        /** 车辆状况*/
        final String vehicleCondition = bean.getVehicleCondition();
        /** 车牌号*/
        final String licenseNumber = bean.getLicenseNumber();
        /** 车牌照城市*/
        final String licenseCityName = bean.getLicenseCityName();
        /** 车牌照城市id*/
        final String licenseCityCode = bean.getLicenseCityCode();
        /** 发动机号*/
        final String engineNum = bean.getEngineNum();
        /** 车架号*/
        final String carIdentityNumber = bean.getCarIdentityNumber();
        /** 车型ID*/
        final String carTrimID = String.valueOf(bean.getCarTypeId());
        /** 城市id*/
        final String cityId = String.valueOf(bean.getCityId());
        /** 年份*/
        final String year = bean.getYear();
        /** 月份*/
        final String month = bean.getLicenseMonth();
        /** 标题*/
        final String title = bean.getAuctionTitle();
        /** 里程*/
        final String mileage = bean.getKilometers();
        /** 车辆所在城市名称*/
        final String cityName = bean.getCarCityName();
        /** 车源ID*/
        final String carSourceId = String.valueOf(bean.getCarSourceID());
        /** 竞拍ID*/
        final String auctionId = String.valueOf(bean.getId());
        // Converted to a string because onCarItemClick switches on its string form.
        final String sourceFrom = String.valueOf(bean.getSourceFrom());
        holder.root.setOnClickListener(v -> onCarItemClick(auctionId, sourceFrom, carTrimID, licenseNumber, licenseCityName, licenseCityCode, engineNum, carIdentityNumber,
                title, mileage, cityId, cityName, vehicleCondition, year, month, carSourceId, v));
    }

    /**
     * The fragment's current publish id is set from auctionId for every type; then mType fills a
     * Bundle and a target class name.
     */
    public void onCarItemClick(String auctionId, String sourceFrom, String carTrimID, String licenseNumber, String licenseCityName,
                               String licenseCityCode, String engineNum, String carIdentityNumber, String title,
                               String mileage, String cityId, String cityName, String vehicleCondition, String year,
                               String month, String carSourceId, View v) {
        // A single tap opens at most one screen: once set, further item taps are ignored until
        // setHasClick(false) is called from outside this adapter; in this class only a tap that
        // opens nothing clears the flag.
        if (mHasClick) {
            return;
        }
        MobclickAgent.onEvent(mContext, "AttentionCarItem");
        mHasClick = true;
        boolean addFromRight = false;
        String calssName = "";
        Bundle data = new Bundle();
        mAttentionFragment.mReqAttention.setCurrentPublishId(ParseUtils.parseInt(auctionId));
        switch (mType) {
            case 0: // 关注车辆
            // Type 5 takes the type 0 path, but its comeFrom value of 2 overwrites the 1 put just
            // before.
            case 5:
                data.putString("auctionId", auctionId);
                data.putInt("showType", 0);
                data.putInt("comeFrom", 1);
                if (mType == 5) {
                    data.putInt("comeFrom", 2);
                }

                // sourceFrom selects the detail screen by its fully qualified class name, which
                // forward takes as a string; unlisted codes leave the name empty.
                switch (sourceFrom) {
                    case "500":
                        calssName = "com.solrino.buyerphone.auction.UiAuctionDetail";
                        break;
                    case "6":
                        calssName = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix";
                        break;
                    case "2":
                        calssName = "com.solrino.buyerphone.ui.UiAuction";
                        break;
                    case "3":
                        calssName = "com.solrino.buyerphone.ui.UiAuctionReport3";
                        break;
                    default:
                        break;
                }
                break;

            // Same mapping as type 0, but comeFrom is copied from the fragment and the screen
            // slides in from the right.
            case 1:
                data.putString("auctionId", auctionId);
                data.putInt("showType", 0);
                data.putInt("comeFrom", mAttentionFragment.mComeFrom);
                switch (sourceFrom) {
                    case "500":
                        calssName = "com.solrino.buyerphone.auction.UiAuctionDetail";
                        break;
                    case "6":
                        calssName = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix";
                        break;
                    case "2":
                        calssName = "com.solrino.buyerphone.ui.UiAuction";
                        break;
                    case "3":
                        calssName = "com.solrino.buyerphone.ui.UiAuctionReport3";
                        break;
                    default:
                        break;
                }
                addFromRight = true;
                break;

            // Only the trim id is sent; the car type and trim name go as empty strings.
            case 2: // 排放检测
                data.putString("carType", "");
                data.putString("carTrimID", carTrimID);
                data.putString("carTrimName", "");
                calssName = "com.solrino.buyerphone.ui.UiEmissionResult";
                break;

            case 3: // 违章查询
                data.putString("carNo", licenseNumber);
                data.putString("carCity", licenseCityName);
                data.putString("carCityNo", licenseCityCode);
                data.putString("carEngine", engineNum);
                data.putString("carVin", carIdentityNumber);
                data.putString("from", "attentionList");
                calssName = "com.solrino.buyerphone.ui.UiIllegalResult";
                break;

            // Type 4 does not forward a screen. It hands its values to CurveUtil.urlCurve and
            // returns before the final step, so mHasClick stays set.
            case 4:
                String carname;
                if (StringUtils.isEmpty(title)) {
                    carname = "无";
                } else {
                    // Drops the text up to and including the first space, so "Brand Model 2.0"
                    // becomes "Model 2.0". With no space, indexOf gives -1 and the whole title is
                    // kept.
                    int index = title.indexOf(" ");
                    carname = title.substring(index + 1);
                }
                data.putString("carname", carname);
                // Mileage is sent as a bucket code from getMiles, not as the raw value.
                String mileAges = getMiles(mileage);
                data.putString("mileage", mileAges);
                data.putString("provincename", "");
                data.putString("cityid", cityId);
                data.putString("cityname", cityName);
                data.putString("cartrimid", carTrimID);
                // vehicleCondition must be non-null; each plus sign is percent-encoded as %2B,
                // both here and in the urlCurve call.
                data.putString("carcondition", vehicleCondition.replace("+", "%2B"));
                String buyCarDate;
                // With no year, the current year and month are formatted with the yyyy年MM月
                // pattern.
                if (StringUtils.isEmpty(year)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                    buyCarDate = sdf.format(Calendar.getInstance().getTime());
                } else {
                    // The month is zero-padded to two digits: 3 gives "03" and 11 stays "11".
                    int mouthInt = ParseUtils.parseInt(month);
                    String mouthStr;
                    if (mouthInt < 10) {
                        mouthStr = "0" + mouthInt;
                    } else {
                        mouthStr = "" + mouthInt;
                    }
                    // Two-digit years below 50 get "20" in front and others get "19": year "15"
                    // with month "3" gives "2015年03月", and "98" gives "1998年…".
                    int nowYear = ParseUtils.parseInt(year);
                    if (50 > nowYear) {
                        buyCarDate = "20" + year + "年" + mouthStr + "月";
                    } else {
                        buyCarDate = "19" + year + "年" + mouthStr + "月";
                    }
                }
                data.putString("buycardate", buyCarDate);
                data.putString("year", year);
                data.putString("from", "");
                CurveUtil.getInstance(mContext).urlCurve(mContext, true, mileAges, cityName, buyCarDate, carTrimID,
                        cityId, cityName, "", carname, carSourceId, vehicleCondition.replace("+", "%2B"), year, "attentioncar");
                Logger.e("1", "buycardate=" + buyCarDate + "mileage=" + mileAges + "miles=" + mileage);
                return;

        }

        // An unknown sourceFrom leaves the class name empty and the tap opens nothing, so
        // mHasClick is cleared again.
        if (!StringUtils.isEmpty(calssName)) {
            mAttentionFragment.forward(calssName, addFromRight, false, true, data, -1);
        } else {
            mHasClick = false;
        }

    }

    /**
     * Inflates only when no recycled view is passed. The new row stores its ViewHolder as its tag,
     * which getView reads back; the context must be an Activity.
     */
    public View setAttentionViewHolder(View ev, Context context) {
        if (ev == null) {
            ev = ((Activity) context).getLayoutInflater().inflate(R.layout.base_car_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.lottieView = ev.findViewById(R.id.ivRedEnvelop);
            holder.root = ev.findViewById(R.id.clRoot);
            holder.carImg = (ImageView) ev.findViewById(R.id.ivCarImg);
            holder.carLicence = (TextView) ev.findViewById(R.id.tvLicense);
            holder.carName = (TextView) ev.findViewById(R.id.tvTitle);
            holder.startPrice = (TextView) ev.findViewById(R.id.tvPrice);
            holder.tvDetail = ev.findViewById(R.id.tvDetail);
            holder.tvTime = (TextView) ev.findViewById(R.id.tvTime);
            holder.btAttention = ev.findViewById(R.id.btAttention);
            holder.parkingNum = (TextView) ev.findViewById(R.id.tvPackingNum);
            holder.ivState = ev.findViewById(R.id.ivState);
            // The animation asset, infinite repeat and image folder are set once, when the row is
            // inflated, and recycled rows keep them.
            holder.lottieView.setAnimation("car_hb.json");
            holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
            holder.lottieView.setImageAssetsFolder("images/");
            ev.setTag(holder);
        }
        return ev;
    }

    /**
     * Returns the text before the first "月", so "12月" gives "12", and an empty input gives "x".
     * The input must contain "月", or substring(0, -1) throws.
     */
    public String getMonth(String month) {
        if (StringUtils.isEmpty(month)) {
            return "x";
        }
        int index = month.indexOf("月");
        return month.substring(0, index);
    }

    /**
     * Sorts mileage into codes "1" to "6", and an empty input gives "0". Shared edges fall into
     * the lower bucket because the earlier branch wins: 3 gives "2", 6 gives "3", 10 gives "4", 20
     * gives "5", 25 gives "6" and 0.5 gives "1". Non-numeric text makes Float.valueOf throw
     * NumberFormatException.
     */
    public String getMiles(String mileage) {
        if (StringUtils.isEmpty(mileage)) {
            return "0";
        }
        float miles = Float.valueOf(mileage);
        String stringMiles;
        if (miles < 1) {
            stringMiles = "1";
        } else if (miles >= 1 && miles <= 3) {
            stringMiles = "2";
        } else if (miles >= 3 && miles <= 6) {
            stringMiles = "3";
        } else if (miles >= 6 && miles <= 10) {
            stringMiles = "4";
        } else if (miles >= 10 && miles <= 20) {
            stringMiles = "5";
        } else {
            stringMiles = "6";
        }
        return stringMiles;
    }

    @Override
    public void setPadding(TextView textView, boolean isUsual, Context context) {
        // Usual labels get mColorNormal2 at 12sp with a -4px top padding; others get white 10sp
        // text with 4dp side padding converted to pixels.
        if (isUsual) {
            textView.setPadding(0, -4, 0, 0);
            textView.setTextColor(mColorNormal2);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            textView.setPadding(DensityUtil.dip2px(context, 4), 0, DensityUtil.dip2px(context, 4), 0);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
