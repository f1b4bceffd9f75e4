/*
 * Backs a list of collected car clues, one row each, with a title, a slash-joined vehicle summary,
 * post time, price, city, contact name and a call icon. updateData replaces the list and
 * appendData extends it, and both redraw afterwards. Rows reuse inflated views through a holder
 * kept in the view tag. Tapping the call icon logs an analytics event and opens a confirmation
 * dialog titled with that row's phone number, and only its confirm button places the call.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.List;

/**
 * 车源收藏
 */

public class CSTCarCollectSubscribeAdapter extends BaseAdapter {
    /**
     * Null until updateData is called. getCount treats null as empty, while appendData needs an
     * earlier updateData so that a list exists.
     */
    private List<CarCollectSubscribeBean.CarCollectClueBean> data;
    private LayoutInflater mInflater;
    private Context mContext;

    public CSTCarCollectSubscribeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Adds to the same list object passed to updateData, so the caller's list also gains these
     * entries.
     */
    public void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever the list is replaced or
        // extended.
        return position;
    }

    @Override
    public View getView(int position, View convetView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if(convetView == null) {
            convetView = mInflater.inflate(R.layout.clue_car_collect_subscribe_list_item,
                    parent, false);
            holder = new ViewHolder(convetView);
            convetView.setTag(holder);
        } else {
            holder = (ViewHolder) convetView.getTag();
        }

        holder.updateItem(data.get(position));

        return convetView;
    }

    private class ViewHolder {
        private TextView mTextViewTitle;
        private TextView mTextViewInfo;
        private TextView mTextViewTime;
        private TextView mTextViewPrice;
        private TextView mTextViewCity;
        private TextView mTextViewName;
        private ImageView mImageViewCall;
        public ViewHolder(View convetView) {
            mTextViewTitle = convetView.findViewById(R.id.tv_title);
            mTextViewInfo = convetView.findViewById(R.id.tv_vehicle_info);
            mTextViewTime = convetView.findViewById(R.id.tv_time);
            mTextViewPrice = convetView.findViewById(R.id.tv_price);
            mTextViewCity = convetView.findViewById(R.id.tv_city);
            mTextViewName = convetView.findViewById(R.id.tv_name);
            mImageViewCall = convetView.findViewById(R.id.iv_call);
        }

        /**
         * Sets every field and replaces the call listener on each bind, so a recycled row never
         * keeps text or a phone number from the entry it showed before.
         */
        public void updateItem(CarCollectSubscribeBean.CarCollectClueBean carCollectClue) {
            mTextViewTitle.setText(carCollectClue.getTitle());
            // Three fields joined with "/" in fetch order, e.g. "2018", "5" and "white" give
            // "2018/5/white".
            mTextViewInfo.setText(carCollectClue.getShangpainianyue() + "/" + carCollectClue.getRundistance() + "/" +
                    carCollectClue.getColorName());
            mTextViewTime.setText(carCollectClue.getPostdatestr());
            mTextViewPrice.setText(carCollectClue.getMinPrice());
            mTextViewCity.setText(carCollectClue.getCityName());
            mTextViewName.setText(carCollectClue.getLinkman());

            mImageViewCall.setOnClickListener(new CallClickListener(carCollectClue.getPhone()));
        }

        /**
         * Holds the number captured at bind time, so the dialog title and the call both use the
         * number of the row whose icon was tapped.
         */
        private class CallClickListener implements View.OnClickListener {
            private String phoneNumber;

            public CallClickListener(String phone) {
                phoneNumber = phone;
            }

            @Override
            public void onClick(View v) {
                // The event is logged on the tap itself, before the user confirms or cancels.
                AnalyticsAgent.getInstance().onEvent(mContext, "xs_sc_dy_tel");
                new IMAlert.Builder(mContext)
                        .setEditable(false)
                        .setTitle(phoneNumber)
                        .setNegativeButton(mContext.getString(R.string.clue_publish_dialog_cancel), null)
                        .setPositiveButton(mContext.getString(R.string.clue_publish_dialog_confirm),
                                new IMAlert.IOnClickListener() {
                                    @Override
                                    public void onClick(View view, int checkedId) {
                                        // Reached only from the positive button, so dialing needs
                                        // explicit confirmation.
                                        AndroidUtil.call(phoneNumber, mContext);
                                    }
                                }).create().show();
            }
        }
    }
}
