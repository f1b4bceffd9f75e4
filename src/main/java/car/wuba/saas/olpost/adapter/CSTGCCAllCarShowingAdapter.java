/*
 * Binds showing posts to list rows and runs a two-mode list. In normal mode a tap opens the
 * showing detail page; in select mode a tap toggles a post for batch push. Selection lives in the
 * post-id string list held by the BatchPushBar singleton. This adapter reads that list to draw
 * each row's check, and prunes, fills or clears it as data and mode change. setListStatus switches
 * mode and posts an event that shows or hides the bar. addDatas recounts unpushed posts, and
 * onEvent reacts to the select-all and cancel-all codes 7 and 8.
 */
package car.wuba.saas.olpost.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarClueDetailActivity;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.view.BatchPushBar;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 全部列表 - 展示中
 *
 */

public class CSTGCCAllCarShowingAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    private int cateId;
    private LayoutInflater mInflater;
    /**
     * list是否处于普通状态
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * list是否处于选择状态
     */
    public static final int STATUS_SELECT = 2;

    /**
     * Click handling tests only for STATUS_NORMAL, so any other value behaves as select mode.
     */
    private int status = STATUS_NORMAL;
    /**
     * 当前可选推送的数目
     */
    private int canPushCount;

    public CSTGCCAllCarShowingAdapter(Context ctx, int cateId) {
        mCtx = ctx;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setListStatus(int status) {
        this.status = status;
        AsyncEvent event = AsyncEvent.Obtain();
        // Switching mode in either direction drops every selected id, so select mode always starts
        // empty and leaving it forgets all choices.
        BatchPushBar.getInstance().getSelectors().clear();
        // 1: 显示批量推送栏，4: 隐藏批量推送栏
        if (this.status == STATUS_SELECT) {
            event.what = 1;
        } else {
            event.what = 4;
        }
        EventDispater.getDefault().postEvent(event);
        // Redraws so every row picks up the new select state.
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<CarCluesDatas.RespDataBean> list) {
        // The count is reset and rebuilt over the whole list after appending, not just the new
        // page. For example, 10 loaded posts with 3 pushed, plus a page of 5 with 1 pushed, gives
        // 7 + 4 = 11.
        canPushCount = 0;
        datas.addAll(list);

        List<String> selectors = BatchPushBar.getInstance().getSelectors();
        for (CarCluesDatas.RespDataBean item : datas) {
            if (!item.isIs_push()) {
                canPushCount++;
            }
            //已推送的不再保留在选中列表中
            if (selectors.contains(String.valueOf(item.getPostid())) && item.isIs_push()) {
                selectors.remove(String.valueOf(item.getPostid()));
            }
        }
        notifyDataSetChanged();
    }

    public int getCanPushCount() {
        return canPushCount;
    }

    public int getListStatus() {
        return status;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSTGCCViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_engineering_list_item, null);
            holder = new CSTGCCViewHolder(convertView, 1);
        } else {
            holder = (CSTGCCViewHolder) convertView.getTag();
        }
        CarCluesDatas.RespDataBean item = datas.get(position);
        // The select state is applied on every bind, so a recycled row follows the current mode.
        holder.setIsCanSelectState(status == STATUS_SELECT);
        holder.updataDatas(item);
        convertView.setOnClickListener(new ItemClickListener(position));
        // The check is recomputed from the shared selectors list on each bind, so a recycled row
        // never keeps the previous item's check.
        holder.mSelectorView.setChecked(BatchPushBar.getInstance().getSelectors().contains(String.valueOf(item.getPostid())));

        return convertView;
    }


    /**
     * 全选或者取消全选广播
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Code 7 selects every unpushed post and code 8 only redraws. Any other code, including
        // the 1, 3 and 4 this class posts, is ignored here.
        switch (event.what) {
            case ShowingEvent
                    .SELECT_ALL:
                selectAllClues();
                break;
            case ShowingEvent
                    .CANCEL_ALL:
                cancelAllClues();
                break;
            default:
                break;
        }
    }

    /**
     * Only unpushed posts that are not already selected are added, so selecting all again appends
     * no id a second time.
     */
    private void selectAllClues() {
        List<String> selectors = BatchPushBar.getInstance().getSelectors();
        for (CarCluesDatas.RespDataBean item : datas) {
            if (!item.isIs_push() && !selectors.contains(String.valueOf(item.getPostid())))
                selectors.add(String.valueOf(item.getPostid()));
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves the selectors list untouched and only redraws, so each row's check is re-read from
     * whatever that list holds at this moment.
     */
    private void cancelAllClues() {
        notifyDataSetChanged();
    }

    public static class ShowingEvent {
        public static final int SELECT_ALL = 7;
        public static final int CANCEL_ALL = 8;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any status other than STATUS_NORMAL routes the tap to selection.
            if (status == STATUS_NORMAL)
                normalStatusClick(v);
            else
                selectStatusClick(v);
        }

        private void normalStatusClick(View v) {
            eventLogic(v.getContext());

            CarCluesDatas.RespDataBean item = datas.get(position);
            // True only when order state and pay type both equal 1. For example, order state 1
            // with pay type 5 gives false.
            boolean payType = (item.getBizstate().getOrderstate() ==1) && (item.getBizstate().getPaytype()==1);
            if (TextUtils.isEmpty(item.getLeibie())) {
                item.setLeibie("679529");
            }
            // Navigates with the constructor's context rather than the clicked view's context.
            CSTCarClueDetailActivity.goShowingDetail(mCtx, String.valueOf(item.getPostid()), cateId, payType, item.getLeibie(),item);
        }

        private void eventLogic(Context context) {
            // Unlisted category ids log nothing, and 4291 logs two events.
            switch (cateId) {
                case 29:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                    break;
                case 13350:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                    break;
                case 13557:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                    break;
                case 4293:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                    break;
                case 13558:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                    break;
                case 4291:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                default:
                    break;
            }
        }

        /**
         * list选择状态点击时，需要修改选择控件的状态，并且更新数据
         *
         * @param v
         */
        private void selectStatusClick(View v) {
            // Reads the same tag that getView casts for reused rows, so the clicked row must carry
            // its holder.
            CSTGCCViewHolder holder = (CSTGCCViewHolder) v.getTag();
            CarCluesDatas.RespDataBean item = datas.get(position);
            String id = String.valueOf(item.getPostid());
            //已经是手动推送的，不能再推送了
            if (item.isIs_push()) {
                // Casting mCtx to Activity requires the adapter to have been built with an
                // Activity context.
                Crouton.makeText((Activity) mCtx, mCtx.getString(R.string.post_management_has_push), Style.ALERT).show();
            } else {
                AsyncEvent event = AsyncEvent.Obtain();
                // 3: 添加或移除选中项
                event.what = 3;
                event.message = id;
                // The selectors list is not edited here. Instead, code 3 is posted with the id and
                // the current unpushed count, and only the visible check is toggled.
                event.arg1 = canPushCount;
                EventDispater.getDefault().postEvent(event);
                holder.mSelectorView.setChecked(!holder.mSelectorView.isChecked());
            }
        }

    }
}
