package com.dortefen.bangbang.uicomponents.actionsheets.multiplechoice;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet with one list whose rows can be ticked several at a time; getCheckedIndexes reports the ticked rows.
 */
public class MultipleChoiceActionSheet extends ViewActionSheet {

	private Context mContext;
	private View mView;
	private IMListView mList;

	public MultipleChoiceActionSheet(Context context) {
		super(context);
		this.mContext = context;
	}

	public MultipleChoiceActionSheet(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	public ViewActionSheet builder() {
		ViewActionSheet viewActionSheet = super.builder();
		mView = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_single_list, null);
		viewActionSheet.addView(mView);
		mList = (IMListView) mView.findViewById(R.id.list);
		mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		return viewActionSheet;
	}

	public void loadListData(List<String> items) {
		mList.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_multiple_choice, items));
	}

	public List<Integer> getCheckedIndexes() {
		List<Integer> indexes = new ArrayList<Integer>();
		SparseBooleanArray checked = mList.getCheckedItemPositions();
		for (int i = 0; checked != null && i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				indexes.add(checked.keyAt(i));
			}
		}
		return indexes;
	}
}
