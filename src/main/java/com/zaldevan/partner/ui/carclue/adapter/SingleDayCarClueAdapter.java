/*
 * Feeds a list view with one day's car-clue records. Each row shows the car title, an inspector
 * name, the owner's name and phone, a consume time and an rrc id, plus a quality label, a feedback
 * link with an unread dot and an assist link, depending on the record and on the signed-in user's
 * role. The two links open web pages whose addresses join a server base address with the record's
 * id and rrc id. The owner supplies rows through setDatas and loadMore, which share one list and
 * redraw after each change, and rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.zaldevan.partner.ui.carclue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.api.ServerApi;
import com.zaldevan.partner.provider.DataProviderManager;
import com.zaldevan.partner.ui.carclue.bean.SingleDayCarClueBean;
import com.zaldevan.partner.ui.webview.module.impl.WebViewModuleManagerImpl;
import com.zaldevan.partner.utils.ButtonUtils;
import com.zaldevan.partner.widget.dotview.DotLayout;

import java.util.ArrayList;
import java.util.List;

public class SingleDayCarClueAdapter extends BaseAdapter {
    /**
     * Starts empty so that loadMore can append before setDatas is called.
     */
    private List<SingleDayCarClueBean> list = new ArrayList<>();
    private Context context;

    public SingleDayCarClueAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the current list with the given one. A null list makes later loadMore throw.
     */
    public void setDatas(List<SingleDayCarClueBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void loadMore(List<SingleDayCarClueBean> list) {
        // Appends in place, so a list passed earlier to setDatas grows as well.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<SingleDayCarClueBean> getDatas() {
        return this.list;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter has no stable ids.
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SingleDayCarClueBean bean = list.get(i);
        ViewHolder holder;
        // All nine views are looked up only on first inflation; after that the holder comes from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_single_day_carclue_list, null);
            holder.tv_carclue_name = (TextView) view.findViewById(R.id.tv_carclue_name);
            holder.tv_carclue_consumed_count = (TextView) view.findViewById(R.id.tv_carclue_consumed_count);
            holder.tv_carclue_time = (TextView) view.findViewById(R.id.tv_carclue_time);
            holder.tv_carclue_surplus_count = (TextView) view.findViewById(R.id.tv_carclue_surplus_count);
            holder.tv_rrc_id = (TextView) view.findViewById(R.id.tv_rrc_id);
            holder.tv_clue_type = (TextView) view.findViewById(R.id.tv_clue_type);
            holder.mMessageQuestionFeedback = (DotLayout) view.findViewById(R.id.message_question_feedback);
            holder.tv_carclue_question_feedback = (TextView) view.findViewById(R.id.tv_carclue_question_feedback);
            holder.tv_carclue_xiezhu = (TextView) view.findViewById(R.id.tv_carclue_xiezhu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding and listener setup happen only for a non-null record; for a null one the row is
        // returned as inflated or recycled.
        if (bean != null) {
            holder.tv_carclue_name.setText(bean.getCarTitle());
            holder.tv_carclue_consumed_count.setText(bean.getInspectorName());
            // Name and phone are joined with no separator.
            holder.tv_carclue_time.setText(bean.getCarOwnerName() + bean.getCarOwnerPhone());
            holder.tv_carclue_surplus_count.setText(bean.getConsumeTime());
            // With an empty rrc id the text is cleared.
            if (!TextUtils.isEmpty(bean.getRrcId())) {
                holder.tv_rrc_id.setText("rrc_id:" + bean.getRrcId());
                holder.tv_rrc_id.setText("rrc_id:" + bean.getRrcId());
            } else {
                holder.tv_rrc_id.setText("");
            }
            // The role is read from the shared account provider on every bind. Only the
            // brandPartner role sees the quality label: "1" picks one label, and any other value,
            // including null, picks the other.
            if ("brandPartner".equals(DataProviderManager.getProvider().getUserAccountProvider().getRoleName())) {
                if ("1".equals(bean.getClueQuality())) {
                    holder.tv_clue_type.setText("优质");
                } else {
                    holder.tv_clue_type.setText("普通");
                }
                holder.tv_clue_type.setVisibility(View.VISIBLE);
            } else {
                holder.tv_clue_type.setVisibility(View.GONE);
            }

            // textType 0 hides the feedback link and its dot, while any other value shows both;
            // the link text is set below in either case.
            if (bean.getTextType() == 0) {
                holder.mMessageQuestionFeedback.setVisibility(View.GONE);
                holder.tv_carclue_question_feedback.setVisibility(View.GONE);
            } else {
                holder.mMessageQuestionFeedback.setVisibility(View.VISIBLE);
                holder.tv_carclue_question_feedback.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getHasUnReadcount())) {
                    holder.mMessageQuestionFeedback.show(false);
                }
            }
            holder.tv_carclue_question_feedback.setText(bean.getText());
            // Set on every bind so that a recycled row acts on its current record. textType 1
            // opens the create page with the path id/rrcId, for example base + 42 + "/" + rrcId.
            // textType 2 opens the detail page with the id alone, and any other value does
            // nothing.
            holder.tv_carclue_question_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getTextType() == 1) {
                        WebViewModuleManagerImpl.obtain(context).startWebViewActivity(ServerApi.getH5QuestionFeedBackCreatAddress()+bean.getId()+"/"+bean.getRrcId(), false, false);
                    } else if (bean.getTextType() == 2) {
                        WebViewModuleManagerImpl.obtain(context).startWebViewActivity(ServerApi.getH5QuestionFeedBackDetailAddress()+bean.getId(), false, false);
                    }
                }
            });

            // Only displayType 1 shows the assist link, with its text taken from the record.
            if(bean.getDisplayType()==1){
                holder.tv_carclue_xiezhu.setVisibility(View.VISIBLE);
                holder.tv_carclue_xiezhu.setText(bean.getDisplayTypeText());
            }else {
                holder.tv_carclue_xiezhu.setVisibility(View.GONE);
            }

            // Attached even while the link is hidden. The page opens only when
            // ButtonUtils.isFastDoubleClick reports false, and its URL is the create path used by
            // the feedback link with questionType=assist added.
            holder.tv_carclue_xiezhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        WebViewModuleManagerImpl.obtain(context).startWebViewActivity(ServerApi.getH5QuestionFeedBackCreatAddress()+bean.getId()+"/"+bean.getRrcId()+"/?questionType=assist", false, false);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's eight text views and its unread dot between binds.
     */
    class ViewHolder {
        TextView tv_carclue_name;
        TextView tv_carclue_consumed_count;
        TextView tv_carclue_time;
        TextView tv_carclue_surplus_count;
        TextView tv_rrc_id;
        TextView tv_clue_type;
        TextView tv_carclue_question_feedback;
        TextView tv_carclue_xiezhu;
        DotLayout mMessageQuestionFeedback;
    }
}
