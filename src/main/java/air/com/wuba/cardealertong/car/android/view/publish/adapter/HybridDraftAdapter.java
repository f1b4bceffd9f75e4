/*
 * Lists saved drafts in two modes. In normal mode, tapping a row returns that draft to the calling
 * Activity as a result and finishes it. In modify mode, tapping a row toggles its draft id in
 * delStates. updateStateView then shows that row's delete button instead of its delete icon. The
 * delete button's click handling is delegated to an external listener, which gets the row position
 * from the button's tag; toggleMode clears every pending toggle.
 */
package air.com.wuba.cardealertong.car.android.view.publish.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.DateUtil;

import com.dortefen.android.library.common.json.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HybridDraftAdapter extends RecyclerView.Adapter<HybridDraftAdapter.HybridDraftViewHolder>{

    public static final int MODEL_NORMAL = 1;
    private int cateId;

    public static final int MODEL_MODIFY = 2;
    private int draftMode = MODEL_NORMAL;
    private Context mContext;
    /**
     * Wrapped with Collections.synchronizedList, so single add, get and remove calls are
     * synchronized on the wrapper.
     */
    private List<HbDraftPublishBean.DraftPublishBean> list = Collections.synchronizedList(new ArrayList<HbDraftPublishBean.DraftPublishBean>());
    private LayoutInflater inflater;
    /**
     * Keyed by draft id rather than position, so a toggle stays with its draft when rows shift
     * after a delete.
     */
    private List<String> delStates = new ArrayList<String>();
    private View.OnClickListener mDelListener;

    public HybridDraftAdapter(Context context, int cateId) {
        mContext = context;
    }

    public void setDeleteDraftListener(View.OnClickListener listener) {
        mDelListener = listener;
    }

    /**
     * Appends to the current rows instead of replacing them; passing the same drafts twice lists
     * them twice.
     */
    public void setData(List<HbDraftPublishBean.DraftPublishBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(HbDraftPublishBean.DraftPublishBean data) {
        list.add(data);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // The id must be read before the row is removed, otherwise the wrong bean or an
        // out-of-range index would be used.
        delStates.remove(list.get(position).getDraftid());
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public HybridDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cst_draft_item_layout,parent,false);
        HybridDraftViewHolder holder = new HybridDraftViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HybridDraftViewHolder holder, int position) {
        HbDraftPublishBean.DraftPublishBean bean = list.get(position);
        updateView(holder, position, bean);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updateView(final HybridDraftViewHolder holder, int position, HbDraftPublishBean.DraftPublishBean bean) {
        updateStateView(holder, bean.getDraftid());
        holder.mTitleView.setText(bean.getTitle());
        holder.mUpdateTimeView.setText(DateUtil.formatDateYesterday(bean.getDate()));
        holder.mCateTypeView.setText(bean.getDesc());
        // The tag is the position at bind time; every mutator here calls notifyDataSetChanged,
        // which rebinds and refreshes it.
        holder.mDelBtn.setTag(position);
        holder.mDelBtn.setOnClickListener(mDelListener);

        // A new listener is created on every bind, capturing that bind's position.
        holder.itemView.setOnClickListener(new ItemClickListener(position));
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (getModel() == MODEL_NORMAL) {
                selectItem(v);
            } else {
                HbDraftPublishBean.DraftPublishBean bean = list.get(position);
                // Membership works like a toggle; drafts sharing an id also share one toggle
                // state.
                if (delStates.contains(bean.getDraftid())) {
                    delStates.remove(bean.getDraftid());
                } else {
                    delStates.add(bean.getDraftid());
                }
                notifyDataSetChanged();
            }
        }

        private void selectItem(View v) {
            // The row view's context must be an Activity or this cast throws.
            Activity activity = (Activity) v.getContext();
            Intent intent = new Intent();
            // The draft is passed twice, once as a Serializable object and once as its JSON string
            // under COMMON_DATA.
            intent.putExtra("draftData", (Serializable) list.get(position));
            intent.putExtra("COMMON_DATA", JsonParser.parseToJson(list.get(position)));
            // The caller must check for result code 2098 to receive the draft.
            activity.setResult(2098, intent);
            activity.finish();
        }
    }

    public int getModel() {
        return draftMode;
    }

    public void toggleMode(int mode) {
        // Switching mode in either direction drops every row's pending delete state.
        delStates.clear();
        draftMode = mode;
        notifyDataSetChanged();
    }

    private void updateStateView(HybridDraftViewHolder holder, String draftId) {
        // Normal mode hides both controls; in modify mode a toggled row shows only the button, and
        // any other row shows only the icon.
        if (draftMode == MODEL_NORMAL) {
            holder.mDelIcon.setVisibility(View.GONE);
            holder.mDelBtn.setVisibility(View.GONE);
        } else if (delStates.contains(draftId)) {
            holder.mDelIcon.setVisibility(View.GONE);
            holder.mDelBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mDelIcon.setVisibility(View.VISIBLE);
            holder.mDelBtn.setVisibility(View.GONE);

        }
    }

    public class HybridDraftViewHolder extends RecyclerView.ViewHolder{

        public ImageView mDelIcon;
        public TextView mTitleView;
        public TextView mUpdateTimeView;
        public TextView mCateTypeView;
        public TextView mDelBtn;

        public HybridDraftViewHolder(View convertView) {
            super(convertView);

            mDelIcon = (ImageView) convertView.findViewById(R.id.delIcon);
            mDelBtn = (TextView) convertView.findViewById(R.id.delButton);
            mTitleView = (TextView) convertView.findViewById(R.id.title);
            mCateTypeView = (TextView) convertView.findViewById(R.id.cateType);
            mUpdateTimeView = (TextView) convertView.findViewById(R.id.updateTime);
        }
    }
}
