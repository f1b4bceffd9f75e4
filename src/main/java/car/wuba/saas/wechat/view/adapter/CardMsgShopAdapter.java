/*
 * Shows the shop info items of a phone card message as a RecyclerView list, with one row per item
 * holding two text views filled from the item's content and title.
 */
package car.wuba.saas.wechat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.msg.IMPhoneCardMsg;

import java.util.List;

public class CardMsgShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IMPhoneCardMsg.ShopInfoItem> mList;

    public CardMsgShopAdapter(List<IMPhoneCardMsg.ShopInfoItem> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and holder, whatever viewType is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wechat_send_phone_card_shop_info_item, parent, false);
        return new CardMsgShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast; onCreateViewHolder only makes this holder type, so
        // it always passes.
        if (holder instanceof CardMsgShopViewHolder) {
            CardMsgShopViewHolder shopViewHolder = (CardMsgShopViewHolder) holder;
            IMPhoneCardMsg.ShopInfoItem item = mList.get(position);
            // The item's content goes into the sale number view and its title into the description
            // view.
            shopViewHolder.tvSaleNum.setText(item.getContent());
            shopViewHolder.tvSaleDesc.setText(item.getTitle());

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class CardMsgShopViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSaleNum;
        private TextView tvSaleDesc;

        public CardMsgShopViewHolder(View itemView) {
            super(itemView);
            tvSaleNum = (TextView) itemView.findViewById(R.id.tv_sale_num);
            tvSaleDesc = (TextView) itemView.findViewById(R.id.tv_sale_desc);
        }
    }


}
