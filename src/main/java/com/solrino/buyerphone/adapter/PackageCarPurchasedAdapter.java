/*
 * Binds package car orders to rows of one layout, showing order number, name, count, amount, start
 * time and channel, and picking the status label and colour from a four-value order status. Status
 * 1 shows the pay button, and statuses 2 to 4 show the payment details button in its place. Each
 * bind attaches three click listeners that forward the row's RespPackageCarData to an optional
 * ItemClickListener, checked at click time. setData swaps the backing list without calling any
 * notify method.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;

import java.util.List;

/**
 * 包车已购车辆的适配器
 */
public class PackageCarPurchasedAdapter extends AdvancedAdapter<PackageCarPurchasedAdapter.ItemView> {

    /**
     * May stay null; clicks are ignored until one is set.
     */
    private ItemClickListener mListener;
    /**
     * Supplies the status colours and the application context used for image loading.
     */
    private Context mContext;

    static class ItemView extends RecyclerView.ViewHolder{
        TextView orderId,orderStatus,title,quantity,price,turnoverTime,session;
        View payDetails,pay,clickView;
        ImageView photo;

        public ItemView(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.uitv_order_id);
            orderStatus = itemView.findViewById(R.id.uitv_order_status);
            photo = itemView.findViewById(R.id.uiiv_photo);
            title = itemView.findViewById(R.id.uitv_title);
            quantity = itemView.findViewById(R.id.uitv_quantity);
            price = itemView.findViewById(R.id.uitv_price);
            turnoverTime = itemView.findViewById(R.id.uitv_turnover_time);
            session = itemView.findViewById(R.id.uitv_session);
            payDetails = itemView.findViewById(R.id.uitv_pay_details);
            pay = itemView.findViewById(R.id.uitv_pay);
            clickView = itemView.findViewById(R.id.uirl_item_click_lahyout);
        }
    }

    /**
     * Must not be null, since size and get are called on it directly for count, id and binding.
     */
    private List<RespPackageCarData> mPackageCarList;

    public PackageCarPurchasedAdapter(Context context,List<RespPackageCarData> list) {
        this.mContext = context;
        this.mPackageCarList = list;
    }

    /**
     * 设置数据
     */
    public void setData(List<RespPackageCarData> list) {
        this.mPackageCarList = list;
    }


    /**
     * 设置项点击监听
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected long getAdvanceItemId(int position) {
        return mPackageCarList.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return mPackageCarList.size();
    }

    @Override
    public int getAdvanceViewType(int position) {
        return 0;
    }

    @Override
    protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ui_package_car_puchased_item,parent,false));
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView viewHolder = (ItemView) holder;
        final RespPackageCarData carData = mPackageCarList.get(position);
        setCarImg(viewHolder.photo, carData.getUrl());

        viewHolder.orderId.setText(StringUtils.joinStr("订单号 ",carData.getTstOrderSerial()));
        // Only pending payment gets the pay button; every later state shows payment details
        // instead, coloured green for success and grey for failure.
        switch (carData.getOrderStatus()) {
            case 1:
                // 待付款
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("待付款");
                viewHolder.pay.setVisibility(View.VISIBLE);
                viewHolder.payDetails.setVisibility(View.GONE);
                break;
            case 2:
                // 待办理手续
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                viewHolder.orderStatus.setText("待办理手续");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 交易成功
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_55b700));
                viewHolder.orderStatus.setText("交易成功");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 交易失败
                viewHolder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.uc_808080));
                viewHolder.orderStatus.setText("交易失败");
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.payDetails.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        viewHolder.title.setText(carData.getName());
        // Count and amount are wrapped in their units, 共…辆 and 应付…万元.
        viewHolder.quantity.setText(StringUtils.joinStr("共",carData.getNum(),"辆"));
        viewHolder.price.setText(StringUtils.joinStr("应付",carData.getTotalPay(),"万元"));
        viewHolder.turnoverTime.setText(carData.getStartTime());
        viewHolder.session.setText(carData.getChannelName());

        // Each listener captures this bind's carData, so a recycled holder gets new listeners for
        // its new item on rebind.
        viewHolder.payDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener !=null){
                    mListener.onPayDetailsClick(carData);
                }
            }
        });
        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener !=null){
                    mListener.onPayClick(carData);
                }
            }
        });
        viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener !=null){
                    mListener.onItemClick(carData);
                }
            }
        });
    }

    /**
     * Glide is tied to the application context, so loads follow the application's lifecycle rather
     * than a screen's; the default drawable shows while loading and on failure.
     */
    private void setCarImg(ImageView photo, String url) {
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(R.drawable.attention_default)
                .error(R.drawable.attention_default)
                .into(photo);
    }

    /**
     * Host callbacks for the whole row, the payment details button and the pay button, each given
     * the row's data object.
     */
    public interface ItemClickListener {
        void onItemClick(RespPackageCarData carData);

        void onPayDetailsClick(RespPackageCarData carData);//支付明细
        void onPayClick(RespPackageCarData carData);//支付

    }
}
