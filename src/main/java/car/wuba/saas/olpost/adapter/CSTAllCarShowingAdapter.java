/*
 * Backs a list of car listings that has two states. In normal state a tap logs analytics and opens
 * a detail screen; in select state a tap picks cars for a batch push. The picked post ids live in
 * the list held by the BatchPushBar singleton, not in the adapter. getView reads each row's
 * checkbox from that list, and setListStatus, addDatas and selectAllClues change it. State changes
 * go out as AsyncEvent posts on EventDispater, and the @Subscribe onEvent handler takes select-all
 * and cancel-all codes back in.
 */
package car.wuba.saas.olpost.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarClueDetailActivity;
import car.wuba.saas.olpost.activity.ESCOtherSourceActivity;
import car.wuba.saas.olpost.bean.CarCluesDatas.RespDataBean;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.view.BatchPushBar;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 所有车辆在售自定义Adapter
 */
public class CSTAllCarShowingAdapter extends CSTBaseCarAdapter {

    public static final int STATUS_NORMAL = 1;      // 正常状态
    public static final int STATUS_SELECT = 2;      // 选择状态

    /**
     * Starts in normal state and only setListStatus changes it; click handling and each row's
     * selectable look read it.
     */
    private int status = STATUS_NORMAL;

    /** 上下文 */
    private Context mCtx;

    private LayoutInflater mInflater;

    /** 资源类型ID */
    private int cateId;

    // 能推送汽车个数
    private int canPushCount;

    public CSTAllCarShowingAdapter(Context context, int cateId) {
        mCtx = context;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The shared selection is emptied on every call, in either direction, so both entering and
     * leaving select state start with no car picked. The posted event carries what 1 for select
     * state and 4 for any other value, and the redraw then applies the new state to every row.
     */
    public void setListStatus(int status) {
        this.status = status;
        AsyncEvent e = AsyncEvent.Obtain();
        BatchPushBar.getInstance().getSelectors().clear();
        if (this.status == STATUS_SELECT) {
            e.what = 1;
        } else {
            e.what = 4;
        }

        EventDispater.getDefault().postEvent(e);
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<RespDataBean> datas) {
        // Recounts from zero over all rows. For example, 3 held rows with 1 pushed plus 2 new
        // unpushed rows gives 4. Unlike the base version there is no null check, so null input
        // fails at addAll.
        canPushCount = 0;
        this.datas.addAll(datas);
        // 从选中列表中移除已推送的车辆
        List<String> selectors = BatchPushBar.getInstance().getSelectors();
        // Ids of cars now marked pushed are dropped from the selection, since pushed cars cannot
        // be picked.
        for (RespDataBean carEntity : this.datas) {
            if (!carEntity.isIs_push()) {
                canPushCount++;
            }

            if (selectors.contains(String.valueOf(carEntity.getPostid()))
                    && carEntity.isIs_push()) {
                selectors.remove(String.valueOf(carEntity.getPostid()));
            }
        }

        notifyDataSetChanged();
    }

    public int getCanPushCount() {
        return canPushCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public int getListStatus() {
        return this.status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSTCarComViewHolder holder;
        // A new row inflates the layout and builds a holder; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            holder = new CSTCarComViewHolder(convertView, 1, cateId);
        } else {
            holder = (CSTCarComViewHolder) convertView.getTag();
        }

        RespDataBean car = datas.get(position);
        // The selectable flag is set before updataDatas so the row binds with the current list
        // state.
        holder.setIsCanSelectState(this.status == STATUS_SELECT);
        holder.updataDatas(car);

        // A fresh listener is attached on every bind because a recycled row can show a different
        // position.
        convertView.setOnClickListener(new ItemClickListener(position));

        // The checked state comes from the shared selection by post id, not from the view, so a
        // recycled row never keeps a stale check.
        holder.mSelectorView.setChecked(BatchPushBar.getInstance().getSelectors().contains(String.valueOf(car.getPostid())));
        return convertView;
    }

    /**
     * item click listener
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Status is read at tap time, so a listener made before a state switch still follows
            // the new state.
            if (status == STATUS_NORMAL) {
                normalStatusClick(v);
            } else {
                selectStatusClick(v);
            }
        }

        /**
         * 正常状态的点击事件
         * @param v
         */
        private void normalStatusClick(View v) {
            eventLogic(v.getContext());         // 事件分析
            // The deposit check below compares against "0" with the constant first, so a null
            // deposit state also counts as not "0" and is logged.
            RespDataBean respDataBean = datas.get(position);

            // 押金状态不为0时打点
            if (!"0".equals(respDataBean.getDepositState())) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "yj-carlist-x");

            }

            // True only when both order state and pay type are 1; for example, order state 1 with
            // pay type 2 gives false.
            boolean isPayable = respDataBean.getBizstate().getOrderstate() == 1
                    && respDataBean.getBizstate().getPaytype() == 1;

            // 二手车且来源为14、15、8时跳转到其他来源详情
            if (cateId == 29
                    && ("14".equals(respDataBean.getSource())
                    ||"15".equals(respDataBean.getSource())
                    ||"8".equals(respDataBean.getSource()))) {
                // Reached only when cateId is 29 and the source is "14", "15" or "8". Every other
                // combination, such as cateId 29 with source "1", goes to CSTCarClueDetailActivity
                // with the same arguments.
                ESCOtherSourceActivity.goShowingDetail(mCtx,
                        String.valueOf(respDataBean.getPostid()),
                        cateId,
                        isPayable,
                        respDataBean.getLeibie(),
                        respDataBean);
            } else {
                // postid, cateid, ispayable, leibie,respDataBean
                CSTCarClueDetailActivity.goShowingDetail(mCtx,
                        String.valueOf(respDataBean.getPostid()),
                        cateId,
                        isPayable,
                        respDataBean.getLeibie(),
                        respDataBean
                );
            }
        }

        /**
         * 打点事件
         * @param context
         */
        private void eventLogic(Context context) {
            // Ids 29, 4291, 4292, 4293, 13558, 13350 and 13557 each log two events, and the last
            // six share the second event name. Any other cateId logs nothing.
            switch (cateId) {
                case 29:
                    // 二手车
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 4291:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 4293:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 13558:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 13350:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
                case 13557:
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                    AnalyticsAgent.getInstance().onEvent(context,
                            "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());

                    break;
            }
        }

        /**
         * 选择状态的点击事件
         * @param v
         */
        private void selectStatusClick(View v) {
            // marketing_yxts
            AnalyticsAgent.getInstance().onEvent(
                    mCtx,
                    "marketing_yxts",
                    MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_CYLBDX());

            // The holder is read from the tapped row's tag so its checkbox can be flipped
            // directly.
            CSTCarComViewHolder holder = (CSTCarComViewHolder) v.getTag();
            RespDataBean car = datas.get(position);
            String strId = String.valueOf(car.getPostid());

            // 已推送的车辆不能选中
            if (car.isIs_push()) {
                // Casts the context to Activity for the alert. A pushed car stops here, posting
                // nothing and leaving the checkbox unchanged.
                Crouton.makeText((Activity) mCtx, mCtx.getString(R.string.post_car_management_has_push), Style.ALERT).show();
                return;
            }

            // The event has what 3, the post id in message and the current pushable count in arg1.
            // This method does not change the shared selection itself; it only posts and flips the
            // checkbox.
            AsyncEvent e = AsyncEvent.Obtain();
            e.what = 3;
            e.message = strId;
            e.arg1 = canPushCount;
            EventDispater.getDefault().postEvent(e);
            holder.mSelectorView.setChecked(!holder.mSelectorView.isChecked());
        }
    }

    //==========================
    // EVENT BUS
    //==========================

    @Subscribe
    public void onEvent(AsyncEvent e) {
        // Only the two ShowingEvent codes are handled; other what values, including the 1, 3 and 4
        // this adapter posts, fall through.
        switch (e.what) {
            case ShowingEvent.SELECT_ALL:
                selectAllClues();
                break;
            case ShowingEvent.CANCEL_ALL:
                cancelAllClues();
                break;
        }
    }

    /**
     * Pushed cars are skipped. Ids already selected are skipped too, so calling this twice adds
     * no id twice.
     */
    private void selectAllClues() {
        List<String> selectors = BatchPushBar.getInstance().getSelectors();
        // 选择全部
        for (RespDataBean carEntity : datas) {
            if (!carEntity.isIs_push() && !selectors.contains(String.valueOf(carEntity.getPostid()))) {
                selectors.add(String.valueOf(carEntity.getPostid()));
            }
        }

        notifyDataSetChanged();
    }

    private void cancelAllClues() {
        // Only redraws, so each row rereads its checked state from the shared selection.
        notifyDataSetChanged();
    }

    /**
     * 展示状态事件
     */
    public static class ShowingEvent {
        public static final int SELECT_ALL = 7;
        public static final int CANCEL_ALL = 8;
    }
}
