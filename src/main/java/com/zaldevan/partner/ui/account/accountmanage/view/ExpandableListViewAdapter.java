/*
 * Shows areas as expandable groups, each with its inspectors as child rows, backed by one list of
 * AreaSimpleRes that setData replaces. The expandable list asks the adapter for counts, then for
 * group and child views, and each view is bound from the current list with fresh click handlers.
 * Taps on a group's add image or a child's right image go to AddDelectInspectorClickListener with
 * area and inspector ids. Both taps are dropped when no listener is set or when
 * ButtonUtils.isFastDoubleClick returns true.
 */
package com.zaldevan.partner.ui.account.accountmanage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountAllocateListBean;
import com.zaldevan.partner.utils.ButtonUtils;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private List<AccountAllocateListBean.AreaSimpleRes> list;

    private AddDelectInspectorClickListener addDelectInspectorClickListener;

    /**
     * A null argument is ignored, so the previous list and its views stay as they were.
     */
    public void setData(List<AccountAllocateListBean.AreaSimpleRes> data) {
        if (data != null) {
            list = data;
            notifyDataSetChanged();
        }
    }

    public void setAddDelectInspectorClickListener(AddDelectInspectorClickListener addDelectInspectorClickListener) {
        this.addDelectInspectorClickListener = addDelectInspectorClickListener;
    }

    @Override
    public int getGroupCount() {
        // Before setData has been called there is no list, so the widget shows no groups.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (list == null) {
            return 0;
        }
        AccountAllocateListBean.AreaSimpleRes areaSimpleRes = list.get(groupPosition);
        // A null area and a null inspector list both count as zero children, so such a group
        // expands to nothing.
        if (areaSimpleRes == null) {
            return 0;
        }
        List<AccountAllocateListBean.Inspector> inspector = areaSimpleRes.getInspector();
        return inspector != null ? inspector.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getInspector().get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The holder is kept in the view's tag on first inflation, so recycled views skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.groupTextTitle = convertView.findViewById(R.id.groupTextTitle);
            holder.addImage = convertView.findViewById(R.id.addImage);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final AccountAllocateListBean.AreaSimpleRes areaSimpleRes = list.get(groupPosition);
        holder.groupTextTitle.setText(areaSimpleRes.getName());
        // A new listener is set on each bind because the view may be recycled from another group.
        // It captures this group's area, so the add callback gets that area's id.
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDelectInspectorClickListener == null || ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                addDelectInspectorClickListener.onAddInspectorClickListener(areaSimpleRes.getId());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.childtextTitle = convertView.findViewById(R.id.childtextTitle);
            holder.childRightImage = convertView.findViewById(R.id.childRightImage);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Any exception while reading this child, such as from a null inspector list, is caught
        // and printed, so one bad entry does not stop the list from drawing.
        try {
            final AccountAllocateListBean.Inspector inspector = list.get(groupPosition).getInspector().get(childPosition);
            // Joins name and username with full-width parentheses, so name N and username u1 give
            // "N（u1）".
            holder.childtextTitle.setText(inspector.getName() + "（" + inspector.getUsername() + "）");
            holder.childRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addDelectInspectorClickListener == null || ButtonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The area id is read from the list at click time, while the inspector was
                    // captured at bind time.
                    addDelectInspectorClickListener.onDelectInspectorClickListener(list.get(groupPosition).getId(), inspector.getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so their only action is the right image's click handler.
        return false;
    }

    /**
     * Implemented by the screen to add an inspector to an area or remove one from it. Both methods
     * receive ids, not positions.
     */
    public interface AddDelectInspectorClickListener {
        void onAddInspectorClickListener(int areaId);
        void onDelectInspectorClickListener(int areaId, int inspectorId);
    }

    static class GroupViewHolder {
        TextView groupTextTitle;
        ImageView addImage;
    }

    static class ChildViewHolder {
        TextView childtextTitle;
        ImageView childRightImage;
    }
}
