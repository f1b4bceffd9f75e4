/*
 * Shows a RecyclerView list of quick card messages, each row with the bean's remark as its title
 * and its text as its content. setData copies the given beans into the adapter's own list and
 * redraws it. A tap on a row's content layout hands that row's bean to the FastMsgClickListener
 * given at construction.
 */
package car.wuba.saas.wechat.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.model.FastCardMsgBean;

import java.util.ArrayList;
import java.util.List;

public class FastCardMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; setData copies elements into it instead of keeping the caller's list,
     * so later changes to the caller's list are not seen here.
     */
    private List<FastCardMsgBean> mList = new ArrayList<>();
    private FastMsgClickListener mFastMsgClickListener;

    public interface FastMsgClickListener{
        void fastMsgClick(FastCardMsgBean bean);
    }

    public void setData(List<FastCardMsgBean> data){
        mList.clear();
        // Passing an empty list clears every row; passing null makes addAll throw.
        mList.addAll(data);

        notifyDataSetChanged();
    }
    public FastCardMsgAdapter(Context context,FastMsgClickListener fastMsgClickListener) {

        this.mContext = context;
        this.mFastMsgClickListener = fastMsgClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wechat_fast_card_msg_list_item, parent, false);
        return new FastCardMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FastCardMsgViewHolder) {
            FastCardMsgViewHolder holderNew = (FastCardMsgViewHolder) holder;
            FastCardMsgBean fastCardMsgBean = mList.get(position);
            holderNew.mTvTitle.setText(fastCardMsgBean.getRemark());
            holderNew.mTvContent.setText(fastCardMsgBean.getContext());
            // Each bind replaces the click listener, so it always carries the bean now at this
            // position; while the listener is null, taps do nothing.
            holderNew.mLLContent.setOnClickListener(view -> {
                if(mFastMsgClickListener != null){
                    mFastMsgClickListener.fastMsgClick(fastCardMsgBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class FastCardMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvContent;
        private LinearLayout mLLContent;

        public FastCardMsgViewHolder(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.fast_message_title);
            mTvContent = itemView.findViewById(R.id.fast_message_text);
            mLLContent = itemView.findViewById(R.id.fast_message_layout);
        }
    }
}
