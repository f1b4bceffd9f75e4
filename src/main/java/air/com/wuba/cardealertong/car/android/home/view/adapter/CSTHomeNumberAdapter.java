package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.common.AnalyticsEvent;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.car.android.viewmodel.TabChangeViewModel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import com.dortefen.android.library.biztools.CateTypeSelectedUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Grid of counters on the home page. The first cell switches tabs; the others open their click
 * URL.
 */
public class CSTHomeNumberAdapter extends CommonAdapter<HomeFunctionItemBean> {

    Typeface typeface;

    public CSTHomeNumberAdapter(Context context, int layoutId, List<HomeFunctionItemBean> datas) {
        super(context, layoutId, datas);
        // Loaded once here and shared by every row rather than per bind. The asset must exist, or
        // creation fails.
        typeface = Typeface.createFromAsset(context.getAssets(), "home_number_font.TTF");
    }

    @Override
    protected void convert(ViewHolder holder, final HomeFunctionItemBean homeItemBean, final int position) {
        if (homeItemBean != null) {
            ((TextView) holder.getView(R.id.tv_count)).setTypeface(typeface);
            holder.setText(R.id.tv_count, checkCount(homeItemBean.getNoticeCount()));
            holder.setText(R.id.tv_name, TextUtils.isEmpty(homeItemBean.getTitle()) ? "" : homeItemBean.getTitle());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's own event is logged for every cell that has one, including the
                    // first.
                    if (homeItemBean.getEvents() != null) {
                        AnalyticsAgent.getInstance().onEvent(mContext, homeItemBean.getEvents());
                    }
                    // The first cell logs two events with the same property map, then switches the
                    // host to tab 1 through the activity-scoped view model. mContext must be a
                    // FragmentActivity for the cast.
                    if (position == 0) {
                        AnalyticEvent event = new AnalyticEvent();
                        event.setEventId("cheyuanguanli");
                        Map map = AnalyticsEvent.ENTRANCE.ONLINE_SOURCE.toHashMap();
                        map.put("car", CateTypeSelectedUtils.getTypeName(CateTypeSelectedUtils.getSelectType(mContext)));
                        event.setProperties(map);
                        AnalyticsAgent.getInstance().onEvent(mContext, event);
                        AnalyticEvent event1 = new AnalyticEvent();
                        event1.setEventId("home_zxcy");
                        event1.setProperties(map);
                        AnalyticsAgent.getInstance().onEvent(mContext, event1);
                        // switch to the car source tab
                        TabChangeViewModel tabChangeViewModel = ViewModelProviders.of(((FragmentActivity) mContext)).get(TabChangeViewModel.class);
                        tabChangeViewModel.getTabIndex().setValue(1);
                    } else {
                        // Cells without a click URL only log their events.
                        if (!TextUtils.isEmpty(homeItemBean.getClickUrl())){
                            RouterReceiverJumpHelper.jumpWithJMPManager(homeItemBean.getClickUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * Caps the display at four digits: 9999 shows "9999", and 10000 shows "9999+".
     */
    private String checkCount(int count) {
        if (count > 9999) {
            return "9999+";
        }
        return String.valueOf(count);
    }

    @Override
    public int getItemCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }
}
