/*
 * Drives a home-screen auction hall list in which each AuctionHallBean picks one of five row
 * layouts by its integer type: 2 is the quick brand picker, 1 the subscription guide header, 3 the
 * follow and merchant entry row, 4 the my-subscription car list, and 5 a footer that only matches
 * on the last position. Adapter-level fields (hotBrands, subscriptions, totalCount,
 * attentionCount, attentionCar, auctioningCarNum) are shared by the inner delegates and read at
 * bind time, so each public updater stores new values and then calls notifyDataSetChanged to
 * rebind. Clicks send an analytics event and navigate through ARouter paths or explicit Intents,
 * some gated by LoginCheckClickListener. Rows holding a nested RecyclerView build a fresh
 * CommonAdapter on every bind.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AccountManager;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespHallBean;
import com.solrino.base.constant.Constants;
import com.solrino.base.helper.ClickHelper;
import com.solrino.base.pojo.AuctionSubscribeBean;
import com.solrino.base.pojo.HotBrandsBean;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix;
import com.solrino.buyerphone.ui.UiAuction;
import com.solrino.buyerphone.ui.UiAuctionReport3;
import com.solrino.buyerphone.util.AttentionUtil;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.request.ImageRequestBuilder;
import com.solrino.library.util.AppContext;
import com.evnero.homemodule.util.AuctionNavigator;
import com.evnero.homemodule.pojo.AuctionHallBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The delegates test disjoint type numbers (1 to 5), so at most one of them claims any item; a
 * type 5 item that is not in the last position, or any other type value, is claimed by none of
 * them.
 */
public class AuctionHallAdapter extends MultiItemTypeAdapter<AuctionHallBean> {

    /**
     * Stays null until setHotBrands is called; the brand row binds an empty list in that case.
     */
    private ArrayList<HotBrandsBean> hotBrands;
    /**
     * Starts as an empty list so the subscription row can bind before the first page arrives; a
     * refresh replaces the list object rather than clearing it.
     */
    private List<AuctionSubscribeBean.ListBean> subscriptions = new ArrayList<>();
    /**
     * Fallback text for the follow row, shown only when attentionCount is not positive; null or
     * empty falls back to a fixed prompt.
     */
    private String attentionCar;
    /**
     * Drives the badge in the follow row, which is shown only when this is above zero.
     */
    private int auctioningCarNum;
    /**
     * Above zero, the follow row switches from plain text to a coloured "N cars you follow"
     * sentence.
     */
    private int attentionCount;
    /**
     * Set only on refresh pages, so later pages keep the total from the first page.
     */
    private int totalCount;

    /**
     * Registers one delegate per row kind; each delegate is an inner class and reads this
     * adapter's fields when it binds.
     */
    public AuctionHallAdapter(Context context, List<AuctionHallBean> datas) {
        super(context, datas);

        addItemViewDelegate(new BrandDelegate(context));
        addItemViewDelegate(new SubscriptionHeaderDelegate(context));
        addItemViewDelegate(new AttentionDelegate(context));
        addItemViewDelegate(new ItemMySubscription(context));
        addItemViewDelegate(new FooterDelegate(context));

    }

    /**
     * Keeps the caller's list reference and rebinds every row; the brand row then builds its grid
     * adapter over this list.
     */
    public void setHotBrands(ArrayList<HotBrandsBean> hotBrands) {
        this.hotBrands = hotBrands;
        notifyDataSetChanged();
    }

    /**
     * On a refresh the total is taken from the bean and the list is replaced; otherwise the page
     * is appended. Example: a refresh with 10 cars and total 25, then a further page of 10, leaves
     * 20 cars and a total of 25. A null page list leaves the stored list as it is but still logs
     * the event and rebinds.
     */
    public void updateSubscriptions(boolean isFresh, AuctionSubscribeBean bean) {
        List<AuctionSubscribeBean.ListBean> list = bean.getList();
        if (isFresh) {
            totalCount = bean.getTotal();
            subscriptions = new ArrayList<>();
        }
        if (list != null) {
            subscriptions.addAll(list);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("hmV", "首页-我的订阅（有订阅）");
        MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list that the subscription row binds, not a copy.
     */
    public List<AuctionSubscribeBean.ListBean> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Does not call notifyDataSetChanged, so the new list only appears at the next rebind.
     */
    public void setSubscriptions(List<AuctionSubscribeBean.ListBean> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * Binds the type 2 row: a "view all" link plus a four-column grid of hot brands.
     */
    class BrandDelegate implements ItemViewDelegate<AuctionHallBean> {
        protected Context mContext;

        public BrandDelegate(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.evnero.homemodule.R.layout.home_auction_hall_brand;
        }

        @Override
        public boolean isForViewType(AuctionHallBean item, int position) {
            return isBrandType(item, position);
        }

        @Override
        public void convert(ViewHolder holder, AuctionHallBean auctionHallBean, int i) {
            bindBrands(holder, auctionHallBean, i);
        }

        /**
         * Only the item type decides; the position is ignored.
         */
        public boolean isBrandType(AuctionHallBean item, int position) {
            return 2 == item.getType();
        }

        /**
         * A new CommonAdapter and GridLayoutManager are built on every bind, so a rebind after
         * setHotBrands always reflects the current hotBrands. With 8 brands the grid shows 2 rows
         * of 4.
         */
        public void bindBrands(ViewHolder holder, AuctionHallBean item, int position) {
            holder.setText(com.evnero.homemodule.R.id.tv_all_num, "查看全部车辆");
            holder.setOnClickListener(com.evnero.homemodule.R.id.tv_all_num, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hmC", "首页-快速选车查看全部");
                    MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                    // Opens the home route on tab 2 with an empty SearchFiltersItem, so no brand
                    // filter is applied.
                    Postcard postcard = ARouter.getInstance().build("/Home/Home")
                            .withInt("tab",2)
                            .withParcelable("data",new SearchFiltersItem());
                    postcard.navigation();
                }
            });

            RecyclerView recyclerView = (RecyclerView) holder.getView(com.evnero.homemodule.R.id.rv_brand);
            CommonAdapter<HotBrandsBean> bansAdapter = new CommonAdapter<HotBrandsBean>(holder.getContext(),
                    com.evnero.homemodule.R.layout.home_hall_brand_item, hotBrands == null ? new ArrayList<>() : hotBrands) {

                @Override
                protected void convert(ViewHolder holder, HotBrandsBean brandsBean, int position) {
                    holder.setText(com.evnero.homemodule.R.id.iv_name, brandsBean.getHotName());
                    // A non-zero local resource id wins; only when it is 0 is the logo loaded from
                    // its URL, with the default hall image as both placeholder and error image.
                    if (brandsBean.getResId() != 0) {
                        holder.setImageResource(com.evnero.homemodule.R.id.iv_icon, brandsBean.getResId());
                    } else {
                        ImageLoader2.getInstance().loadImage(AppContext.getContext(), new ImageRequestBuilder(brandsBean.getLogo())
                                .placeholder(com.evnero.homemodule.R.drawable.home_hall_default)
                                .error(com.evnero.homemodule.R.drawable.home_hall_default)
                                .cacheable(true)
                                .target(holder.getView(com.evnero.homemodule.R.id.iv_icon)).build());
                    }
                    holder.setItemClickListener(view -> onHotBrandClick(holder, brandsBean, view));
                }

                /**
                 * 点击品牌，跳转品牌车型列表
                 */
                private void onHotBrandClick(ViewHolder holder, HotBrandsBean hotBrandsBean, View view) {
                    ClickHelper.from(holder.getContext()).perform();
                    // The item named "更多" acts as the "more" entry and sends the same empty filter
                    // as the view-all link; every other brand sends a filter built from its
                    // HotBrandsBean.
                    if ("更多".equals(hotBrandsBean.getHotName())) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hmC", "首页-快速选车更多");
                        MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                        MobclickAgent.onEvent(holder.getContext(), "HallMoreCar");
                        Postcard postcard = ARouter.getInstance()
                                .build("/Home/Home")
                                .withInt("tab",2)
                                .withParcelable("data",new SearchFiltersItem());
                        postcard.navigation();
                    } else {
                        Postcard postcard = ARouter.getInstance()
                                .build("/Home/Home")
                                .withInt("tab", 2)
                                .withParcelable("data",new SearchFiltersItem(hotBrandsBean));
                        postcard.navigation();
                    }
                }
            };
            recyclerView.setAdapter(bansAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 4));
        }

    }

    /**
     * Binds the type 1 row shown to users without subscriptions: a subscribe link, a four-step
     * purchase process grid and four feature cards.
     */
    class SubscriptionHeaderDelegate implements ItemViewDelegate<AuctionHallBean> {
        protected Context mContext;

        public SubscriptionHeaderDelegate(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.evnero.homemodule.R.layout.home_auction_hall_subscription;
        }

        @Override
        public boolean isForViewType(AuctionHallBean item, int position) {
            return isSubscriptionHeaderType(item, position);
        }

        @Override
        public void convert(ViewHolder holder, AuctionHallBean auctionHallBean, int i) {
            bindSubscriptionHeader(holder, auctionHallBean, i);
        }

        public boolean isSubscriptionHeaderType(AuctionHallBean item, int position) {
            // Only the item type decides; the position is ignored.
            return 1 == item.getType();
        }

        public void bindSubscriptionHeader(ViewHolder holder, AuctionHallBean item, int position) {
            // The subscribe link opens the home route on tab 3 and logs the no-subscription click
            // event.
            holder.setOnClickListener(com.evnero.homemodule.R.id.tv_subscription, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hmC", "首页-我的订阅（无订阅）");
                    MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                    Postcard postcard = ARouter.getInstance()
                            .build("/Home/Home")
                            .withInt("tab", 3);
                    postcard.navigation();
                }
            });
            // Both the "see more" link and every process step open the same guide page through
            // GuideClickListener.
            holder.setOnClickListener(com.evnero.homemodule.R.id.tv_see_more, new GuideClickListener());

            RecyclerView recyclerViewProcess = (RecyclerView) holder.getView(com.evnero.homemodule.R.id.recyclerViewProcess);
            RecyclerView recyclerViewSubscription = (RecyclerView) holder.getView(com.evnero.homemodule.R.id.recyclerViewSubscription);

            recyclerViewProcess.setLayoutManager(new GridLayoutManager(holder.getContext(), 4));
            // The four steps are fixed: sign and top up, find and view cars, bid, and complete the
            // transfer.
            recyclerViewProcess.setAdapter(new CommonAdapter<HallEntry>(holder.getContext(), com.evnero.homemodule.R.layout.home_auction_hall_process,
                    Arrays.asList(
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_subscription_qy, "签约充值"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_subscription_zc, "找车看车"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_subscription_cj, "出价购车"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_subscription_gh, "成交过户")
                    )) {
                @Override
                protected void convert(ViewHolder holder, HallEntry hallEntry, int position) {
                    holder.setImageResource(com.evnero.homemodule.R.id.im_qycz, hallEntry.resId);
                    holder.setText(com.evnero.homemodule.R.id.tv_qycz, hallEntry.name);
                    // Hides the arrow only after the last step, so with four entries the arrows
                    // sit after steps 0, 1 and 2.
                    holder.setVisible(com.evnero.homemodule.R.id.im_qycz_arrow, position != data.size() - 1);
                    holder.getConvertView().setOnClickListener(new GuideClickListener());
                }
            });
            // The four feature cards use the four-argument HallEntry form, so each has a name and
            // two text lines.
            recyclerViewSubscription.setAdapter(new CommonAdapter<HallEntry>(holder.getContext(), com.evnero.homemodule.R.layout.home_auction_hall_item,
                    Arrays.asList(
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_hall_ffcy, "丰富车源", "覆盖全国主要城市", "千家经销商车源更新"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_hall_zyzj, "专业检测", "车辆报告负责到底", "视频工况9大项检测"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_hall_bjgc, "便捷购车", "线上线下均可看车", "在线拍卖透明高效"),
                            new HallEntry(com.evnero.homemodule.R.drawable.home_ic_hall_zyjf, "一站交付", "最快24小时内提车", "专业交付全程协助")
                    )) {
                @Override
                protected void convert(ViewHolder holder, HallEntry hallEntry, int position) {
                    holder.setImageResource(com.evnero.homemodule.R.id.imageView, hallEntry.resId);
                    holder.setText(com.evnero.homemodule.R.id.tv_wdgz, hallEntry.name);
                    holder.setText(com.evnero.homemodule.R.id.tv_message_city, hallEntry.message);
                    holder.setText(com.evnero.homemodule.R.id.tv_message, hallEntry.city);
                }
            });


        }

    }

    /**
     * Plain value holder for the static process steps and feature cards; the two-argument
     * constructor leaves message and city null.
     */
    class HallEntry {

        public int resId;
        public String name;
        public String message;
        public String city;

        public HallEntry(int resId, String name) {
            this.resId = resId;
            this.name = name;
        }

        public HallEntry(int resId, String name, String message, String city) {
            this.resId = resId;
            this.name = name;
            this.message = message;
            this.city = city;
        }


    }

    /**
     * Binds the type 3 row: a follow entry on the left, a merchant channel entry on the right and
     * an on-auction count badge.
     */
    class AttentionDelegate implements ItemViewDelegate<AuctionHallBean> {
        protected Context mContext;

        public AttentionDelegate(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.evnero.homemodule.R.layout.home_auction_hall_attention;
        }

        @Override
        public boolean isForViewType(AuctionHallBean item, int position) {
            return isAttentionType(item, position);
        }

        @Override
        public void convert(ViewHolder holder, AuctionHallBean auctionHallBean, int i) {
            bindAttention(holder, auctionHallBean, i);
        }

        public boolean isAttentionType(AuctionHallBean item, int position) {
            // Only the item type decides; the position is ignored.
            return 3 == item.getType();
        }

        /**
         * With attentionCount 12 the text is "有12辆您关注的车" and length is 3, so index 0 is grey,
         * indexes 1 to 2 (the digits) are orange, and index 3 to the end is grey again.
         */
        public void bindAttention(ViewHolder holder, AuctionHallBean item, int position) {
            ForegroundColorSpan colorSpanGrey = new ForegroundColorSpan(Color.parseColor("#C5CBCD"));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF552E"));
            if (attentionCount > 0) {
                String text = "有" + attentionCount + "辆您关注的车";
                SpannableString spannableString = new SpannableString(text);

                int length = ("有" + attentionCount).length();

                spannableString.setSpan(colorSpanGrey, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(colorSpan, 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C5CBCD")), length, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                holder.setSpannableText(com.evnero.homemodule.R.id.tv_attention, spannableString);
            }else {
                // Without followed cars the server-provided attentionCar text is shown, or a fixed
                // prompt when that is empty.
                holder.setText(com.evnero.homemodule.R.id.tv_attention, TextUtils.isEmpty(attentionCar) ? "喜欢的车提前关注" : attentionCar);
            }

            // The follow list opens only for logged-in users; otherwise LoginCheckClickListener
            // shows the login dialog.
            holder.setOnClickListener(com.evnero.homemodule.R.id.view_left, new LoginCheckClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hmC", "首页-我的关注");
                    MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                    MobclickAgent.onEvent(holder.getContext(), "HallMyAttention");
                    ARouter.getInstance().build("/App/AttentionList").navigation();
                }
            }));

            // The merchant channel entry is not login-gated and opens the channel route with the
            // merchant channel type.
            holder.setOnClickListener(com.evnero.homemodule.R.id.view_right, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hmC", "首页-商家车源（场次）");
                    MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                    MobclickAgent.onEvent(holder.getContext(), "HallVendorCarSource");
                    ARouter.getInstance()
                            .build("/App/Channel")
                            .withInt(Constants.KEY_CHANNEL_TYPE, Constants.CHANNEL_TYPE_MERCHANT)
                            .navigation();
                }
            });

            // At zero the badge is hidden, though its text is still set to "0辆".
            holder.setVisible(com.evnero.homemodule.R.id.tv_cl, auctioningCarNum > 0);
            holder.setText(com.evnero.homemodule.R.id.tv_cl, auctioningCarNum + "辆");
        }
    }

    /**
     * Binds the type 4 row: a header with the subscription total and a nested list of subscribed
     * cars with price, status and follow controls.
     */
    class ItemMySubscription implements ItemViewDelegate<AuctionHallBean> {
        protected Context mContext;
        /**
         * One colour span and two typefaces are created once per delegate and reused for every car
         * row; both typefaces are loaded from the app's asset fonts.
         */
        private final ForegroundColorSpan redSpan;
        private final Typeface textTypeface;
        private final Typeface priceTypeface;

        public ItemMySubscription(Context context) {
            this.mContext = context;
            redSpan = new ForegroundColorSpan(Color.parseColor("#FF552E"));
            textTypeface = Typeface.createFromAsset(context.getAssets(), "common_text_style.ttf");
            priceTypeface = Typeface.createFromAsset(context.getAssets(), "common_price_style.ttf");
        }

        @Override
        public int getItemViewLayoutId() {
            return com.evnero.homemodule.R.layout.home_auction_hall_mine;
        }

        @Override
        public boolean isForViewType(AuctionHallBean item, int position) {
            return isMySubscriptionType(item, position);
        }

        @Override
        public void convert(ViewHolder holder, AuctionHallBean auctionHallBean, int i) {
            bindMySubscription(holder, auctionHallBean, i);
        }

        public boolean isMySubscriptionType(AuctionHallBean item, int position) {
            // Only the item type decides; the position is ignored.
            return 4 == item.getType();
        }

        /**
         * The header count comes from totalCount, not from the number of loaded cars, so it can
         * exceed the rows shown while pages are still loading.
         */
        public void bindMySubscription(ViewHolder holder, AuctionHallBean item, int position) {
            holder.setText(com.evnero.homemodule.R.id.tv_wddy, "我的订阅（" + totalCount + "辆）");
            RecyclerView recyclerView = holder.getView(com.evnero.homemodule.R.id.recyclerView);
            // Wraps whatever list subscriptions points to at this bind; because a refresh replaces
            // that list, a new adapter is built on each bind to pick it up.
            CommonAdapter<AuctionSubscribeBean.ListBean> adapter = new CommonAdapter<AuctionSubscribeBean.ListBean>(holder.getContext(),
                    R.layout.home_auction_hall_subscription_item, subscriptions) {

                @Override
                protected void convert(ViewHolder holder, AuctionSubscribeBean.ListBean listBean, int position) {
                    // Glide rounds the image corners by 10 pixels and shows the default attention
                    // image while loading and on failure.
                    Glide.with(mContext)
                            .load(listBean.getImageUrl())
                            .placeholder(R.drawable.attention_default)
                            .error(R.drawable.attention_default)
                            .transform(new RoundedCorners(10))
                            .into((ImageView) holder.getView(com.evnero.homemodule.R.id.imageView));
                    /* 加载名称 */
                    holder.setText(com.evnero.homemodule.R.id.tv_title,
                            TextUtils.isEmpty(listBean.getCarName()) ? "" : listBean.getCarName());
                    /* 加载车位 */
                    holder.setVisible(R.id.tv_paring, 2 == listBean.getChannelType());
                    // The parking text is set even when hidden; only channel type 2 shows it.
                    holder.setText(R.id.tv_paring,
                            TextUtils.isEmpty(listBean.getParkingNum()) ? "" : "车位：" + listBean.getParkingNum());

                    /* 加载车牌 */
                    holder.setVisible(R.id.tv_car_licence, !TextUtils.isEmpty(listBean.getLicense()));
                    holder.setText(R.id.tv_car_licence,
                            TextUtils.isEmpty(listBean.getLicense()) ? "" : listBean.getLicense());
                    /* 加载标准 */
                    holder.setVisible(R.id.tv_car_standard, !TextUtils.isEmpty(listBean.getStandard()));
                    holder.setText(R.id.tv_car_standard,
                            TextUtils.isEmpty(listBean.getStandard()) ? "" : listBean.getStandard());
                    // 上牌时间 + 行驶路程 + 车况
                    String message = listBean.getYear() + "年上牌 / " + listBean.getMileAge() + "公里"
                            + " / " + listBean.getTotalGrade();
                    holder.setText(R.id.tv_message, message);
                    String isNoReserve = listBean.getIsNoReserve(); // 是否无保留价
                    String startPrice = listBean.getStartPrice(); // 起拍价
                    // This resource string is both the no-reserve label and the marker searched
                    // for inside startPrice.
                    String text = mContext.getResources().getString(R.string.us_no_price); // 无底价文案

                    TextView tvPrice = holder.getView(R.id.tv_price);
                    TextView tvUnit = holder.getView(R.id.tv_price_unit);
                    tvPrice.setTypeface(priceTypeface);
                    tvUnit.setTypeface(textTypeface);

                    // Three price layouts: a no-reserve flag of "1", or a start price containing
                    // the no-reserve text, shows only that text in red at 15sp; publishmode 0
                    // shows "<price>万起"; anything else shows "保留价<price>万".
                    if ((!TextUtils.isEmpty(isNoReserve) && "1".equals(isNoReserve)) || startPrice.contains(text)) {
                        SpannableString spannableString = new SpannableString(text);
                        int end = text.length();
                        spannableString.setSpan(
                                new AbsoluteSizeSpan(15, true),
                                0,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(redSpan, 0, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.setSpannableText(R.id.tv_price, spannableString);

                    } else if (0 == listBean.getPublishmode()) {
                        // Example: startPrice "12.5" gives "12.5万起"; indexes 0 to 4 get the price
                        // font and 4 to 6 the text font.
                        StringBuilder builder = new StringBuilder();
                        builder.append(startPrice)
                                .append("万起");
                        SpannableString spannableString = new SpannableString(builder);
                        int startIndex = 0;
                        int endIndex = startPrice.length();
                        spannableString.setSpan(
                                new CustomTypefaceSpan("", priceTypeface),
                                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(
                                new CustomTypefaceSpan("", textTypeface),
                                endIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.setSpannableText(R.id.tv_price, spannableString);
                    } else { // 保留价
                        // Example: startPrice "12.5" gives "保留价12.5万"; indexes 0 to 3 are the red
                        // 12sp label, 3 to 7 use the price font and 7 to 8 the text font.
                        String lastPrice = startPrice;
                        StringBuilder builder = new StringBuilder();
                        builder.append("保留价").append(lastPrice).append("万");
                        SpannableString spannableString = new SpannableString(builder);
                        spannableString.setSpan(redSpan, 0, 3,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int startIndex = 3;
                        int endIndex = 3 + lastPrice.length();
                        spannableString.setSpan(new CustomTypefaceSpan("", priceTypeface), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new CustomTypefaceSpan("", textTypeface), endIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.setSpannableText(R.id.tv_price, spannableString);
                    }

                    // The channel name is set first and then shown or hidden by the status check
                    // that follows.
                    holder.setText(R.id.tv_time, TextUtils.isEmpty(listBean.getChannelName()) ? "" : listBean.getChannelName());

                    // Statuses 1 and 2 show a status icon in place of the channel name; any other
                    // status hides the icon and shows the name only when it is non-empty.
                    if ((1 == listBean.getAuctionStatus()) || (2 == listBean.getAuctionStatus())) {
                        holder.setVisible(R.id.im_status, true);
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.im_status, false);
                        holder.setVisible(R.id.tv_time, !TextUtils.isEmpty(listBean.getChannelName()));
                    }

                    // Only statuses 1 and 2 set an icon; other statuses leave the previous image
                    // in place, but it is hidden by the branch above.
                    switch (listBean.getAuctionStatus()) {
                        case 1:
                            holder.setImageResource(R.id.im_status, com.evnero.homemodule.R.drawable.home_ic_hall_status_wait);
                            break;
                        case 2:
                            holder.setImageResource(R.id.im_status, com.evnero.homemodule.R.drawable.home_ic_hall_status_add);
                            break;
                    }
                    // The follow state read at bind time is the value the click handler later
                    // sends, both to the event label and to attentionOneCar.
                    boolean attended;
                    attended = listBean.getIsAttention() == 1 ? true : false;
                    // 关注按钮
                    TextView v = holder.getView(com.evnero.homemodule.R.id.tv_attention);
                    // Followed cars get the red filled style with white text; others get the white
                    // style with orange text.
                    if (listBean.getIsAttention() == 1) {
                        holder.setText(com.evnero.homemodule.R.id.tv_attention, "已关注");
                        v.setBackgroundResource(R.drawable.home_subscroption_red_shape);
                        v.setTextColor(Color.WHITE);
                    } else {
                        holder.setText(com.evnero.homemodule.R.id.tv_attention, "加关注");
                        v.setBackgroundResource(R.drawable.home_subscroption_white_shape);
                        v.setTextColor(Color.parseColor("#FF552E"));
                    }
                    holder.setOnClickListener(com.evnero.homemodule.R.id.tv_attention, new LoginCheckClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AuctionNavigator.toLogin(mContext, false);
                                return;
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("hmC", "首页-我的订阅车辆加关注");
                            MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
                            HashMap<String, String> map2 = new HashMap<>();
                            // The event value is "auctionListtrue" or "auctionListfalse",
                            // depending on the bind-time follow state.
                            map2.put("PickCarAttention", "auctionList" + (attended ? "true" : "false"));
                            MobclickAgent.onEvent(mContext, "PickCarAttention", map2);
                            AttentionUtil.getInstance(mContext).attentionOneCar(listBean.getCarId(), listBean.getCarSourceID(), attended, false);
                        }
                    }));

                    // Tapping the car row is login-gated and opens a detail screen chosen by the
                    // car's source.
                    holder.getConvertView().setOnClickListener(new LoginCheckClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("hmC", "首页-我的订阅查看车辆详情");
                            MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);

                            Intent intent = new Intent();
                            intent.putExtra("showType", 0);
                            intent.putExtra("auctionId", listBean.getCarId());

                            // Sources 2, 3, 500 and 6 each map to a detail activity; any other
                            // source returns without opening a screen, after the analytics event
                            // has already been sent.
                            switch (String.valueOf(listBean.getSourceFrom())) {
                                case "2":
                                    intent.setClass(holder.getContext(), UiAuction.class);
                                    break;
                                case "3":
                                    intent.setClass(holder.getContext(), UiAuctionReport3.class);
                                    break;
                                case "500":
                                    intent.setClass(holder.getContext(), UiAuctionDetail.class);
                                    break;
                                case "6":
                                    intent.setClass(holder.getContext(), UiAuctionDetailForReportSix.class);
                                    break;
                                default:
                                    return;
                            }
                            holder.getContext().startActivity(intent);
                        }
                    }));
                }
            };
            recyclerView.setAdapter(adapter);
        }

        /**
         * TypefaceSpan that applies a given Typeface object rather than a family name; the family
         * string passed is empty.
         */
        public class CustomTypefaceSpan extends TypefaceSpan {
            private final Typeface newType;

            public CustomTypefaceSpan(String family, Typeface newType) {
                super(family);
                this.newType = newType;
            }

            /**
             * Applied for both drawing and measuring, so the laid-out width matches the font
             * actually drawn.
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                applyTypeface(ds, newType);
            }

            @Override
            public void updateMeasureState(TextPaint paint) {
                applyTypeface(paint, newType);
            }

            /**
             * Style bits the current paint has but the new typeface lacks are simulated. Example:
             * an old BOLD_ITALIC (3) paint given a NORMAL (0) typeface gets fake 3, so it turns on
             * fake bold and a -0.25 skew. With no old typeface the style is 0 and nothing is
             * faked.
             */
            private void applyTypeface(Paint paint, Typeface tf) {
                int oldStyle;
                Typeface old = paint.getTypeface();
                if (old == null) {
                    oldStyle = 0;
                } else {
                    oldStyle = old.getStyle();
                }

                int fake = oldStyle & ~tf.getStyle();
                if ((fake & Typeface.BOLD) != 0) {
                    paint.setFakeBoldText(true);
                }

                if ((fake & Typeface.ITALIC) != 0) {
                    paint.setTextSkewX(-0.25f);
                }

                paint.setTypeface(tf);
            }
        }

    }


    /**
     * Binds the "all data loaded" footer row.
     */
    class FooterDelegate implements ItemViewDelegate<AuctionHallBean> {

        protected Context mContext;

        public FooterDelegate(Context context) {
            this.mContext = context;
        }


        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_auction_footer;
        }

        @Override
        public boolean isForViewType(AuctionHallBean item, int position) {
            return isFooterPosition(item, position);
        }

        /**
         * Matches type 5 only at the adapter's last position, where getItemCount is the outer
         * adapter's count.
         */
        public boolean isFooterPosition(AuctionHallBean item, int position) {
            if (item.getType() == 5) {
                return position == getItemCount() - 1;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, AuctionHallBean auctionHallBean, int i) {
            bindFooter(holder, auctionHallBean, i);
        }


        public void bindFooter(ViewHolder holder, AuctionHallBean item, int position) {
            holder.setText(R.id.textView, "数据已全部加载");
        }

    }

    /**
     * Copies the three hall counters used by the follow row and rebinds every row.
     */
    public void updateHallInfo(RespHallBean bean) {
        auctioningCarNum = bean.getAuctioningCarNum();
        attentionCount = bean.getAttentionCount();
        attentionCar = bean.getAttentionCar();
        notifyDataSetChanged();
    }

    /**
     * 未登录时弹出登录框，已登录才执行原点击事件
     */
    class LoginCheckClickListener implements View.OnClickListener {
        /**
         * The wrapped listener runs only for a logged-in account; otherwise the auction login
         * dialog opens on the clicked view's context.
         */
        private View.OnClickListener onClickListener;

        public LoginCheckClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().showAuctionLoginDialog(v.getContext(), false);
            } else {
                onClickListener.onClick(v);
            }
        }
    }


    /**
     * Logs the guide click with the adapter's mContext, then opens the guide page; used by the
     * see-more link and each process step.
     */
    class GuideClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("hmC", "首页-如何卖车");
            MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", map);
            openGuide();
        }
    }

    /**
     * Opens the common web view route with a fixed guide address passed in the "url" extra.
     */
    public void openGuide(){
        ARouter.getInstance()
                .build("/Personal/CommonWebViewActivity")
                .withString("url", "https://guide.example/xinshou_yindao")
                .navigation();
    }
}
