/*
 * Binds each subscription card in a RecyclerView: convert writes the brand line and the filter
 * summary, then either collapses the card's car section or fills a nested vendor car list, and
 * wires the delete and view-all taps. setBrand and setFilter each build one string in which every
 * group starts with a "●" marker and groups are split by "\b" characters. getIndexList then finds
 * every marker and setTextWithIcon restyles each one in grey at 12dp. Delete taps go out through
 * the Consumer set with setDeleteListener, carrying the subscription id. The listener setters may
 * be called at any time, because the click handlers read the fields only when tapped.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.SubscribeCarBean;
import com.solrino.buyerphone.ui.UiCarSourceSubscriptionList;
import com.solrino.library.function.Consumer;
import com.solrino.library.util.ListUtil;
import com.evnero.homemodule.adpter.SubscribeCarAdapter;
import com.evnero.personalmodule.adapter.PersonalCarAdapter;
import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter over subscription beans; every row inflates ui_subscribe_normal through
 * the base CommonAdapter.
 */
public class SubscribeAdapter extends CommonAdapter<SubscribeCarBean.SubscribeListBean> {
    /**
     * Receives the subscription id when a card's delete icon is tapped; may stay null, in which
     * case the tap does nothing.
     */
    private Consumer<Integer> mDeleteListener;
    private Consumer<SubscribeCarBean.SubscribeListBean> mCheckedTabListener;
    /**
     * Buyer details passed unchanged to PersonalCarAdapter.convertItem for each personal car row.
     */
    private PersonalBuyerInfoBean buyerInfo;
    /**
     * Kept alongside the base class's mContext; used for the analytics calls and for the nested
     * ViewHolders built in showPersonalCarView.
     */
    private Context context;

    public void setCheckedTabListener(Consumer<SubscribeCarBean.SubscribeListBean> checkedTabListener) {
        mCheckedTabListener = checkedTabListener;
    }

    public void setDeleteListener(Consumer<Integer> deleteListener) {
        mDeleteListener = deleteListener;
    }

    public SubscribeAdapter(Context context, List<SubscribeCarBean.SubscribeListBean> datas) {
        super(context, R.layout.ui_subscribe_normal, datas);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final SubscribeCarBean.SubscribeListBean item, final int position) {
        // The lambda captures this row's item, so a recycled holder gets a fresh listener on every
        // bind and never reports the id of an earlier subscription.
        holder.getView(R.id.id_subscription_normal_iv_delete).setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.accept(item.id);
            }
        });
        // Both text lines are rebuilt on every bind because holders are reused across
        // subscriptions.
        setBrand((TextView) holder.getView(R.id.id_subscription_normal_tv_brand), item);
        setFilter((TextView) holder.getView(R.id.id_subscription_normal_tv_filters), item);

        // auctionListEntity must be non-null here, as size() is called on it directly. With no
        // matching cars, every car-related view is hidden and the view-all text becomes a fixed
        // message instead of a count.
        if (item.auctionListEntity.size() == 0) {
            holder.setVisible(R.id.id_subscription_normal_rg_tab, false);
            holder.setVisible(R.id.id_subscription_normal_divider_tab, false);
            holder.setVisible(R.id.id_subscription_normal_ll_personal_data, false);
            holder.setVisible(R.id.id_subscription_normal_divider_title, false);
            holder.setVisible(R.id.id_subscription_normal_bg_place_holder, false);
            holder.setVisible(R.id.id_subscription_normal_tv_place_holder, false);
            holder.setVisible(R.id.id_subscription_normal_ll_personal_data, false);
            holder.setVisible(R.id.id_subscription_normal_ll_vendor_data, false);
            holder.setText(R.id.id_subscription_normal_tv_all, "暂无符合条件的车");
        } else {
            // The tab group stays hidden in both branches, and only the vendor list is filled
            // here, never the personal one.
            holder.setVisible(R.id.id_subscription_normal_rg_tab, false);
            holder.setVisible(R.id.id_subscription_normal_divider_tab, true);
            holder.setVisible(R.id.id_subscription_normal_divider_title, true);
            showVendorCarView(holder, item.auctionListEntity);
            // The count sits inside the font tag, so only the bracketed "(total)" part is drawn in
            // the accent colour, for example "(12)" when total is 12.
            holder.setHtmlText(R.id.id_subscription_normal_tv_all, StringUtils.joinStr("查看全部<font color=\"#FF5A37\">(", item.total, ")</font>"));
        }

        // Both analytics events are logged on every tap, even when the list is empty and no screen
        // is opened.
        holder.setOnClickListener(R.id.id_subscription_normal_tv_all, view -> {
            //打开全部精选页面
            MobclickAgent.onEvent(context, "SubscribeMore");
            MobClickAgentUtils.uMAnalytics(context, "SDK-HomepageSubscriptionNewSubscriptioncardAllC");
            // The guard re-reads the list at tap time; the subscription id is sent as a String
            // under the subscribeId extra.
            if (item.auctionListEntity.size() != 0) {
                Intent intent = new Intent(mContext, UiCarSourceSubscriptionList.class);
                intent.putExtra("subscribeId", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 个人车源
     */
    private void showPersonalCarView(ViewHolder holder, ArrayList<PersonalCarInfoBean> item) {
        // This method and showVendorCarView never leave both sections visible; this one hides the
        // vendor list first.
        holder.setVisible(R.id.id_subscription_normal_ll_vendor_data, false);
        ViewGroup tabContainer = holder.getView(R.id.id_subscription_normal_ll_personal_data);
        // An empty personal list swaps the section for the placeholder background and text.
        if (ListUtil.isEmpty(item)) {
            holder.setVisible(R.id.id_subscription_normal_bg_place_holder, true);
            holder.setVisible(R.id.id_subscription_normal_tv_place_holder, true);
            tabContainer.setVisibility(View.GONE);
        } else {
            holder.setVisible(R.id.id_subscription_normal_bg_place_holder, false);
            holder.setVisible(R.id.id_subscription_normal_tv_place_holder, false);

            // At most two cars are shown. With one car only the top row is filled and the divider
            // and bottom row are hidden. With two or more, the top and bottom rows take the first
            // two entries and the rest are ignored.
            if (item.size() == 1) {
                // Each included row view is wrapped in a new ViewHolder so PersonalCarAdapter's
                // class-level binder can fill it like an ordinary list row.
                PersonalCarAdapter.convertItem(new ViewHolder(context, holder.getView(R.id.id_subscription_normal_personal_item_top)),
                        item.get(0), buyerInfo);
                holder.setVisible(R.id.id_subscription_normal_personal_divider, false);
                holder.setVisible(R.id.id_subscription_normal_personal_item_bottom, false);
            } else {
                PersonalCarAdapter.convertItem(new ViewHolder(context, holder.getView(R.id.id_subscription_normal_personal_item_top)),
                        item.get(0), buyerInfo);
                PersonalCarAdapter.convertItem(new ViewHolder(context, holder.getView(R.id.id_subscription_normal_personal_item_bottom)),
                        item.get(1), buyerInfo);
                holder.setVisible(R.id.id_subscription_normal_personal_divider, true);
                holder.setVisible(R.id.id_subscription_normal_personal_item_bottom, true);
            }
            tabContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商家车源
     */
    private void showVendorCarView(ViewHolder holder, ArrayList<AuctionListEntityBean> item) {
        // Mirrors showPersonalCarView for vendor cars: the personal section is hidden first so the
        // two never show together.
        holder.setVisible(R.id.id_subscription_normal_ll_personal_data, false);
        RecyclerView recyclerView = holder.getView(R.id.id_subscription_normal_ll_vendor_data);
        // When called from convert the list is always non-empty, so only the else branch runs
        // there; the placeholder branch covers an empty list passed in directly.
        if (ListUtil.isEmpty(item)) {
            holder.setVisible(R.id.id_subscription_normal_bg_place_holder, true);
            holder.setVisible(R.id.id_subscription_normal_tv_place_holder, true);
            recyclerView.setVisibility(View.GONE);
        } else {
            holder.setVisible(R.id.id_subscription_normal_bg_place_holder, false);
            holder.setVisible(R.id.id_subscription_normal_tv_place_holder, false);
            // A new layout manager and SubscribeCarAdapter are created on every bind, so the
            // nested list always shows the current row's cars after recycling.
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            recyclerView.setAdapter(new SubscribeCarAdapter(item));
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnItemClickListener(final MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Builds the filter summary in a fixed order: exterior, skeleton, interior, other conditions,
     * cities, licences, price, year, standard, country, gearbox, owner, use type, seats. Each
     * present group appends "●\b", its text and usually a trailing "\b", while absent groups add
     * nothing. Code lists arrive pipe-separated and are rewritten with "、", so one separator
     * serves both for splitting and for display. A null bean leaves the TextView untouched.
     */
    private void setFilter(TextView filterText, SubscribeCarBean.SubscribeListBean bean) {
        if (bean != null) {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBuffer1 = new StringBuffer();
            String exteriorLevelList = bean.exteriorLevelList;
            // A value of "0" means no filter. Example: "1|3" becomes "1、3", splits into codes 1
            // and 3 and collects "90-95分、55-70分、". Codes with no case are skipped silently.
            if (!StringUtils.isEmpty(exteriorLevelList) && !("0").equals(exteriorLevelList) && !("").equals(exteriorLevelList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("外观");
                exteriorLevelList = exteriorLevelList.replaceAll("\\|", "、");
                for (String type : exteriorLevelList.split("、")) {
                    switch (type) {
                        case "1":
                            stringBuffer1.append("90-95分、");
                            break;
                        case "2":
                            stringBuffer1.append("75-85分、");
                            break;
                        case "3":
                            stringBuffer1.append("55-70分、");
                            break;
                        case "4":
                            stringBuffer1.append("30-50分、");
                            break;
                    }
                }
                // Removes the trailing '、'. If no code matched, the text has no '、', lastIndex is
                // -1 and the text stays empty.
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                // In the worked example lastIndex points at the final "、", so the result is
                // "90-95分、55-70分".
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }

            String skeletonLevelList = bean.skeletonLevelList;
            // Skeleton and interior levels are shown as given, not mapped: "2|3" becomes
            // "骨架\b2、3级".
            if (!StringUtils.isEmpty(skeletonLevelList) && !("0").equals(skeletonLevelList) && !("").equals(skeletonLevelList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("骨架");
                stringBuffer.append("\b");
                stringBuffer.append(skeletonLevelList.replaceAll("\\|", "、"));
                stringBuffer.append("级");
                stringBuffer.append("\b");
            }
            String interiorLevelList = bean.interiorLevelList;
            if (!StringUtils.isEmpty(interiorLevelList) && !("0").equals(interiorLevelList) && !("").equals(interiorLevelList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("内饰");
                stringBuffer.append("\b");
                stringBuffer.append(interiorLevelList.replaceAll("\\|", "、"));
                stringBuffer.append("级");
                stringBuffer.append("\b");
            }
            String otherConditionList = bean.otherConditionList;
            // Unlike the exterior group, no heading word is written, so only the mapped labels
            // follow the bullet.
            if (!StringUtils.isEmpty(otherConditionList) && !("0").equals(otherConditionList) && !("").equals(otherConditionList)) {
                stringBuffer.append("●" + "\b");
                otherConditionList = otherConditionList.replaceAll("\\|", "、");
                for (String type : otherConditionList.split("、")) {
                    switch (type) {
                        case "1":
                            stringBuffer1.append("不看涉水车、");
                            break;
                        case "2":
                            stringBuffer1.append("不看过火车、");
                            break;
                        case "3":
                            stringBuffer1.append("不看小报告车、");
                            break;
                    }
                }
                // stringBuffer1 is shared by all mapped fields and is cleared after each one, so
                // one field's labels never leak into the next. The same rule applies if no code
                // matches: lastIndex is -1 and the text stays empty.
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }
            String cityNameList = bean.cityNameList;
            // Cities and licences are copied through with pipes turned into "、"; only "0" and
            // empty values are skipped.
            if (!StringUtils.isEmpty(cityNameList) && !("0").equals(cityNameList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(cityNameList.replaceAll("\\|", "、"));
                stringBuffer.append("\b");
            }
            String licenseList = bean.licenseList;
            if (!StringUtils.isEmpty(licenseList) && !("0").equals(licenseList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(licenseList.replaceAll("\\|", "、"));
                stringBuffer.append("\b");
            }

            int priceMin = bean.priceMin;
            int priceMax = bean.priceMax;
            // Prices are whole numbers and 0 means unbounded on that side. Example: min 5, max 0
            // gives "5万以上"; min 0, max 20 gives "20万以下"; min 5, max 20 gives "5-20万"; both 0 adds
            // nothing.
            if (!(priceMin == 0 && priceMax == 0)) {
                if (priceMin != 0 && priceMax == 0) {
                    stringBuffer.append("●" + "\b");
                    stringBuffer.append(priceMin);
                    stringBuffer.append("万以上");
                    stringBuffer.append("\b");
                } else if (priceMin == 0 && priceMax != 0) {
                    stringBuffer.append("●" + "\b");
                    stringBuffer.append(priceMax);
                    stringBuffer.append("万以下");
                    stringBuffer.append("\b");
                } else {
                    stringBuffer.append("●" + "\b");
                    stringBuffer.append(priceMin);
                    stringBuffer.append("-");
                    stringBuffer.append(priceMax);
                    stringBuffer.append("万");
                    stringBuffer.append("\b");
                }
            }
            int yearMin = bean.yearMin;
            int yearMax = bean.yearMax;
            // Years follow the price rules without an outer guard, because the last else-if
            // already needs both bounds non-zero, so 0 and 0 falls through and adds nothing.
            // Example: min 3, max 0 gives "3年以上".
            if ((yearMin != 0) && yearMax == 0) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(yearMin);
                stringBuffer.append("年以上");
                stringBuffer.append("\b");
            } else if (yearMin == 0 && (yearMax != 0)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(yearMax);
                stringBuffer.append("年以下");
                stringBuffer.append("\b");
            } else if (yearMin != 0 && yearMax != 0) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(yearMin);
                stringBuffer.append("-");
                stringBuffer.append(yearMax);
                stringBuffer.append("年");
                stringBuffer.append("\b");
            }
            String standardList = bean.standardList;
            if (!StringUtils.isEmpty(standardList) && !("0").equals(standardList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(standardList.replaceAll("\\|", "、"));
                stringBuffer.append("\b");
            }
            String countryList = bean.countryList;
            if (!StringUtils.isEmpty(countryList) && !("0").equals(countryList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append(countryList.replaceAll("\\|", "、"));
            }

            String gearBoxList = bean.gearBoxList;
            // Mapped groups without a heading word write a second "\b" after the bullet instead;
            // codes 1 and 2 map to the two gearbox labels.
            if (!StringUtils.isEmpty(gearBoxList) && !("0").equals(gearBoxList) && !("").equals(gearBoxList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("\b");
                gearBoxList = gearBoxList.replaceAll("\\|", "、");
                for (String type : gearBoxList.split("、")) {
                    switch (type) {
                        case "1":
                            stringBuffer1.append("自动、");
                            break;
                        case "2":
                            stringBuffer1.append("手动、");
                            break;
                    }
                }
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }

            String ownerList = bean.ownerList;
            // There is no "0" check here because 0 is a real code with its own label; only an
            // empty value is skipped. Example: "0|1" yields "私户、公户".
            if (!StringUtils.isEmpty(ownerList) && !("").equals(ownerList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("\b");
                ownerList = ownerList.replaceAll("\\|", "、");
                for (String type : ownerList.split("、")) {
                    switch (type) {
                        case "0":
                            stringBuffer1.append("私户、");
                            break;
                        case "1":
                            stringBuffer1.append("公户、");
                            break;
                    }
                }
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }

            String carUseTypeList = bean.carUseTypeList;
            // As with owner, code 0 has its own label, so "0" is not treated as no filter.
            if (!StringUtils.isEmpty(carUseTypeList) && !("").equals(carUseTypeList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("\b");
                carUseTypeList = carUseTypeList.replaceAll("\\|", "、");
                for (String type : carUseTypeList.split("、")) {
                    switch (type) {
                        case "0":
                            stringBuffer1.append("非营运、");
                            break;
                        case "1":
                            stringBuffer1.append("营运、");
                            break;
                        case "2":
                            stringBuffer1.append("营转非、");
                            break;
                        case "3":
                            stringBuffer1.append("租赁、");
                            break;
                        case "4":
                            stringBuffer1.append("租赁公司非营运、");
                            break;
                    }
                }
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }
            String seatNumberList = bean.seatNumberList;
            // Seat codes equal the seat counts, and code 7 maps to the open-ended label 7座及以上;
            // codes without a case, such as 3, are dropped.
            if (!StringUtils.isEmpty(seatNumberList) && !("0").equals(seatNumberList) && !("").equals(seatNumberList)) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("\b");
                seatNumberList = seatNumberList.replaceAll("\\|", "、");
                for (String type : seatNumberList.split("、")) {
                    switch (type) {
                        case "2":
                            stringBuffer1.append("2座、");
                            break;
                        case "4":
                            stringBuffer1.append("4座、");
                            break;
                        case "5":
                            stringBuffer1.append("5座、");
                            break;
                        case "6":
                            stringBuffer1.append("6座、");
                            break;
                        case "7":
                            stringBuffer1.append("7座及以上、");
                            break;
                    }
                }
                String text = stringBuffer1.toString();
                int lastIndex = text.lastIndexOf("、");
                text = text.substring(0, Math.max(lastIndex, 0)) + text.substring(lastIndex + 1, text.length());
                stringBuffer1.delete(0, stringBuffer1.length());
                stringBuffer.append(text);
                stringBuffer.append("\b");
            }
            // If no group added anything, a single bullet with 全部车辆 is shown so the line is never
            // blank.
            if (stringBuffer.length() == 0) {
                stringBuffer.append("●" + "\b");
                stringBuffer.append("全部车辆");
                stringBuffer.append("\b");
            }

            // Marker positions are taken from the finished string, so the styling lines up with
            // exactly what the TextView receives.
            String s = stringBuffer.toString();
            List<Integer> indexList = getIndexList(s);
            setTextWithIcon(filterText, s, indexList);
        }
    }

    /**
     * Builds the brand line from pipe-separated brand names, giving each name its own bullet.
     * Example: "A|B" becomes "●\bA\b●\bB\b" and "0" becomes "●\b不限品牌\b\b". An empty value leaves
     * an empty string, which still replaces the TextView's old text; a null bean leaves it
     * untouched.
     */
    private void setBrand(TextView brandText, SubscribeCarBean.SubscribeListBean bean) {
        if (bean != null) {
            StringBuffer stringBuffer = new StringBuffer();

            if (!StringUtils.isEmpty(bean.brandNameList)) {
                stringBuffer.append("●" + "\b");
                if (!("0").equals(bean.brandNameList)) {
                    stringBuffer.append(bean.brandNameList.replaceAll("\\|", "\b" + "●" + "\b"));
                } else {
                    String strAll = "不限品牌";
                    stringBuffer.append(strAll);
                    stringBuffer.append("\b");
                }
                stringBuffer.append("\b");
            }

            String s1 = stringBuffer.toString();
            List<Integer> indexList1 = getIndexList(s1);
            setTextWithIcon(brandText, s1, indexList1);
        }
    }

    //给特殊符号设置图标样式的颜色和字号
    private void setTextWithIcon(TextView filterText, String s, List<Integer> indexList) {
        // Each marker is a single char, so the range from index to index+1 covers exactly the
        // bullet; the rest of the text keeps the TextView's own colour and size.
        SpannableString spannableString = new SpannableString(s);
        for (int i = 0; i < indexList.size(); i++) {
            int index = indexList.get(i);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#cfcfcf"));
            spannableString.setSpan(colorSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 12 a dp value, so the bullet size follows screen density and not
            // the user's font scale.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(sizeSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        filterText.setText(spannableString);
    }

    //获取特殊符号的下标集合
    public List<Integer> getIndexList(String content) {
        //所要查找的字符串
        String findstr = "●";
        //临时字符串
        String temp = content;
        // Each search starts just past the previous hit, beginning at index 0 from the initial -1,
        // so every "●" is recorded once in ascending order; a string with none yields an empty
        // list.
        List<Integer> indexList = new ArrayList<>();
        int findint = -1;
        while (true) {
            findint = temp.indexOf(findstr, findint + 1);
            if (findint == -1) {
                break;
            }
            if (findint != -1) {
                indexList.add(findint);
            }
        }
        return indexList;
    }
}
