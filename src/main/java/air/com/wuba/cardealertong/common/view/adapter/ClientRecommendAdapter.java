/*
 * Binds a list of ClientRecommend entries into list rows. Each row shows the show name with an
 * online or default state suffix, the recommendation title, a formatted time, an unread marker and
 * two delete controls. The online state comes from the mStates map, looked up by the entry's
 * sender uid. Whether the delete controls show is read from the static
 * ClientRecommendActivity.mIsEdit and mItemPosition fields, so the activity has to change those
 * and then trigger a refresh to repaint the rows. Both setList overloads swap data silently, while
 * notifyDatasetChanged swaps the list and refreshes.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommend;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.FootprintImgRandomUtil;
import air.com.wuba.cardealertong.common.view.activity.ClientRecommendActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.Map;

public class ClientRecommendAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<ClientRecommend> mArray;
	private final int mRes;
	/**
	 * Online flags keyed by sender uid; a uid that is missing or mapped to false is shown with the
	 * default state.
	 */
	private Map<Long, Boolean> mStates;
	private final View.OnClickListener mClickListener;

	public ClientRecommendAdapter(Context context, int res,
			ArrayList<ClientRecommend> array, Map<Long, Boolean> states, View.OnClickListener clickListener) {
		this.mContext = context;
		this.mRes = res;
		this.mArray = array;
		this.mStates = states;
		this.mClickListener = clickListener;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	/**
	 * 更改数据集
	 * 
	 * @param list
	 */
	public void setList(ArrayList<ClientRecommend> list) {
		// Does not notify the view; the caller must call notifyDataSetChanged afterwards or rows
		// may read a list whose size differs from the last getCount.
		this.mArray = list;
	}
	
	/**
	 * 更改数据集并刷新
	 * 
	 * @param list
	 */
	public void notifyDatasetChanged(ArrayList<ClientRecommend> list) {
		this.mArray = list;
		this.notifyDataSetChanged();
	}
	
    /**
     * 更改数据集
     * 
     * @param map
     */
	public void setList(Map<Long, Boolean> map) {
		// Replaces only the online-state map, again without a refresh.
		this.mStates = map;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(this.mRes,
					null);
			holder = new Holder();
			
			holder.mTitle = (TextView) convertView.findViewById(R.id.client_recommend_item_title);
			holder.mContent = (TextView) convertView.findViewById(R.id.client_recommend_item_content);
			holder.mTime = (TextView) convertView.findViewById(R.id.client_recommend_item_time);
			holder.mNew = (ImageView) convertView.findViewById(R.id.client_recommend_item_new);
			holder.mDeleteIcon = (ImageView) convertView.findViewById(R.id.client_recommend_item_delete_icon);
			holder.mDeleteButton = (Button) convertView.findViewById(R.id.client_recommend_item_delete_bt);
			// The shared listener is attached only when a row is first inflated; recycled rows
			// keep it, so it must not depend on the position.
			holder.mDeleteButton.setOnClickListener(this.mClickListener);
			
			holder.mCommonFootPrintItemLogo = (IMTextView) convertView.findViewById(R.id.client_recommend_item_logo);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ClientRecommend cur = mArray.get(position);
		// The null check comes first because unboxing a missing map value as a boolean would throw
		// NullPointerException.
		if(mStates.get(cur.getFromuid()) != null && mStates.get(cur.getFromuid())) {
		    holder.mTitle.setText(cur.getShowname() + mContext.getResources().getString(R.string.common_foot_print_online_state));
		    FootprintImgRandomUtil.setLogo(mContext, holder.mCommonFootPrintItemLogo, cur.getShowname(), true);
		} else {
		    holder.mTitle.setText(cur.getShowname() + mContext.getResources().getString(R.string.common_foot_print_default_state));
		    FootprintImgRandomUtil.setLogo(mContext, holder.mCommonFootPrintItemLogo, cur.getShowname(), false);
		}
		holder.mContent.setText(cur.getTitle());

        // The time is turned into text and parsed back to a long before formatting, so a value
        // whose text is not a plain long throws NumberFormatException here.
        String unFomateTime = String.valueOf(cur.getTime());
        String fomateTime = DateUtil.formatDate(Long.parseLong(unFomateTime));
        holder.mTime.setText(fomateTime);


		// Only an unread value of exactly 1 shows the marker; 0 or any other number hides it.
		if (cur.getUnread() == 1) {
			holder.mNew.setVisibility(View.VISIBLE);
		} else {
			holder.mNew.setVisibility(View.GONE);
		}

		if (ClientRecommendActivity.mIsEdit) {
			holder.mDeleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.mDeleteIcon.setVisibility(View.GONE);
		}

		// Exactly one row shows the delete button: with mItemPosition set to 2, only the third row
		// shows it.
		if (ClientRecommendActivity.mItemPosition == position) {
			holder.mDeleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.mDeleteButton.setVisibility(View.GONE);
		}

		// Storing the holder on every bind also covers the first inflation, which is what lets the
		// else branch above recover it on reuse.
		convertView.setTag(holder);
		return convertView;
	}

	private class Holder {
		private ImageView mNew;
		private TextView mTitle;
		private TextView mContent;
		private TextView mTime;
		private ImageView mDeleteIcon;
		private Button mDeleteButton;
		private TextView mCommonFootPrintItemLogo;
	}

}
