/*
 * Shows a string array as a single-choice list in which only the entry equal to mContent shows its
 * check image. The caller supplies the row layout, which must contain the text and image ids
 * looked up here.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class HouseLoanCalculatorAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mArray;
	private int mRes;
	private String mContent;

	public HouseLoanCalculatorAdapter(Context context, int res, String[] array, String content) {
		mContext = context;
		mRes = res;
		mArray = array;
		mContent = content;

	}

	@Override
	public int getCount() {
		// A null array yields zero rows.
		return mArray != null? mArray.length:0;
	}

	@Override
	public Object getItem(int position) {
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mRes, null);
			holder = new Holder();
			holder.mText = (TextView) convertView.findViewById(R.id.normal_house_loan_select_list_item_tv);
			holder.mIsSelected = (ImageView)convertView.findViewById(R.id.normal_house_loan_select_list_item_iv);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.mText.setText(mArray[position]);
		// If mContent is null, no entry matches, so every check image is hidden.
		if (mArray[position].equals(mContent)) {
			holder.mIsSelected.setVisibility(View.VISIBLE);
		} else {
			holder.mIsSelected.setVisibility(View.GONE);
		}
		// The tag is set after both branches, so a freshly inflated row also carries its Holder
		// when it is recycled.
		convertView.setTag(holder);
		return convertView;
	}

	private class Holder {
		private TextView	mText;
		private ImageView	mIsSelected;
	}
}
