/*
 * Lets the user pick up to a fixed number of images from a draggable grid. A counter tracks how
 * many are checked, so the cap can be enforced without rescanning the list. The counter is rebuilt
 * from each bean's selected flag whenever setData replaces the list. Each tap toggles both the
 * bean and its checkbox and adjusts the counter, and getSelectedItems walks the positions to
 * collect the URLs of the checked beans.
 */
package car.wuba.saas.market.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.image.imageview.GlideSquareImageView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.model.WXNineBoxBean;
import car.wuba.saas.ui.recyclerview.drag.DragAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class WXNineBoxAdapter extends DragAdapter<WXNineBoxBean, WXNineBoxAdapter.NineBoxHolder> {

    /**
     * Upper bound on selected images, fixed at construction.
     */
    private int max;
    /**
     * Number of beans currently selected. It must stay in step with the beans' flags, which in
     * this class only setData and the click handler change.
     */
    private int count = 0;

    public WXNineBoxAdapter(int max) {
        this.max = max;
    }

    /**
     * Walks positions 0 to getItemCount() - 1, so URLs come back in the order the items hold now.
     */
    public List<String> getSelectedItems() {
        List<String> result = new ArrayList<>();

        for(int i = 0; i < getItemCount(); ++i) {
            WXNineBoxBean itemInPosition = getItemInPosition(i);
            if(itemInPosition.isSelected()) {
                result.add(itemInPosition.getPicUrl());
            }
        }
        return result;
    }

    @Override
    public void setData(List<WXNineBoxBean> data) {
        super.setData(data);

        //初始化选中的个数
        count = 0;
        // With no scheduler given, the stream runs synchronously on subscribe, so count is final
        // before setData returns; for example, three pre-selected beans give count 3.
        Observable.from(data)
                .filter(new Func1<WXNineBoxBean, Boolean>() {
                    @Override
                    public Boolean call(WXNineBoxBean nineBoxBean) {
                        return nineBoxBean.isSelected();
                    }
                })
                .subscribe(new Action1<WXNineBoxBean>() {
                    @Override
                    public void call(WXNineBoxBean nineBoxBean) {
                        count++;
                    }
                });
    }

    @Override
    public NineBoxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_wx_ninebox_item_layout, parent, false);
        return new NineBoxHolder(v);
    }

    @Override
    public void onBindViewHolder(final NineBoxHolder holder, int position) {

        final WXNineBoxBean item = getItemInPosition(position);

        holder.image.setImageUrl(item.getPicUrl());
        holder.mCB.setChecked(item.isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap is logged before the toggle, including taps that the cap then refuses.
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "WXYX_9GG", AnalyticsEvent.WXMARKET.IMAGE_CLICK.toHashMap());

                if(item.isSelected()) {

                    holder.mCB.setChecked(false);
                    item.setSelected(false);
                    count--;
                } else {

                    // With max 9 and nine already selected, a tenth tap leaves the item unchecked
                    // and only shows the toast.
                    if(count < max) {
                        holder.mCB.setChecked(true);
                        item.setSelected(true);
                        count++;
                    } else {
                        Toast.makeText(v.getContext(), "最多上传9张图片", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    public class NineBoxHolder extends RecyclerView.ViewHolder {
        public GlideSquareImageView image;
        public CheckBox mCB;

        public NineBoxHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.glideImage);
            mCB = itemView.findViewById(R.id.cb);
        }
    }

}
