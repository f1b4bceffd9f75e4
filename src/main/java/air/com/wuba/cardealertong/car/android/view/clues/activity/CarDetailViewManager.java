/*
 * Builds the rows of a car detail list from a CarCollectDetailVo. convertData flattens the record
 * into display strings with getContentValueArray, pairs them with labels from a string-array
 * resource, and returns an ordered list of CarDetailViewType rows. The get*View methods then
 * inflate or recycle a view for a row, following the usual ListView convertView pattern. The two
 * holder classes rebind text and click listeners on every call. Their clickable rows open the
 * history screen with the whole record.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarHistoryActivity;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CarDetailViewType;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CarDetailViewManager {
    /**
     * Placeholder value that a record field may already hold; when a field equals it, the
     * formatting code below shows it as is instead of appending a unit.
     */
    public static final String DEFAULT_VALUE_1 = "暂无信息";
    public static final String DEFAULT_VALUE_2 = "未填写";

    public Banner getBannerView(FragmentActivity activity, CarCollectDetailVo data) {
        // Inflated with no parent, so the caller must attach the banner itself; looping and
        // auto-scroll are both turned off.
        Banner mBanner = (Banner) LayoutInflater.from(activity).inflate(R.layout.cst_homepage_content_list_banner, null);
        mBanner.setAutoLoop(false);
        mBanner.setUserOriImage(true);
        mBanner.setCanLooper(false);
        ArrayList<HomeFunctionItemBean> list = new ArrayList<>();
        // Expects a non-null photo list. Each URL is wrapped in its own item bean, and an empty
        // list yields a banner with no items.
        ArrayList<String> photoUrl = data.getPhotoUrl();
        for (int i = 0; i < photoUrl.size(); i++) {
            HomeFunctionItemBean entity = new HomeFunctionItemBean();
            entity.setImageUrl(photoUrl.get(i));
            list.add(entity);
        }
        mBanner.setDatas(list);
        return mBanner;
    }

    public View getDiverView(View convertView, LayoutInflater mInflater, ViewGroup parent) {
        // Divider rows hold no data, so a recycled view is returned unchanged.
        View layout;
        if (convertView == null) {
            layout = mInflater.inflate(R.layout.cst_homepage_content_list_divider, parent, false);
        } else {
            layout = convertView;
        }
        return layout;
    }

    public View getPriceView(View convertView, LayoutInflater mInflater, ViewGroup parent, CarCollectDetailVo data) {
        PriceViewHolder holder;
        // A new view stores its holder in its tag, and a recycled one gets the holder back from
        // there. This relies on convertView having come from this same method, or the cast fails.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_car_detail_price_item_layout, parent, false);
            holder = new PriceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }
        holder.updateUi(convertView, data);
        return convertView;
    }

    public View getContentView(View convertView, LayoutInflater mInflater, ViewGroup parent, CarDetailViewType data, CarCollectDetailVo vo) {
        ContentViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_car_detail_content_item_layout, parent, false);
            holder = new ContentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        holder.updateUI(convertView, data, vo);
        return convertView;
    }

    public View getPromptView(View convertView, LayoutInflater mInflater, ViewGroup parent, CarDetailViewType data) {
        // Always inflates a fresh view and ignores convertView, so this row is never recycled.
        View view = mInflater.inflate(R.layout.cst_car_detail_last_layout, parent, false);
        TextView lable = (TextView) view.findViewById(R.id.lable);
        lable.setText(data.lableRes);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(data.content);
        return view;
    }

    private void skipToHistoryActivity(Context ctx, CarCollectDetailVo vo) {
        Intent intt = new Intent(ctx, CarHistoryActivity.class);
        // The whole record travels under the "carData" extra key, both from the price row and from
        // the clickable content row.
        intt.putExtra("carData", vo);
        ctx.startActivity(intt);
    }

    /**
     * 控件使用的是listview复用
     */
    private class ContentViewHolder {
        public TextView mLableText;
        public TextView mContentText;
        public ImageView mSkipImage;
        private View unLine;

        public ContentViewHolder(View parentView) {
            mLableText = (TextView) parentView.findViewById(R.id.lableText);
            mContentText = (TextView) parentView.findViewById(R.id.content);
            mSkipImage = (ImageView) parentView.findViewById(R.id.skipImage);
            unLine = parentView.findViewById(R.id.unLine);
        }

        public void updateUI(View parentView, final CarDetailViewType data, final CarCollectDetailVo vo) {
            mLableText.setText(data.lableRes);
            mContentText.setText(data.content);
            mSkipImage.setVisibility(data.isEnableClick ? View.VISIBLE : View.GONE);
            unLine.setVisibility(data.isShowUnLine ? View.VISIBLE : View.GONE);
            // Recycled rows keep whatever listener they had, so the non-clickable branch clears it
            // explicitly. Without that, a plain row reused from a clickable one would still open
            // the history screen.
            if (data.isEnableClick) {
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToHistoryActivity(v.getContext(), vo);
                    }
                });
            } else {
                parentView.setOnClickListener(null);
            }
        }
    }

    private class PriceViewHolder {
        public TextView title;
        public TextView mSubTitle;
        public TextView changePrice;

        public PriceViewHolder(View parentView) {
            title = (TextView) parentView.findViewById(R.id.title);
            mSubTitle = (TextView) parentView.findViewById(R.id.subTitle);
            changePrice = (TextView) parentView.findViewById(R.id.changePrice);
        }

        public void updateUi(View parentView, final CarCollectDetailVo data) {
            // Example: price "12.5" gives "零售价格:12.5万"; if the price equals DEFAULT_VALUE_1, the
            // unit is left off.
            String title = "零售价格:" + (DEFAULT_VALUE_1.equals(data.getPrice()) ? data.getPrice() : data.getPrice() + "万");
            String subTitle = data.getGuidePrice();
            SpannableString titleSp = new SpannableString(title);
            // Index 5 is the length of the "零售价格:" prefix, so only the value part is coloured
            // #333333.
            titleSp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            changePrice.setText("调过价>");
            this.title.setText(titleSp);
            // A null guide price hides the subtitle rather than showing a bare unit.
            if (subTitle == null) {
                mSubTitle.setVisibility(View.GONE);
            } else {
                SpannableString subSp = new SpannableString("新车指导价:" + subTitle + "万");
                // Same idea with the six-character "新车指导价:" prefix; for example, guide price "20"
                // colours "20万".
                subSp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 6, subSp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mSubTitle.setText(subSp);
            }
            // When the price has not changed, the "调过价>" link is hidden and the row stops
            // responding to clicks; otherwise tapping anywhere on the row opens the history
            // screen.
            if (!data.getChangedPrice()) {
                changePrice.setVisibility(View.GONE);
                parentView.setOnClickListener(null);
            } else {
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToHistoryActivity(v.getContext(), data);
                    }
                });
            }
        }
    }

    public String[] getContentValueArray(CarCollectDetailVo data) {
        // Sixteen slots are allocated but only indexes 0 to 12 are filled; the rest stay null.
        String[] values = new String[16];
        values[0] = data.getCarInfo();
        values[1] = data.getLicensePlateDate();
        // Example: mileage "3.2" becomes "3.2万公里", while the placeholder is kept unchanged.
        values[2] = DEFAULT_VALUE_1.equals(data.getMileage()) ? data.getMileage() : data.getMileage() + "万公里";
        values[3] = data.getEffluentStandard();
        // An empty or placeholder update date passes through unchanged; otherwise the date and
        // count are joined, so a date D with count 3 gives "D已更新3次".
        values[4] = TextUtils.isEmpty(data.getUpdateDate()) || (DEFAULT_VALUE_1.equals(data.getUpdateDate())) ? data.getUpdateDate() : data.getUpdateDate() + "已更新" + data.getUpdateTime() + "次";
        // Fixed text for index 5, the one row in convertData given true as its fourth argument.
        values[5] = "点击查看";
        values[6] = data.getBasicData();
        values[7] = data.getAnnualSurveyDate();
        values[8] = data.getInsuranceDate();
        values[9] = data.getBusinessInsuranceDate();
        values[10] = data.getAccident();
        values[11] = data.getMaintain();
        values[12] = data.getOwnerDescription();
        return values;
    }

    public List<CarDetailViewType> convertData(Context context, CarCollectDetailVo data) {
        String[] values = getContentValueArray(data);
        // The label array must hold at least 13 entries, since indexes 0 to 12 are read below;
        // label i pairs with value i.
        String[] lable = context.getResources().getStringArray(R.array.CarDetailAttrLable);
        List<CarDetailViewType> viewtyps = new ArrayList<>();
        viewtyps.add(new CarDetailViewType(1, lable[0], values[0], false, true));
        viewtyps.add(new CarDetailViewType(4, "", "", false, false));
        viewtyps.add(new CarDetailViewType(1, lable[1], values[1], false, true));
        // The mileage row shows its bottom line only when the emission row follows it.
        viewtyps.add(new CarDetailViewType(1, lable[2], values[2], false, values[3] != null));
        // With no emission value its row is left out entirely, so the list length can vary by one.
        if (values[3] != null) {
            viewtyps.add(new CarDetailViewType(1, lable[3], values[3], false, false));
        }
        viewtyps.add(new CarDetailViewType(3, null, null, false, false));
        viewtyps.add(new CarDetailViewType(1, lable[4], values[4], false, true));
        // Only this row passes true as its fourth argument; every other row passes false there.
        viewtyps.add(new CarDetailViewType(1, lable[5], values[5], true, false));
        viewtyps.add(new CarDetailViewType(3, null, null, false, false));
        viewtyps.add(new CarDetailViewType(1, lable[6], values[6], false, true));
        viewtyps.add(new CarDetailViewType(1, lable[7], values[7], false, true));
        viewtyps.add(new CarDetailViewType(1, lable[8], values[8], false, true));
        viewtyps.add(new CarDetailViewType(1, lable[9], values[9], false, true));
        viewtyps.add(new CarDetailViewType(1, lable[10], values[10], false, true));
        viewtyps.add(new CarDetailViewType(1, lable[11], values[11], false, false));
        viewtyps.add(new CarDetailViewType(3, null, null, false, false));
        // The final labelled row pairs label 12 with value 12, the owner description.
        viewtyps.add(new CarDetailViewType(2, lable[12], values[12], false, false));
        return viewtyps;
    }
}
