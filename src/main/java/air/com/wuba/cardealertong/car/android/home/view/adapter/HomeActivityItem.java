/*
 * Renders the home-list row whose group type is 2 as a vertical text ticker built on a
 * ViewFlipper. convert takes the bean's function resources and builds one inflated child per
 * entry, each with a HomeItemClickListener. When the list is null or empty, the row collapses to
 * zero height and the flipper is hidden instead. Flipping every 3000 ms runs only with at least
 * two entries and the start flag set. startAutoScroll and stopAutoScroll only flip that flag, so
 * they take effect on the row's next bind.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;

    /**
     * Replaced by the bean's list on every convert, and shared by all rows this delegate instance
     * binds.
     */
    List<HomeFunctionItemBean> activities = new ArrayList<>();

    public HomeActivityItem(Context context) {
        this.mContext = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_activity;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {

        return 2 == item.getGroupType();
    }

    /**
     * Read only inside convert, so changing it leaves an already bound flipper as it is until the
     * row is bound again.
     */
    private boolean start = true;

    @Override
    public void convert(ViewHolder holder, HomeItemBean homeItemBean, int position) {
        ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
        activities = homeItemBean.getFunctionResources();
        // A null or empty list gives the row zero height, so it takes no space while still holding
        // its place in the adapter.
        if(activities == null || activities.size()==0){
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        holder.getConvertView().setLayoutParams(lp);
        final ViewFlipper viewFlipper = (ViewFlipper) holder.getView(R.id.view_flipper);
        if(activities == null || activities.size() == 0) {
            viewFlipper.setVisibility(View.INVISIBLE);
        } else {
            viewFlipper.setVisibility(View.VISIBLE);
            // A recycled holder still carries the previous bind's children, and without clearing
            // them the entries would pile up.
            viewFlipper.removeAllViews();
            for (int i = 0; i < activities.size(); i++) {
                HomeFunctionItemBean itemBean = activities.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.cst_homepage_activity_item, null);
                // Only a TextView root gets the title; any other root still gets the click
                // listener and is added.
                if(view instanceof TextView) {
                    ((TextView) view).setText(TextUtils.isEmpty(itemBean.getTitle())? "" : itemBean.getTitle());
                }
                view.setOnClickListener(new HomeItemClickListener(mContext, itemBean));
                viewFlipper.addView(view);
            }
        }
        viewFlipper.setFlipInterval(3000);
        // A single entry never flips: with size 1 the flipper is stopped, and with size 3 and
        // start true it advances every 3 s.
        if(activities != null && activities.size() > 1 && start){
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        }else{

            viewFlipper.setAutoStart(false);
            viewFlipper.stopFlipping();
        }
    }

    public void startAutoScroll() {
        start = true;
    }

    public void stopAutoScroll() {
        start = false;
    }
}
