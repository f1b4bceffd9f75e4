/*
 * Shows a list of follow-up records as rows with each record's creation time and remark, drawing a
 * divider under every row but the last. onCreateViewHolder inflates the row layout, and the holder
 * looks up its three views once; onBindViewHolder then fills them by position. reSetDataSource
 * only swaps the list reference, so the caller has to notify the adapter before the rows change.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.FollowUpBean;

import java.util.List;

public class UXCarDetailFollowUpIntentAdapter extends RecyclerView.Adapter<UXCarDetailFollowUpIntentAdapter.MyViewHolder> {
  private Context context;
  private List<FollowUpBean> list;

  public UXCarDetailFollowUpIntentAdapter(Context context, List<FollowUpBean> list) {
    this.context = context;
    this.list = list;
  }

  public void reSetDataSource(List<FollowUpBean> list) {
    this.list = list;
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    FollowUpBean followUpBean = list.get(position);
    holder.time.setText(followUpBean.getCreateTime());
    holder.content.setText(followUpBean.getRemark());
    // Both branches set the divider because holders are reused. With three records only position 2
    // hides it, and INVISIBLE keeps its space so rows stay the same height.
    if (position == list.size() - 1) {
      holder.bottomLine.setVisibility(View.INVISIBLE);
    } else {
      holder.bottomLine.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.personal_car_detail_follow_up_intent_recycler_item_layout, parent, false));
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    TextView time;
    TextView content;
    View bottomLine;

    public MyViewHolder(View itemView) {
      super(itemView);
      time = itemView.findViewById(R.id.id_car_detail_recycler_time_tv);
      content = itemView.findViewById(R.id.id_car_detail_recycler_content_tv);
      bottomLine = itemView.findViewById(R.id.id_car_detail_recycler_bottom_line);
    }
  }
}
