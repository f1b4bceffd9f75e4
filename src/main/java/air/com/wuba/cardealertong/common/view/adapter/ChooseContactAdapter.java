/*
 * Lists contacts for picking SMS recipients; each row shows the name, or the number when the name
 * is null or empty, and a check image drawn from the entity's selected flag. The adapter only
 * reads that flag, so changing the selection means setting the flag on the entity and calling
 * notifyDataSetChanged.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信发送选择联系人列表Adapter
 * 
 */
public class ChooseContactAdapter extends BaseAdapter {

	private ArrayList<ContactEntity> mList;
	private final Context mContext;

	public ChooseContactAdapter(ArrayList<ContactEntity> list, Context context) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the backing list without notifying the list; redraw with notifyDataSetChanged.
	 */
	public void setList(ArrayList<ContactEntity> list) {
		mList = list;
	}

	/**
	 * Returns the list the rows are drawn from, so selected flags read from it match what the rows
	 * show.
	 */
	public List getList() {
		return mList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.common_customer_send_sms_item, null);
			holder = new Holder();
			holder.ivCheck = (IMImageView) convertView
					.findViewById(R.id.common_customer_iv_send_sms_check);
			holder.tvNumber = (IMTextView) convertView
					.findViewById(R.id.common_customer_tv_send_sms_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ContactEntity entityItem = mList.get(position);
		if (StringUtils.isNullOrEmpty(entityItem.getName())) {
			holder.tvNumber.setText(entityItem.getNumber());
		} else {
			holder.tvNumber.setText(entityItem.getName());
		}
		// Both images are set on each bind because recycled rows keep the last image they showed.
		if (entityItem.isSelected()) {
			holder.ivCheck.setImageResource(R.drawable.checkboxfront);
		} else {
			holder.ivCheck.setImageResource(R.drawable.checkboxback);
		}

		return convertView;
	}

	private class Holder {
		private IMImageView ivCheck;
		private IMTextView tvNumber;
	}
}
