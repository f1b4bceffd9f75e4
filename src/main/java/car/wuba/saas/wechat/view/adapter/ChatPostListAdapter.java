/*
 * Backs a single-choice list of posts. Each row shows a checkbox, a title, a month-day date and a
 * category tag for some category ids, and a selected rental post also shows a tappable
 * fee-discount label. Selection lives in the PostInfo objects of the shared list, not in the
 * views. A touch on a row rewrites those flags, calls getSelected to enable or disable the head
 * bar's right button, and redraws the list. A value chosen in the discount dialog is written into
 * the row's PostInfo before the redraw, so getView is the one place that turns item state into
 * text and visibility.
 */
package car.wuba.saas.wechat.view.adapter;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.view.component.IMPostDiscountDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.activity.ChatPostListActivity;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatPostListAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<PostInfo> mData;
    /**
     * Head bar of the hosting activity; getSelected enables its right button only while some item
     * is selected.
     */
    private final IMHeadBar headBar;

    public ChatPostListAdapter(Context cxt, List<PostInfo> data) {
        mContext = cxt;
        mInflater = LayoutInflater.from(cxt);
        this.mData = data;

        // The context must be a ChatPostListActivity; any other context makes this cast throw
        // ClassCastException.
        headBar = ((ChatPostListActivity)cxt).headBar;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PostInfo item = mData.get(position);
        Holder holder = null;
        // A new row is inflated once and its child views are cached in a Holder through setTag; a
        // recycled row reuses that Holder instead of looking the views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wechat_common_chat_post_list_adapter, null);

            holder = new Holder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.common_chat_post_list_check_box);
            holder.titleText = (TextView) convertView.findViewById(R.id.common_chat_post_list_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.common_chat_post_list_time);
            //分类
            holder.classifyText = (TextView) convertView.findViewById(R.id.common_chat_post_list_classify);
            holder.intermediaryFeeText = (TextView) convertView.findViewById(R.id.common_chat_post_list_intermediary_fee);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Date mDate = new Date(item.getTime());
        // Reads the item's time as epoch milliseconds and formats it as month-day in the device's
        // default time zone; a time on March 5 gives "03-05".
        String convertTime = new SimpleDateFormat("MM-dd").format(mDate);

        holder.checkBox.setChecked(item.isSelected());

        final Holder finalHolder = holder;
        // The listener is installed again on every bind, so it captures this row's current
        // position and holder.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only an unchecked row changes the selection: it becomes the sole
                        // selected item and every other item is cleared. Touching a row that is
                        // already checked leaves it selected, so a touch can never empty the
                        // selection.
                        if (!finalHolder.checkBox.isChecked()) {
                            for (int i = 0; i < mData.size(); i++) {
                                PostInfo temp = mData.get(i);
                                if (i != position) {
                                    temp.setSelected(false);
                                } else {
                                    temp.setSelected(true);
                                }
                            }
                        }

                        getSelected();
                        notifyDataSetChanged();
                        break;
                }
                // Returning false leaves the touch unconsumed, so other handling of the same
                // gesture still runs.
                return false;
            }
        });
        holder.intermediaryFeeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMPostDiscountDialog dialog = new IMPostDiscountDialog(mContext, new IMPostDiscountDialog.IOnDiscountSelectListener() {
                    @Override
                    public void discount(int discount) {
                        // The chosen discount is stored on the item, and the redraw turns it into
                        // the label text below.
                        item.setDiscount(discount);
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(convertTime);

        //渲染分类
        if (item.getCateId() == 8 || item.getCateId() == 10) {
            holder.classifyText.setText("[租房]");
            holder.classifyText.setVisibility(View.VISIBLE);
        }else if (item.getCateId()==12){
            holder.classifyText.setText("[二手房]");
            holder.classifyText.setVisibility(View.VISIBLE);
        } else {
            //其他分类不可见即可
            holder.classifyText.setVisibility(View.GONE);
        }

        //渲染中介费折扣
        if (item.getDiscount() == null) {
            //没有选择则显示中介费折扣
            holder.intermediaryFeeText.setText("中介费折扣");
        }else if (item.getDiscount()==-1 || item.getDiscount()>=10){
            holder.intermediaryFeeText.setText("无折扣");
        }else if (item.getDiscount()==0){
            holder.intermediaryFeeText.setText("免中介费");
        }else {
            holder.intermediaryFeeText.setText("中介费"+item.getDiscount().toString()+"折");
        }

        //选中了租房就会展示中介费
        if (item.isSelected() && (item.getCateId() == 8 || item.getCateId() == 10)) {
            holder.intermediaryFeeText.setVisibility(View.VISIBLE);
        } else {
            //非租房其他分类不可见即可
            holder.intermediaryFeeText.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class Holder {
        CheckBox checkBox;
        TextView titleText;
        TextView timeText;
        //分类和中介费折扣
        TextView classifyText;
        TextView intermediaryFeeText;
    }


    /*
     *判断是否有选中的信息.
     */
    public void getSelected() {
        // Scans every item and enables the button if at least one item is selected, otherwise
        // disables it; an empty list disables it.
        boolean isSelected = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                headBar.setRightButtonClickable(true);
                isSelected = true;
            }
        }
        if (!isSelected) {
            headBar.setRightButtonClickable(false);
        }
    }


}
