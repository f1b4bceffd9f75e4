package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarBuyerCluesVO;
import air.com.wuba.cardealertong.car.proxy.CarBuyerCluesActivityProxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;

/**
 * List adapter for buyer clue rows. Tapping a row's phone button hands that clue's id and phone to
 * the proxy, along with the price set through setPrice.
 */
public class CarBuyerCluesAdapter extends BaseAdapter {

    private ArrayList<CarBuyerCluesVO.CarBuyerClueItem> mDatas;
    private Context mCtx;
    private String price;
    private CarBuyerCluesActivityProxy mProxy = null;

    public CarBuyerCluesAdapter(CarBuyerCluesActivityProxy proxy, Context ctx) {
        mProxy = proxy;
        mCtx = ctx;
        mDatas = new ArrayList<>();
    }

    /**
     * Stored as given and passed along on every phone click. It stays null until this is called.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<CarBuyerCluesVO.CarBuyerClueItem> getDatas() {
        return mDatas;
    }

    /**
     * Appends rather than replaces, so earlier rows are kept when paging. For a full reload, call
     * clear() first.
     */
    public void addDatas(ArrayList<CarBuyerCluesVO.CarBuyerClueItem> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list view; the following addDatas call refreshes it.
     */
    public void clear() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.car_management_buyer_clues_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.mTitleView = ((TextView) v.findViewById(R.id.car_management_buyer_clues_item_title));
        holder.mNameADateView = ((TextView) v.findViewById(R.id.car_management_buyer_clues_item_nameAdate_tv));
        holder.mPhoneView = ((TextView) v.findViewById(R.id.car_management_buyer_clues_item_phone_btn));
        holder.mCountView = ((TextView) v.findViewById(R.id.car_management_buyer_clues_item_counts_tv));

        v.setTag(holder);
        updateItem(position, holder);
        return v;
    }

    private void updateItem(int position, ViewHolder holder) {

        CarBuyerCluesVO.CarBuyerClueItem item = mDatas.get(position);
        holder.mTitleView.setText(item.getTitle());
        // The format resource takes the user name first and the post date second.
        String nameADaetStr = mCtx.getString(R.string.car_management_clues_item_nameanddate_regex);
        String nameADateT = String.format(nameADaetStr, item.getUserName(), item.getPostdate());
        holder.mNameADateView.setText(nameADateT);
        // When the phone is null or empty, a fixed prompt is shown instead of the number.
        String phoneT = (item.getPhone() == null || "".equals(item.getPhone())) ? "联系他" : item.getPhone();
        holder.mPhoneView.setText(phoneT);
        String countStr = mCtx.getString(R.string.car_management_clues_item_count_regex);
        String countT = String.format(countStr, item.getCount());
        holder.mCountView.setText(countT);

        // The listener keeps the position from bind time and looks the item up again when clicked.
        holder.mPhoneView.setOnClickListener(new PhoneTVClickListener(position));
    }

    private class PhoneTVClickListener implements View.OnClickListener {
        private int position;

        public PhoneTVClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            AnalyticsAgent.getInstance().onEvent(mCtx, "xs_mc_mjlist_lxt_clk");
            // price is null here if setPrice was never called.
            mProxy.doItemButtonClickEvent(mDatas.get(position).getID(), mDatas.get(position).getPhone(), price);
        }
    }

    private static class ViewHolder {
        TextView mTitleView;
        TextView mNameADateView;
        TextView mPhoneView;
        TextView mCountView;
    }
}
