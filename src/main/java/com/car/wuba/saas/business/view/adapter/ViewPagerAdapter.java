/*
 * Supplies a ViewPager with two pages: page 0 inflates the statistics layout and page 1 the
 * not-reply tab layout. instantiateItem adds the inflated view to the container and returns it as
 * the page key. isViewFromObject checks that key by identity, and destroyItem removes it. setDatas
 * replaces the stored beans and asks the pager to refresh.
 */
package com.car.wuba.saas.business.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.BusinessBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<BusinessBean> mData=new ArrayList<>();
    public void setDatas(List<BusinessBean> datas){
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // The page count stays at two no matter how many beans setDatas received.
        return  2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        View view;
        if(position==0){
            view= LayoutInflater.from(container.getContext()).inflate(R.layout.business_viewpager_statistics_item,container,false);
        }else{
            view=LayoutInflater.from(container.getContext()).inflate(R.layout.business_viewpager_not_reply_tab,container,false);
            view.findViewById(R.id.tv_go_to_all_not_deal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
           LinearLayoutManager layoutManager=new LinearLayoutManager(container.getContext()){
               @Override
               public boolean canScrollVertically() {
                   return false;
               }
           };
        }
        // A width and height of -1 are MATCH_PARENT, so the page fills the pager.
        container.addView(view,-1,-1);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view from instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

}
