/*
 * Turns a list of quick-business items into list rows, adding a divider row after every item.
 * appendDatas adds to the current rows and refreshDatas replaces them; both build the rows through
 * convertView. Each item becomes a NORMAL_TYPE row when its state is 1, otherwise an ENABLE_TYPE
 * row, and getView picks the builder by that type. Both item types share one layout and
 * ViewHolder, whose updateView greys out and disables a row whose state is not 1. The type given
 * to the constructor decides whether the car image is shown.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.clue.bean.QuickBusinessBean;
import car.wuba.saas.clue.bean.QuickBusinessBean.QuickBusinessItem;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.android.view.common.adapter.ViewTypeClazz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速商机列表适配器，每条数据后插入一条分割线
 */
public class CSTQuickBusinessAdapter extends BaseAdapter {

    /**
     * Row type for items whose state is 1.
     */
    private final static int NORMAL_TYPE = 1;

    /**
     * 分割线类型数据
     */
    private final static int DIV_TYPE = 2;

    /**
     * 不可用状态的数据
     */
    private final static int ENABLE_TYPE = 3;

    private LayoutInflater mInflater;
    /**
     * Items and dividers alternate: even positions hold items, odd positions hold dividers with
     * null data, so position 3 is the divider after the second item.
     */
    private List<ViewTypeClazz> datas;
    /**
     * Compared in ViewHolder.updateView against 678460 to decide whether the car image is hidden.
     */
    private int type;

    /**
     * Fetched once and reused for every image load in updateView.
     */
    private GlideDisplayer mGlideDisplayer;

    public CSTQuickBusinessAdapter(int type, Context context) {
        this.type = type;
        mInflater = LayoutInflater.from(context);
        datas = new ArrayList<ViewTypeClazz>();
        mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
    }

    /**
     * Adds rows after the current ones. Neither this method nor refreshDatas calls
     * notifyDataSetChanged, so the list only redraws after the caller does.
     */
    public void appendDatas(List<QuickBusinessBean.QuickBusinessItem> respData) {
        convertView(respData);
    }

    public void refreshDatas(List<QuickBusinessBean.QuickBusinessItem> respData) {
        datas.clear();
        convertView(respData);
    }

    /**
     * Builds row entries rather than views. A null list throws at size(). Example: items with
     * states 1 and 0 give [NORMAL, DIV, ENABLE, DIV].
     */
    private void convertView(List<QuickBusinessBean.QuickBusinessItem> respData) {
        ViewTypeClazz mType;
        int len = respData.size();
        for (int i = 0; i < len; i++) {
            QuickBusinessBean.QuickBusinessItem item = respData.get(i);
            if (item.getState() == 1) {
                mType = new ViewTypeClazz(NORMAL_TYPE, item);
            } else {
                mType = new ViewTypeClazz(ENABLE_TYPE, item);
            }
            datas.add(mType);
            // Divider entries carry no data; getView never reads it for DIV_TYPE.
            datas.add(new ViewTypeClazz(DIV_TYPE, null));
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType value to lie in 0..count-1; the types used here
        // are 1 to 3, which fit.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the stored type makes ListView pass back only a recycled view of the same
        // kind, so the tag cast in the view builders holds.
        return datas.get(position).type;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows cannot be fetched through the adapter; callers always get null here and 0 as the
        // id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewTypeClazz mType = datas.get(position);
        switch (mType.type) {
        case NORMAL_TYPE:
            convertView = getNormalView(position, convertView, parent,
                    (QuickBusinessItem) mType.data);
            break;
        case DIV_TYPE:
            convertView = getDividerView(convertView, parent);
            break;
        case ENABLE_TYPE:
            convertView = getEnableView(position, convertView, parent,
                    (QuickBusinessItem) mType.data);
            break;
        // An unknown type returns convertView unchanged, which may be null.
        default:
            break;
        }
        return convertView;
    }

    private View getDividerView(View convertView, ViewGroup parent) {
        // A divider has no content to bind, so a recycled divider is returned as is.
        return convertView == null ? mInflater.inflate(
                R.layout.cst_homepage_content_list_divider, parent, false) : convertView;
    }

    /**
     * Standard holder pattern: a new view stores its ViewHolder as its tag, and a recycled view
     * gets it back from the tag.
     */
    private View getNormalView(int position, View convertView, ViewGroup parent,
            QuickBusinessItem data) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_sell_buy_list_item_layout, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updateView(data);
        return convertView;
    }

    /**
     * Uses the same layout and holder as normal rows; the disabled look comes from updateView
     * reading the item's state.
     */
    private View getEnableView(int position, View convertView, ViewGroup parent,
            QuickBusinessItem data) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_sell_buy_list_item_layout, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.updateView(data);
        return convertView;
    }

    /**
     * Inner rather than static, so updateView can read the adapter's type and mGlideDisplayer.
     */
    private class ViewHolder {
        private TextView mName, mTime, mPromptText;
        private ImageView mCarImage;
        private View mChat, mCallPhone, mLayerView;

        public ViewHolder(View parentView) {
            mName = (TextView)parentView.findViewById(R.id.name);
            mTime = (TextView)parentView.findViewById(R.id.time);
            mCarImage = (ImageView)parentView.findViewById(R.id.carImage);
            mPromptText = (TextView)parentView.findViewById(R.id.promptText);
            mChat = parentView.findViewById(R.id.chatView);
            mCallPhone = parentView.findViewById(R.id.callView);
            mLayerView = parentView.findViewById(R.id.unableLayout);
        }

        public void updateView(QuickBusinessItem data) {
            String nameFormat = mName.getContext().getResources()
                    .getString(R.string.cst_quick_item_name);
            // The resource string is a format taking the name and then the city.
            mName.setText(String.format(nameFormat, data.getName(), data.getCity()));
            mTime.setText(data.getPostDate());
            mPromptText.setText(data.getContent());

            // Both branches set clickability and overlay visibility, so a view never keeps the
            // look of the item it showed before.
            if (data.getState() == 1) {
                mChat.setClickable(true);
                mCallPhone.setClickable(true);
                mLayerView.setVisibility(View.GONE);
            } else {
                mChat.setClickable(false);
                mCallPhone.setClickable(false);
                mLayerView.setVisibility(View.VISIBLE);
            }

            // When the image is shown it is made visible again first, because a recycled view may
            // have been hidden by an earlier bind.
            if (type == 678460) {
                mCarImage.setVisibility(View.GONE);
            } else {
                mCarImage.setVisibility(View.VISIBLE);
                GlideLoader.getInstance().buildDisplayer(mGlideDisplayer)
                        .displayImage(mCarImage, data.getShowPic());
            }
        }
    }

}
