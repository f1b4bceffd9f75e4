/*
 * Lists cities grouped by letter for an IMSortAdapter index: each row shows the city name, and the
 * letter header shows only on the first city of its letter group. getSectionForPosition and
 * getPositionForSection tie a row to its group through the upper-cased first character of the
 * city's letter, so cities sharing a letter must be adjacent to get one header per group.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.City;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.sortlist.IMSortAdapter;

import java.util.List;

@SuppressLint("DefaultLocale")
public class SelectCitySortAdapter extends IMSortAdapter
{
	private List<City> mCityListData = null;
	private Context mContext;

	public SelectCitySortAdapter(Context context, List<City> data)
	{
		this.mCityListData = data;
		this.mContext = context;

	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return mCityListData != null ? mCityListData.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mCityListData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		City city = mCityListData.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.post_city_list_sort_item, parent, false);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.post_city_list_sort_item_title);
			viewHolder.tvLetter = (TextView) convertView
					.findViewById(R.id.post_city_list_sort_item_letter);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 根据position 显示 分类
		int section = getSectionForPosition(position);

		// Header only on the first row of the section; with letters A, A, B, row 1 finds section
		// 'A' starts at row 0 and hides its header, while row 2 shows 'B'.
		if (position == getPositionForSection(section)) {

			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(city.getLetter());

		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(mCityListData.get(position).getName());
		return convertView;

	}

	@Override
	public int getSectionForPosition(int position)
	{
		
		// The section is the first char of the upper-cased letter, matching the comparison
		// in getPositionForSection.
		return  mCityListData.get(position).getLetter().toUpperCase()
				.charAt(0);
	}

	@Override
	public int getPositionForSection(int section)
	{
		

		// Linear scan for the first row whose upper-cased first letter equals the section,
		// returning -1 when none matches; getView runs this scan for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mCityListData.get(i).getLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}

		}
		return -1;
	}

	@Override
	public Object[] getSections()
	{
		
		return null;
	}

	/**
	 * Takes the new list by reference and redraws; a null list shows as empty through getCount.
	 */
	public void update(List<City> data)
	{
		mCityListData = null;
		mCityListData = data;
		notifyDataSetChanged();
	}

	final static class ViewHolder
	{
		TextView tvTitle;
		TextView tvLetter;
	}
}
