/*
 * Shows a list of angle labels where some entries are section titles and the rest are angles the
 * user can pick, at most one at a time. getItemViewType decides which is which from the label text
 * and position. onBindViewHolder fills titles and wires each angle to a click handler. That
 * handler reports the pick, logs an analytics event, stores the index in mPosition and rebinds
 * everything, so the highlight moves. getSelectAngle and setSelectPosition read and write the same
 * mPosition.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.media.R;

import java.util.ArrayList;
import java.util.List;

public class CarOtherPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ClickItemListener itemClickListener;
    private List<String> angles;
    /**
     * Index of the highlighted angle, with -1 meaning none. It is not checked against the list on
     * write, so readers guard against -1 and indexes past the end.
     */
    private int mPosition = -1;
    private Context mContext;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private int misSize = -1;

    public CarOtherPositionAdapter(Context context, ArrayList<String> angles) {
        mContext = context;
        this.angles = angles;
    }

    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        // The list is copied before clear() so the contents survive when the caller passes the
        // adapter's own list. That list is also the one given to the constructor, so the caller's
        // list is changed in place.
        data = new ArrayList<>(data);
        this.angles.clear();
        this.angles.addAll(data);
        notifyDataSetChanged();
    }

    public String getSelectAngle() {
        // An index that went stale after setData shrank the list counts as no selection and gives
        // "".
        if (mPosition == -1 || mPosition >= angles.size()) {
            return "";
        }
        return angles.get(mPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.car_fragment_recycle_position_item, parent, false);
            holder = new AngleVH(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.car_fragment_recycle_position_title, parent, false);
            holder = new TitleVH(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Titles only get their text. Only angle rows get a click handler and a highlight.
        if (getItemViewType(position) == 2) {
            ((TitleVH) holder).content.setText(angles.get(position));
        } else {
            ((AngleVH) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing: no callback, no
                    // event, no rebind.
                    if (mPosition != position) {
                        // The listener runs before mPosition changes, so getSelectAngle called
                        // from inside it still returns the previous label.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                        // The event text holds the old and new labels, with "null" as the old
                        // label when nothing was selected before or the old index is past the end.
                        String pre = mPosition > -1 && mPosition < angles.size() ? angles.get(mPosition) : "null";
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), "fabu29_tag_morejiaodu",
                                "更多角度点击-" + pre + "(old)-" + angles.get(position) + "(new)");
                        mPosition = position;
                        // The whole list is rebound so the old row loses its highlight and the new
                        // one gains it.
                        notifyDataSetChanged();
                    }
                }
            });
            ((AngleVH) holder).content.setText(angles.get(position));

            if (mPosition == position) {
                ((AngleVH) holder).content.setBackgroundResource(R.drawable.common_btn_radiues_22);
                ((AngleVH) holder).content.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ((AngleVH) holder).content.setBackgroundResource(R.drawable.common_btn_mark_unselect);
                ((AngleVH) holder).content.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    private static class AngleVH extends RecyclerView.ViewHolder {

        public TextView content;

        public AngleVH(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    private static class TitleVH extends RecyclerView.ViewHolder {

        public TextView content;

        public TitleVH(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "外观", "内饰" and "发动机底盘" are always titles. "其他" is a title except as the last entry,
        // where it becomes a pickable angle. For example, in ["外观","前脸","其他","其他"], index 2 is a
        // title and index 3 is an angle.
        if (angles.get(position).equals("外观") || angles.get(position).equals("内饰") ||
                angles.get(position).equals("发动机底盘") || ((angles.get(position).equals("其他") && position != angles.size() - 1))) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return angles.size();
    }

    public int getMisSize() {
        return misSize;
    }

    public void setMisSize(int misSize) {
        this.misSize = misSize;
    }

    /**
     * 设置选中状态
     */
    public void setSelectPosition(int postion) {
        // Any int is accepted and triggers a full rebind. -1 clears the highlight.
        mPosition = postion;
        notifyDataSetChanged();
    }

    /**
     * 点击回调监听
     */
    public void setItemClickListener(ClickItemListener listener) {
        itemClickListener = listener;
    }

    public interface ClickItemListener {

        void onItemClick(int position);

        void onMoreItemClick();
    }
}
