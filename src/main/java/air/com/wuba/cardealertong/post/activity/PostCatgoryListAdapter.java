package air.com.wuba.cardealertong.post.activity;

import air.com.wuba.cardealertong.post.model.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The publish categories as a two-level list: each top category a group, its children the rows
 * under it. The data may be null until the category list has loaded (see updata).
 */
public class PostCatgoryListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private List<Category> mData;

    public PostCatgoryListAdapter(Context context, List<Category> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void updata(List<Category> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Category> children = mData.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition));
    }

    private View bind(View convertView, ViewGroup parent, int layout, Category category) {
        if (convertView == null) {
            convertView = mInflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(category.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
