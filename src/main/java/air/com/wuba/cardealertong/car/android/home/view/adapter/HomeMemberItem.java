/*
 * Binds a home-list entry of group type 8 as a single tappable card backed by the entry's first
 * function. When the entry has functions, the row gets side and bottom margins; otherwise it
 * collapses to zero height. The whole row routes clicks through HomeItemClickListener.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeMemberItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;
    private int margin;

    public HomeMemberItem(Context context) {
        mContext = context;
        // The margin is 15.2 dp scaled by the system display density; at density 2.0 that gives
        // 30.4, truncated by the cast to 30 pixels.
        margin = (int) (15.2 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {
        return 8 == item.getGroupType();
    }

    @Override
    public void convert(ViewHolder holder, HomeItemBean item, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        List<HomeFunctionItemBean> itemBeans = item.getFunctionResources();
        if (itemBeans != null && itemBeans.size() != 0) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin,0,margin,margin);
        } else {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0);
        }
        holder.getConvertView().setLayoutParams(layoutParams);
        // Only the first function drives the click; with no functions the listener gets null and
        // the tap does nothing.
        holder.getConvertView().setOnClickListener(new HomeItemClickListener(mContext,
                itemBeans != null && itemBeans.size() != 0 ? itemBeans.get(0) : null));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_member;
    }
}
