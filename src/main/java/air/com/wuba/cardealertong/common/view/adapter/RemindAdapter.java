/*
 * Turns a list of RemindEntity items into setting rows: getView ignores any recycled view, and
 * inlfateView picks the row kind from the entity's intro text. Entries whose intro contains one of
 * four known description texts become a plain padded text block; all others become an inflated
 * toggle row whose title, subtitle and toggle state come from the entity. Every toggle reports
 * changes to the one listener given to the constructor and carries its entity as tag.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import car.wuba.saas.tools.DensityUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

import java.util.ArrayList;

public class RemindAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RemindEntity> mArrayList;
    /**
     * Attached to every toggle row built in inlfateView.
     */
    private IOnToggleStateChangeListener mListener;

    public RemindAdapter(Context context, ArrayList<RemindEntity> arrayList, IOnToggleStateChangeListener listener) {
        this.mContext = context;
        this.mArrayList = arrayList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mArrayList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
    	Logger.d("jon","RemindAdapter:");
        // convertView is not used, so each row is built anew on every call.
        final RemindEntity remindEntity = mArrayList.get(pos);
        return inlfateView(remindEntity);
    }

    /**
     * Builds a plain intro text row for description entries, otherwise a toggle row.
     */
    private View inlfateView(RemindEntity remindEntity) {
        View returnView;
        // getIntroString must be non-null, since contains is called on it.
        String desc = remindEntity.getIntroString();
        // Containment, not equality: an intro that includes either literal text or either string
        // resource counts as a description row.
        if ((desc.contains("当应用在运行时，你可以设置是否需要声音或振动"))
                || (desc.contains("收到新消息时，有声音或者振动提醒"))
                || (desc.contains(mContext.getString(R.string.local_push_intro)))
                || (desc.contains(mContext.getResources().getString(R.string.disturb_intro)))) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            IMTextView textView = new IMTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setText(desc);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.comm_me_bg));
            textView.setLayoutParams(layoutParams);
            float density = DensityUtil.getDeviceDensity(mContext);
            // Padding in dp converted to pixels by hand; at density 2.0 this gives 36, 18, 20 and
            // 30 px for left, top, right and bottom.
            textView.setPadding((int) (18 * density), (int) (9 * density), (int) (10 * density), (int) (15 * density));
            returnView = textView;
        } else {
            ViewGroup rootViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.setting_remind_list_item, null);
            returnView = rootViewGroup;
            
            IMTextView leftMiniTitle = (IMTextView) rootViewGroup.findViewById(R.id.remind_left_title_small);
            IMTextView leftTitle = (IMTextView) rootViewGroup.findViewById(R.id.remind_left_title);
            IMToggleButton checkBox = (IMToggleButton) rootViewGroup.findViewById(R.id.remind_check);
            
            //布局设置
			if (!StringUtils.isNullOrEmpty(remindEntity.getTitle())) {
				leftTitle.setText(remindEntity.getTitle());
			}
            // The listener is attached first, then the toggle takes the entity's checked state,
            // and the tag carries the entity for whoever handles the change.
            checkBox.setIOnToggleStateChangeListener(mListener);
            checkBox.initToggleState(remindEntity.getChecked());
            checkBox.setTag(remindEntity);
            
            // The subtitle is shown only when there is text; otherwise it is GONE so it takes no
            // space.
            if(!StringUtils.isNullOrEmpty(remindEntity.getJobIntorString())){
            	leftMiniTitle.setVisibility(View.VISIBLE);
            	leftMiniTitle.setText(remindEntity.getJobIntorString());
            }else {
            	leftMiniTitle.setVisibility(View.GONE);
			}
        }
        return returnView;
    }

    private static class Holder {
        private IMTextView leftTitle, leftTitleSmall;
        private ToggleButton checkBox;
        private IMTextView bottomText;
        private IMLinearLayout containerLinear;
    }
}
