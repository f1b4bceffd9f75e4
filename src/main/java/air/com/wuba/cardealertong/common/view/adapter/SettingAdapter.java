/*
 * Renders settings rows from SettingEntity items: a left title of "占位" yields a spacer inflated
 * from group_title, and every other entry fills a common_setting_list_item row with titles, a left
 * icon and a right arrow. A recycled view is reused only when it is not a RelativeLayout, which
 * keeps a recycled spacer from being read as a settings row. Several rows are special-cased by
 * their left title text, and the warning border, right-title visibility and text colour are set on
 * both branches so recycled rows carry no leftover state.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SettingEntity> mArrayList;
    
    public ArrayList<SettingEntity> getmArrayList() {
 		return mArrayList;
 	}
 
 	/**
 	 * Replaces the list by reference without redrawing the view.
 	 */
 	public void setmArrayList(ArrayList<SettingEntity> mArrayList) {
 		this.mArrayList = mArrayList;
 	}

    public SettingAdapter(Context context, ArrayList<SettingEntity> arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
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
        SettingEntity cur = mArrayList.get(pos);
        // A null entry fails at once with a named NullPointerException rather than later inside
        // the view code.
        if (cur == null) {
            throw new NullPointerException("no item entity");
        }
		
        // getLeftTitle must be non-null; spacer rows are inflated fresh on every call and never
        // use the holder path.
        if (cur.getLeftTitle().equals("占位")) {
			return addPlaceView();
		}

        Holder holder;
        // A recycled settings row is reused via its tag; a null view or a RelativeLayout, such as
        // a recycled spacer, leads to inflating and caching a new row.
        if (convertView != null && !(convertView instanceof RelativeLayout)) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_setting_list_item, null);
			holder = new Holder();
			holder.leftTitle = (IMTextView) convertView.findViewById(R.id.common_list_left_title);
	        holder.rightTitle = (IMTextView) convertView.findViewById(R.id.common_list_right_title);
	        holder.mIcon = (IMImageView) convertView.findViewById(R.id.setting_left_icon);
	        holder.mRightIcon = (IMImageView) convertView.findViewById(R.id.setting_right_arrow);
	        holder.mLeftDrawable = (IMImageView) convertView.findViewById(R.id.setting_left_drawable);
	        holder.mContianer = (IMRelativeLayout)convertView.findViewById(R.id.container);
	        convertView.setTag(holder);
		}
        
        // Both branches set the background so a recycled row does not keep the red border;
        // resource 0 clears it.
        if (cur.warning) {
        	holder.rightTitle.setBackgroundResource(R.drawable.red_edittext_border_background);
		}else {
			holder.rightTitle.setBackgroundResource(0);
		}
        holder.leftTitle.setText(cur.getLeftTitle());
        holder.rightTitle.setText(cur.getRightTitle());
        
        // Only this branch hides the right title; the other branch makes it visible again, so a
        // recycled row does not stay hidden.
        if (cur.getLeftTitle().equals("我的身份")) {
            holder.rightTitle.setVisibility(View.GONE);
            holder.rightTitle.setTextColor(mContext.getResources().getColor(R.color.comm_set_identify));
        } else {
            holder.rightTitle.setVisibility(View.VISIBLE);
            holder.rightTitle.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        }
        
        //客户服务电话
		if (cur.getLeftTitle().equals(mContext.getString(R.string.setting_link_customer_services_title))) {
			holder.rightTitle.setVisibility(View.VISIBLE);
			holder.rightTitle.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			holder.rightTitle.setText(mContext.getString(R.string.setting_link_customer_services_phone_number));
		}

        // The arrow is set on every bind and the left drawable is always hidden.
        holder.mIcon.setImageDrawable(cur.getIconSrc());
        holder.mRightIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.setting_right_arrow));
        holder.mLeftDrawable.setVisibility(View.GONE);
        
        return convertView;
    }


    /***
     * 占位View
     *
     * @return
     */
    @SuppressLint("Recycle")
    private View addPlaceView() {
        // Inflated without a parent; the cast requires group_title's root to be a RelativeLayout,
        // which is what getView's recycle check keys on.
        RelativeLayout convertView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.group_title, null);
        return convertView;
    }
    

    /**
     * Views looked up once per inflated row and kept in its tag.
     */
    private class Holder {
        private IMTextView leftTitle;
        private IMTextView rightTitle;
        private IMImageView mIcon;
        private IMImageView mRightIcon;
		private IMImageView mLeftDrawable;
		private IMRelativeLayout mContianer;
    }
}
