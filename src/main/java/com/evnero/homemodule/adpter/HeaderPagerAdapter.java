/*
 * Shows auction channels as a looping ViewPager header, with one page per channel plus a copy at
 * each end. instantiateItem maps the pager position to a channel, inflates the item layout and
 * fills it in setHeadView, which picks the two-car, one-car or no-car layout from the size of the
 * channel's auction list. Every page and its car views share this adapter as click listener;
 * onClick logs an analytics event and opens another app through ActivityUtils. mPos holds the
 * mapped position of the page built most recently, and the login-filtered goCarOneDetail and
 * goCarTwoDetail read the channel at mPos - 2 to route to an auction detail page.
 */
package com.evnero.homemodule.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.loginsdk.aop.LoginFilterAspect;
import com.solrino.base.utils.ActivityUtils;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.imageloader.transform.RoundBitmapTransformation;
import com.evnero.homemodule.R;
import com.evnero.homemodule.bean.AuctionEntity;
import com.evnero.homemodule.bean.ChannelItem;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HeaderPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * These are static parts for the method-execution join points of goCarTwoDetail and
     * goCarOneDetail. They are filled once in ajc$preClinit, and each call builds a JoinPoint from
     * them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private final Context context;
    private List<ChannelItem> mDatas;
    /**
     * Holds the mapped position (1 to size) of the most recently instantiated page. Since
     * ViewPager also builds neighbouring pages, this can be an adjacent page rather than the one
     * on screen; onClick rewrites 1 to size + 1.
     */
    private int mPos;
    /**
     * Together with isHaveDeposit, this decides whether the detail line includes the channel's car
     * count.
     */
    private boolean isLogin;
    /**
     * Overwritten on every instantiateItem, so it refers to the last channel built.
     */
    private ChannelItem mChannelItem;
    private boolean isHaveDeposit;

    static {
        // The static initializer fills both static parts before any instance can build a join
        // point from them.
        ajc$preClinit();
    }

    //登录拦截切面的连接点
    private static void ajc$preClinit() {
        // In each signature, "2" is the private modifier, the name and declaring type identify the
        // method, there are no parameters, and the return type is void. The trailing int is
        // recorded as the join point's source location.
        Factory factory = new Factory("HeaderPagerAdapter.java", HeaderPagerAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goCarTwoDetail", "com.evnero.homemodule.adpter.HeaderPagerAdapter", "",
                        "", "", "void"), 217);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goCarOneDetail", "com.evnero.homemodule.adpter.HeaderPagerAdapter", "",
                        "", "", "void"), 230);
    }

    /**
     * The login and deposit flags are fixed at construction, so the detail line only changes if a
     * new adapter is made.
     */
    public HeaderPagerAdapter(  Context context, List<ChannelItem> list,boolean isLogin,boolean isHaveDeposit) {
        this.context=context;
        this.mDatas = list;
        this.isLogin = isLogin;
        this.isHaveDeposit = isHaveDeposit;
    }

    @Override
    public int getCount() {
        // Count is size + 2 when there are channels: position 0 copies the last channel and
        // position size+1 copies the first, e.g. 3 channels give 5 pages. No channels give no pages.
        return mDatas.isEmpty() ? 0 : mDatas.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_layout_top_header_viewpager_item, container, false);
        //为了实现轮播效果
        position = position == 0 ? mDatas.size() : (position == mDatas.size() + 1 ? 1 : position);
        // The index is position - 1 because the mapped position runs from 1, not 0.
        mChannelItem = mDatas.get(position - 1);
        setHeadView(view, mChannelItem);
        container.addView(view);
        // mPos stores the mapped value, not the raw pager position, so it stays between 1 and
        // size.
        mPos = position;
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void setHeadView(View view, ChannelItem channelItem) {
        TextView actionStatusTv = view.findViewById(R.id.action_status_tv);
        TextView hotTv = view.findViewById(R.id.hot_tv);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        ImageView carOneImage = view.findViewById(R.id.image_car_one);
        ImageView carTwoImage = view.findViewById(R.id.image_car_two);
        TextView tvOneCarName = view.findViewById(R.id.tv_one_car_name);
        TextView tvTwoCarName = view.findViewById(R.id.tv_two_car_name);
        TextView tvOneCarValue = view.findViewById(R.id.tv_one_car_value);
        TextView tvTwoCarValue = view.findViewById(R.id.tv_two_car_value);
        LinearLayout leftCarInfo = view.findViewById(R.id.ll_leftCarInfo);
        LinearLayout rightCarInfo = view.findViewById(R.id.ll_rightCarInfo);
        //只有一辆车
        LinearLayout onlyOneCarLayout = view.findViewById(R.id.home_ll_onlyOneCar);
        ImageView onlyOneCarImage = view.findViewById(R.id.home_iv_onlyOneCar);
        TextView onlyOneCarPrice = view.findViewById(R.id.home_tv_OnlyCarPrice);
        TextView onlyOneCarName = view.findViewById(R.id.home_tv_OnlyCarName);
        //没有车的布局
        LinearLayout noCarLayout = view.findViewById(R.id.home_noCarLayout);

        // The font is loaded from assets on every page bind and applied to the price texts below.
        Typeface typeFace = Typeface.createFromAsset(view.getContext().getAssets(), "common_price_style.ttf");
        // Any status other than 0 counts as auctioning, and 0 counts as waiting. This single flag
        // selects the icon, the label and the background together.
        int auctionStatus = channelItem.getChannelStatus();
        // 0 为准备拍卖 1为 拍卖
        boolean isAuccitioning = true;
        if (auctionStatus != 0) {
            isAuccitioning = true;
        } else {
            isAuccitioning = false;
        }
        //状态图标
        Drawable drawable =
                view.getContext().getResources().getDrawable(isAuccitioning ? R.drawable.home_icon_auctioning : R.drawable.icon_wait_auction, null);
        actionStatusTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        actionStatusTv.setText(isAuccitioning ? "正在拍卖" : "正在报价");
        actionStatusTv.setBackgroundResource(isAuccitioning ? R.drawable.home_auction_status_acutioning_bg : R.drawable.home_auction_status_wait_bg);

        //热度
        hotTv.setText("热度" + channelItem.getHotScore());
        String cityName;
        // An empty city name drops both the city and its " | " separator from the detail line.
        if ("".equals(channelItem.getCityName())) {
            cityName="";
        }else {
            cityName = channelItem.getCityName() + " | ";
        }
        //描述信息
        if (isLogin&&isHaveDeposit) {
            tvDetail.setText(channelItem.getChannelHour() + " | " + cityName + channelItem.getAllCount() + "辆" + " | " + channelItem.getChannelName());
        } else {
            tvDetail.setText(channelItem.getChannelHour() + " | " + cityName + channelItem.getChannelName());
        }


        // Exactly two cars fill the left and right slots, and exactly one uses the single-car
        // layout. Any other count, zero or more than two, shows the no-car layout. Each branch
        // sets all four containers, so a recycled view is never left with stale visibility.
        int count = channelItem.getAuctionListEntity().size();
        if (count==2){
            //如果频道内两辆车
            noCarLayout.setVisibility(View.GONE);
            onlyOneCarLayout.setVisibility(View.GONE);
            leftCarInfo.setVisibility(View.VISIBLE);
            rightCarInfo.setVisibility(View.VISIBLE);
            AuctionEntity oneAuctionEntity = channelItem.getAuctionListEntity().get(0);
            // Each car image is loaded with corners rounded to 8dp, converted to pixels for the
            // current density.
            ImageLoader.getInstance().displayImage(view.getContext(), new ImageLoaderOptions.Builder(oneAuctionEntity.getImgUrl()).setImageView(carOneImage)
                    .setTransformation(new RoundBitmapTransformation(view.getContext(), DensityUtil.dip2px(view.getContext(), 8))).build());
            tvOneCarName.setText(oneAuctionEntity.getAuctionTitle());
            // The start price is shown with the "万起" suffix and the asset typeface.
            tvOneCarValue.setText(oneAuctionEntity.getPricesStart() + "万起");
            tvOneCarValue.setTypeface(typeFace);

            AuctionEntity twoAuctionEntity = channelItem.getAuctionListEntity().get(1);
            ImageLoader.getInstance().displayImage(view.getContext(), new ImageLoaderOptions.Builder(twoAuctionEntity.getImgUrl()).setImageView(carTwoImage)
                    .setTransformation(new RoundBitmapTransformation(view.getContext(), DensityUtil.dip2px(view.getContext(), 8))).build());
            tvTwoCarName.setText(twoAuctionEntity.getAuctionTitle());
            tvTwoCarValue.setText(twoAuctionEntity.getPricesStart() + "万起");
            tvTwoCarValue.setTypeface(typeFace);
        }else if (count==1){
            //只有一辆车
            noCarLayout.setVisibility(View.GONE);
            onlyOneCarLayout.setVisibility(View.VISIBLE);
            leftCarInfo.setVisibility(View.GONE);
            rightCarInfo.setVisibility(View.GONE);
            AuctionEntity oneAuctionEntity = channelItem.getAuctionListEntity().get(0);
            ImageLoader.getInstance().displayImage(view.getContext(), new ImageLoaderOptions.Builder(oneAuctionEntity.getImgUrl()).setImageView(onlyOneCarImage)
                    .setTransformation(new RoundBitmapTransformation(view.getContext(), DensityUtil.dip2px(view.getContext(), 8))).build());
            onlyOneCarName.setText(oneAuctionEntity.getAuctionTitle());
            onlyOneCarPrice.setText(oneAuctionEntity.getPricesStart() + "万起");
            onlyOneCarPrice.setTypeface(typeFace);
        }else {
            //没有车的布局
            noCarLayout.setVisibility(View.VISIBLE);
            onlyOneCarLayout.setVisibility(View.GONE);
            leftCarInfo.setVisibility(View.GONE);
            rightCarInfo.setVisibility(View.GONE);
        }


        //跳转布局
        view.setOnClickListener(this);
        carOneImage.setOnClickListener(this);
        carTwoImage.setOnClickListener(this);
        tvOneCarName.setOnClickListener(this);
        tvTwoCarName.setOnClickListener(this);
        tvOneCarValue.setOnClickListener(this);
        tvTwoCarValue.setOnClickListener(this);
        onlyOneCarLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // When the last page built mapped to 1, mPos becomes size + 1; with 3 channels, mPos 1
        // becomes 4.
        int id = view.getId();
        if (mPos==1){
            mPos=mDatas.size()+1;
        }
        // All three branches log the same event, so taps on the first car, the second car or
        // anywhere else are recorded alike.
        if (id==R.id.image_car_one||id==R.id.tv_one_car_name||id==R.id.tv_one_car_value||id==R.id.home_ll_onlyOneCar){
            MobclickAgent.onEvent(view.getContext(),"SDK-HomepageSitecardBlankC");
        }else if (id==R.id.image_car_two||id==R.id.tv_two_car_name||id==R.id.tv_two_car_value){
            MobclickAgent.onEvent(view.getContext(),"SDK-HomepageSitecardBlankC");
        }else {
            MobclickAgent.onEvent(view.getContext(),"SDK-HomepageSitecardBlankC");
        }
        // Whichever view was tapped, the click ends by opening another app with the adapter's
        // context.
        ActivityUtils.openUXINApp(context);
    }

    /**
     * The body runs only through LoginFilterAspect.aroundLoginPoint, which receives a closure
     * holding this adapter and the join point and decides whether goCarTwoDetail_aroundBody0
     * executes.
     */
    @LoginFilter
    private void goCarTwoDetail() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        LoginFilterAspect aspect = LoginFilterAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aroundLoginPoint(new HeaderPagerAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void goCarTwoDetail_aroundBody0(HeaderPagerAdapter adapter, JoinPoint point) {
        // Reads the channel at mPos - 2 and routes to its second car only when the channel has at
        // least two cars. For example, mPos 4 reads channel index 2.
        if (adapter.mDatas.get(adapter.mPos-2).getAuctionListEntity().size()>1) {
            ARouter.getInstance().build("/App/AuctionDetailForReportSix").withString("auctionId",
                    adapter.mDatas.get(adapter.mPos-2).getAuctionListEntity().get(1).getPublishId()).navigation();
        }
    }

    @LoginFilter
    private void goCarOneDetail() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        LoginFilterAspect aspect = LoginFilterAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aroundLoginPoint(new HeaderPagerAdapter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Routes to the first car of the channel at mPos - 2 without a size check, so that channel
     * must hold at least one car.
     */
    static final void goCarOneDetail_aroundBody2(HeaderPagerAdapter adapter, JoinPoint point) {
        ARouter.getInstance().build("/App/AuctionDetailForReportSix").withString("auctionId",
                adapter.mDatas.get(adapter.mPos-2).getAuctionListEntity().get(0).getPublishId()).navigation();

    }
}
