/*
 * Renders group type 5 as an image banner fed by the bean's function resources. convert collapses
 * the row to zero height when the list is null or empty. It enables looping only for two or more
 * entries, passes the list to the Banner, and starts or stops auto scroll from the start flag.
 * startAutoScroll and stopAutoScroll set that flag for the next bind. GlideImageLoader is a
 * banner-library image adapter that loads a URL string into its holder's ImageView with Glide.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;
    /**
     * Written by convert from the bean and by setBanner; on each bind the bean's list replaces
     * whatever setBanner stored.
     */
    List<HomeFunctionItemBean> functions = new ArrayList<>();

    public HomeBannerItem(Context context) {
        this.mContext = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_banner_view;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {

        return 5 == item.getGroupType();
    }

    private boolean start = true;

    @Override
    public void convert(ViewHolder holder, HomeItemBean homeItemBean, int position) {
        ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
        functions = homeItemBean.getFunctionResources();
        List<String> stringList = new ArrayList<>();
        if(functions == null || functions.size() == 0) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // URLs are gathered only when the list is non-empty; otherwise stringList stays empty.
            for(HomeFunctionItemBean function: functions){
                stringList.add(function.getImageUrl());
            }
        }
        holder.getConvertView().setLayoutParams(lp);
        Banner banner = holder.getView(R.id.homepage_banner);
        banner.setUserOriImage(false);
        banner.setCanLooper(false);
        // Looping needs at least two entries: size 1 gives no loop, size 2 loops.
        if(functions != null && functions.size() > 1){
            banner.setCanLooper(true);
        } else{
            banner.setCanLooper(false);
        }
        banner.setDatas(functions);

        // Unlike the activity ticker, auto scroll here depends only on the flag, not on how many
        // entries there are.
        if(start) {
            banner.startAutoScroll();
        }else {
            banner.stopAutoScroll();
        }
    }

    /**
     * The next convert overwrites this with the bound bean's own resources.
     */
    public void setBanner(List<HomeFunctionItemBean> functions) {
        this.functions = functions;
    }

    public void startAutoScroll() {
        start = true;
    }

    public void stopAutoScroll() {
        start = false;
    }

    /**
     * Shows each banner picture by its URL.
     */
    public static class GlideImageLoader extends BannerImageAdapter<String> {
        public GlideImageLoader() {
            // Starts with an empty backing list.
            super(new ArrayList<>());
        }

        @Override
        public void onBindView(BannerImageHolder holder, String url, int position, int size) {
            // Glide ties the request to the image view's lifecycle and loads into that same view.
            Glide.with(holder.imageView).load(url).into(holder.imageView);
        }
    }
}
