/*
 * Renders title and content pairs for a car detail screen, one row per item, showing "--" for
 * empty content and an orange text colour for items flagged yellow. Each holder remembers its
 * content view's original colours when it is created, so bind can switch between orange and that
 * default.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarOwnerDesItemBean;

import java.util.List;

public class UXCarDetailRecyclerAdapter extends RecyclerView.Adapter<UXCarDetailRecyclerAdapter.MyViewHolder> {
  private Context context;
  private List<CarOwnerDesItemBean> list;

  public UXCarDetailRecyclerAdapter(Context context, List<CarOwnerDesItemBean> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public int getItemCount() {
    // The row count follows the list given at construction, since this adapter never replaces it.
    return list.size();
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    CarOwnerDesItemBean itemBean = list.get(position);
    holder.title.setText(itemBean.getTitle());
    holder.content.setText(getContent(itemBean.getContent()));
    // Yellow items get the orange colour; other items get the layout's default colour back, so a
    // recycled holder does not keep the orange colour.
    if (itemBean.isContentColorIsYellow()) {
      holder.content.setTextColor(context.getResources().getColor(R.color.base_FF642E));
    } else {
      holder.content.setTextColor(holder.defaultContentColors);
    }
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so either shows "--" rather than a blank cell.
   */
  private String getContent(String content) {
    return TextUtils.isEmpty(content) ? "--" : content;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.personal_car_detail_recycler_item_layout, parent, false));
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView content;
    ColorStateList defaultContentColors;

    public MyViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.id_car_detail_recycler_title_tv);
      content = itemView.findViewById(R.id.id_car_detail_recycler_content_tv);
      // Read here, before any bind, so it holds the colours from the layout rather than an orange
      // set for an earlier item.
      defaultContentColors = content.getTextColors();
    }
  }
}
