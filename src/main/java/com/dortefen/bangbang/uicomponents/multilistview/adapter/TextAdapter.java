package com.dortefen.bangbang.uicomponents.multilistview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of an IMLinkageListView's second and third lists: one text each. The selected row is
 * highlighted; in the checkbox types every row can be checked on its own (checked map by text).
 */
public class TextAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private int mSelectedPosition = -1;
    private String mChoiceType = IMLinkageListView.TYPE_ALL_RADIO;
    private HashMap<String, Boolean> mCheckedMap = new HashMap<String, Boolean>();

    public TextAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    public void setChoiceType(String type) {
        mChoiceType = type;
    }

    public boolean isCheckType() {
        return IMLinkageListView.TYPE_LINE_CHECKBOX.equals(mChoiceType)
                || IMLinkageListView.TYPE_BNRAND_CHECKBOX.equals(mChoiceType);
    }

    public void setCheckedMap(HashMap<String, Boolean> checkedMap) {
        mCheckedMap = checkedMap == null ? new HashMap<String, Boolean>() : checkedMap;
    }

    /** Checks the row if it was not, unchecks it if it was. */
    public void toggle(int position) {
        String text = mData.get(position);
        mCheckedMap.put(text, !Boolean.TRUE.equals(mCheckedMap.get(text)));
    }

    /** The checked rows' texts in list order, joined by commas ("" when none is). */
    public String getCheckedNames() {
        StringBuilder names = new StringBuilder();
        for (String text : mData) {
            if (Boolean.TRUE.equals(mCheckedMap.get(text))) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(text);
            }
        }
        return names.toString();
    }

    public void notifyDataSetChanged(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_linkagelist_text_item, parent, false);
        }
        String text = mData.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        content.setText(text);
        content.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        convertView.setBackgroundColor(mContext.getResources().getColor(
                position == mSelectedPosition ? R.color.sort_list_selected : android.R.color.white));
        View check = convertView.findViewById(R.id.linkage_check);
        check.setVisibility(isCheckType() && Boolean.TRUE.equals(mCheckedMap.get(text)) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
