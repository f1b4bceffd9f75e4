/*
 * Shows entries sorted into letter sections, with header rows and content rows in one list for a
 * pinned-section list view. A strategy object turns the raw data into rows: initData has it build
 * items, sort them with a pinyin comparator, and format them into the row list and a list of
 * section letters. getView then picks a header or content layout from each row's type. Depending
 * on the choice type, content rows are drawn either as single-choice with a highlighted selected
 * position or as multiple-choice with check icons.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class IMLetterSortAdapter<V> extends BaseAdapter implements IMLetterSortListView.PinnedSectionListAdapter {

	protected List<LetterSortEntity> mList = new ArrayList<LetterSortEntity>();
    private Context mContext;
	protected LayoutInflater inflater;
	private IMPinyinComparator mPinyinComparator;
	private CharacterParser mParser;
	private IMLetterStrategy mLetterStrategy;

	private List<String> mLetters = new ArrayList<String>();
	private int mSelectedPosition = -1;
	/**
	 * Choice mode string: "0" draws the single-selection highlight, and "1" draws a checked or
	 * unchecked icon on each content row.
	 */
	private String mType = "0";

    public IMLetterSortAdapter(Context context, List<V> data, IMLetterStrategy letterStrategy){
        mContext = context;
        this.mLetterStrategy = letterStrategy;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPinyinComparator = new IMPinyinComparator();

		initData(data);
    }
	
	/**
	 * Changing the mode redraws at once, so the icons and highlight switch without new data.
	 */
	public void setChoiceType(String type) {
		this.mType = type;
		this.notifyDataSetChanged();
	}

	/**
	 * Both the data and the strategy must be non-null, or an IllegalArgumentException is thrown
	 * before anything is changed. The row and letter lists are cleared before the strategy fills
	 * them, so a reload through notifyDataSetChanged(List) starts from empty lists.
	 */
	private void initData(List<V> data) {
		if (data == null) {
			throw new IllegalArgumentException("LetterSortAdapter list not allowed to null");
		}

		if (mLetterStrategy == null) {
			throw new IllegalArgumentException("LetterStrategy is null");
		}

		if (mList != null) {
			mList.clear();
			mLetters.clear();
		}

		List list = mLetterStrategy.init(data);
		mLetterStrategy.sort(list, mPinyinComparator);
		mLetterStrategy.format(list, mList, mLetters);
	}
	
	private void printList() {
		for (LetterSortEntity entity : mList) {
			Log.d("sortdebug", "entity=" + entity.toString());
		}
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}

		return mList.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts are recycled separately: type 0 for content rows and type 1 for section
		// headers.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (mList == null) {
			return 0;
		}

		return mList.get(position).getType();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LetterSortEntity entity = mList.get(position);
		int type = getItemViewType(position);
		// Rows of any other type return the convertView passed in, unchanged.
		switch (type) {
			case 0:
				convertView = createContentView(convertView, entity, position);
                break;
			case 1:
				convertView = createHeadView(convertView, entity);
                break;
			}

		return convertView;
	}

	private View createHeadView(View convertView, LetterSortEntity entity) {
		HeadHolder headHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_lettersort_header_item, null);
			headHolder = new HeadHolder();
			headHolder.header = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(headHolder);
		} else {
			headHolder = (HeadHolder) convertView.getTag();
		}

		headHolder.header.setText(entity.getHeader());
		return convertView;
	}

	private View createContentView(View convertView, LetterSortEntity entity, int position) {
		ContentHolder contentHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_lettersort_content_item, null);
			contentHolder = new ContentHolder();
			contentHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(contentHolder);
		} else {
			contentHolder = (ContentHolder) convertView.getTag();
		}

		contentHolder.content.setText(entity.getContent());
		if (mType.equals("1")) {
			contentHolder.content
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,
							0, 0, 0);
		}

		if (mType.equals("1")) {
			// In multiple-choice mode the icon follows each entity's checked flag. In any other
			// mode the left icon is removed so recycled views do not keep one.
			if (entity.isChecked()) {
				contentHolder.content
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.checked_pressed, 0, 0, 0);
			} else {
				contentHolder.content
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.unchecked, 0, 0, 0);
			}
		} else {
			contentHolder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// The selected highlight only shows in single-choice mode; in multiple-choice mode every
		// row is drawn with the plain background.
		if (mType.equals("0")) {
			if (position == mSelectedPosition) {
				contentHolder.content.setBackgroundColor(mContext.getResources()
						.getColor(R.color.sort_list_selected));
			} else {
				contentHolder.content.setBackgroundColor(mContext.getResources()
						.getColor(android.R.color.white));
			}
		} else {
			contentHolder.content.setBackgroundColor(mContext.getResources()
					.getColor(android.R.color.white));
		}
		
		return convertView;
	}

	/**
	 * Records which content row to highlight in single-choice mode and redraws; -1 clears the
	 * highlight.
	 */
	public void notifyDataSetChanged(int selectPosition) {
		this.mSelectedPosition = selectPosition;
		this.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(List<V> data) {
		initData(data);
		this.notifyDataSetChanged();
	}

	static final class ContentHolder {
		TextView content;
	}

	static final class HeadHolder {
		TextView header;
	}

	public List<LetterSortEntity> getSortList() {
		return mList;
	}

	/**
	 * Scans for the first header row whose upper-cased first character equals the section code, so
	 * section 'A' (65) matches a header "a" or "A". Returns -1 when no header matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			LetterSortEntity entity = mList.get(i);
			// type 1 marks a section header row
			if (entity.getType() == 1) {
				String sortStr = entity.getHeader().toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return (viewType == 1);
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are disabled so they cannot be clicked or selected as content.
		if (mList.get(position).getType() == 1) {
			return false;
		}

		return super.isEnabled(position);
	}

	public List<String> getLetters() {
		return mLetters;
	}
}
