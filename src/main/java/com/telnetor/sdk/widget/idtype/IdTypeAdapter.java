/*
 * Drives a selectable list of identity-document types. setData supplies the rows and the checked
 * id, and each bind shows the name, plus a check icon only on the row whose idType equals
 * checkedIdType. Clicks go to an OnItemClickListener with the row's current layout position. The
 * adapter never changes the selection on a click, so the icon moves only after setCheckedIdType
 * and a rebind. cacheCheckedIdType keeps the last non-empty checked id even after the checked id
 * is cleared.
 */
package com.telnetor.sdk.widget.idtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sdk.R;
import com.telnetor.sdk.core.model.QuickIdTypesModel;

import java.util.ArrayList;

public class IdTypeAdapter extends RecyclerView.Adapter<IdTypeAdapter.ViewHolder> {
    private ArrayList<QuickIdTypesModel> mList;
    private int pos;
    private int checkedPosition;
    private String idType;
    private String checkedIdType = "";
    /**
     * Holds the last non-empty value passed to setCheckedIdType, or whatever setData last set, so
     * a cleared selection can still be read back.
     */
    private String cacheCheckedIdType = "";
    private IdTypeAdapter.OnItemClickListener mListener;
    private Context mContext;
    private Boolean isClick = false;

    public IdTypeAdapter(Context context) {
        mContext = context;
    }

    public String getCheckedIdType() {
        return checkedIdType;
    }

    public String getCacheCheckedIdType() {
        return cacheCheckedIdType;
    }

    /**
     * 返回总条目数目
     * @return 条目数目
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 条目被点击设置监听器
     */
    @Override
    public void onBindViewHolder(final IdTypeAdapter.ViewHolder holder, int pos) {
        holder.setPosition(pos).setIdType(mList.get(pos).idType);
        holder.mIdTypeName.setText(mList.get(pos).idDesc);
        // The click handler is attached only if a listener was set before this bind; rows bound
        // earlier get one only when they are rebound.
        if (mListener != null) {
            holder.mSelectedItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClick = true;
                    // Reads the position at click time rather than the bound pos, so a row that
                    // moved since binding reports where it is now.
                    IdTypeAdapter.this.pos = holder.getLayoutPosition();
                    mListener.onItemClick(holder.mSelectedItem, IdTypeAdapter.this.pos);
                }
            });
        }
    }

    /**
     * 加载view
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public IdTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay58sdk_idtype_dialog_item, viewGroup, false);

        return new ViewHolder(v);
    }

    public void setCheckedIdType(String idType) {
        // Example: calling with "A" then with "" leaves checkedIdType empty and cacheCheckedIdType
        // "A".
        if (!TextUtils.isEmpty(idType)) {
            this.cacheCheckedIdType = idType;
        }

        this.checkedIdType = idType;
    }

    /**
     * 设置数据
     * @param list list
     */
    public void setData(ArrayList<QuickIdTypesModel> list, String CheckedId) {
        mList = list;
        // Unlike setCheckedIdType, this overwrites the cache even when CheckedId is empty or null;
        // nothing is redrawn until the adapter is notified.
        checkedIdType = CheckedId;
        cacheCheckedIdType = checkedIdType;
    }


    /**
     * 内部类继承自RecyclerView的ViewHolder来创建适配器
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        String mIdType;
        TextView mIdTypeName;
        ImageView mSelectedIcon;
        LinearLayout mSelectedItem;
        int mPosition;

        public ViewHolder(View view) {
            super(view);

            mIdTypeName = (TextView) view.findViewById(R.id.pay58sdk_idtype_dialog_name);
            mSelectedIcon = (ImageView) view.findViewById(R.id.pay58sdk_idtype_selected_icon);
            mSelectedItem = (LinearLayout) view.findViewById(R.id.pay58sdk_idtype_dialog_item);
        }

        public ViewHolder setIdType(String idType) {
            mIdType = idType;
            // TextUtils.equals treats two nulls as equal, so with a null checkedIdType a row whose
            // idType is also null shows the icon.
            if (TextUtils.equals(idType, checkedIdType)) {
                mSelectedIcon.setVisibility(View.VISIBLE);
            } else {
                mSelectedIcon.setVisibility(View.GONE);
            }

            return this;
        }
        public ViewHolder setPosition(int pos) {
            mPosition = pos;

            return this;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置条目被点击监听器
     * @param listener 监听器函数
     */
    public void setOnItemClickListener(IdTypeAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

}
