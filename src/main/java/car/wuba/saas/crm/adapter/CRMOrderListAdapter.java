/*
 * Lists a customer's orders and opens the order detail on tap. The rows come from a list the
 * adapter owns: setDatas replaces it, addDatas appends to it, and both redraw all rows. clearDatas
 * empties it without redrawing. Each bind fills the time, state, picture, title, buyer, car info
 * and amount. It also attaches a fresh click listener that logs an analytics event and then starts
 * CRMOrderDetailActivity with the row's infoId and orderId.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.ConfigUrl;
import car.wuba.saas.crm.common.Constants;
import car.wuba.saas.crm.common.GlideDisplayerUtils;
import car.wuba.saas.crm.model.OrderListBean;
import car.wuba.saas.crm.view.activity.CRMOrderDetailActivity;
import car.wuba.saas.image.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class CRMOrderListAdapter extends RecyclerView.Adapter<CRMOrderListAdapter.ViewHolder> {

    private List<OrderListBean.OrderItemBean> datas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    public CRMOrderListAdapter(Context ctx) {
        this.mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears first, then appends through addDatas, which also does the redraw.
     */
    public void setDatas(List<OrderListBean.OrderItemBean> list) {
        datas.clear();
        addDatas(list);
    }

    public void addDatas(List<OrderListBean.OrderItemBean> list) {
        // A null list is ignored and the current rows stay as they are.
        if (list == null) {
            return;
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it show only after the next
     * notify.
     */
    public List<OrderListBean.OrderItemBean> getDatas() {
        return datas;
    }

    /**
     * There is no notify here, so the caller must refresh the view afterwards.
     */
    public void clearDatas() {
        datas.clear();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.crm_item_detail_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderListBean.OrderItemBean data = datas.get(position);
        holder.tv_order_time.setText(data.getCreateTime());
        // The order state code is looked up in CRMOrderStateMap. An unmapped code gives null,
        // which the TextView shows as empty text.
        holder.tv_order_state.setText((CharSequence) Constants.CRMCustomerData.CRMOrderStateMap.get(data.getOrderState()));

        // The picture URL is the download server base with the item's pic value appended.
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                .displayImage(holder.iv_pic, ConfigUrl.DOWNLOAD_SERVER_URL() + data.getPic());
        holder.tv_title.setText(data.getTitle());
        holder.tv_buyer.setText(data.getCustomerName());
        // Joins purchase time and mileage as "A | B".
        holder.tv_car_info.setText(data.getBuytime() + " | " + data.getRundistance());
        holder.tv_money.setText(data.getOrderMoney());
        // The listener set on each bind replaces any listener the recycled row had.
        holder.itemView.setOnClickListener(new ItemClickListener(position, holder));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_time;
        public TextView tv_order_state;
        public ImageView iv_pic;
        public TextView tv_title;
        public TextView tv_buyer;
        public TextView tv_car_info;
        public TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_buyer = itemView.findViewById(R.id.tv_buyer);
            tv_car_info = itemView.findViewById(R.id.tv_car_info);
            tv_money = itemView.findViewById(R.id.tv_money);

        }
    }

    /**
     * Click handler that keeps the row position captured at bind time.
     */
    private class ItemClickListener implements View.OnClickListener{

        private int position;
        private ViewHolder mHolder;

        public ItemClickListener(int pos,ViewHolder holder) {
            this.position = pos;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            // Reads the item again by the stored position when the click happens.
            OrderListBean.OrderItemBean data = datas.get(position);
            AnalyticsAgent.getInstance().onEvent(v.getContext(),"khgl_list_order1");
            CRMOrderDetailActivity.gotoCRMOrderDetailActivity(v.getContext(), data.getInfoId(), data.getOrderId());
        }

    };

}
