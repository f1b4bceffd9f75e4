/*
 * Renders group type 6 as a course section with three parts. A horizontal list shows
 * HomeCourseBean cards through HomeCourseAdapter, and a more button logs an analytics event and
 * routes to a fixed course page. An error layout and a loading image complete the row. The bean's
 * showStatus picks what shows: 0 the list, 1 the error layout, 2 the loading image. Tapping the
 * error layout forwards the view, holder and position to the listener given at construction.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCourseBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCourseItem implements ItemViewDelegate<HomeItemBean> {
    protected Context mContext;
    /**
     * Left as it is when a bean arrives with null data, so the last non-null list, or the one
     * given to setFunction, is shown.
     */
    List<HomeCourseBean> functions = new ArrayList<>();
    private MultiItemTypeAdapter.OnItemClickListener onErrorClickListener;

    public HomeCourseItem(Context context, MultiItemTypeAdapter.OnItemClickListener listener) {
        this.mContext = context;
        this.onErrorClickListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.cst_homepage_course;
    }

    @Override
    public boolean isForViewType(HomeItemBean item, int position) {

        return 6 == item.getGroupType();
    }

    @Override
    public void convert(final ViewHolder holder, HomeItemBean homeItemBean, int position) {
        if (homeItemBean.data != null) {
            // This is an unchecked cast: for group type 6 the data field must hold HomeCourseBean
            // items, or a ClassCastException surfaces once the adapter reads an element.
            functions = (List<HomeCourseBean>) homeItemBean.data;
        }
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs event id Class with a site property before the page jump.
                AnalyticEvent event=new AnalyticEvent();
                event.setEventId("Class");
                HashMap<String,String>map=new HashMap<>();
                map.put("site","全部课程");
                event.setProperties(map);
                AnalyticsAgent.getInstance().onEvent(mContext,event);
                RouterReceiverJumpHelper.jumpWithJMPManager("wubacst://jumppage/commonWebPage?query={\"elements\":{\"title\":{\"text\":\"\",\"color\":\"\"}},\"data\":{\"jumpParameter\":{\"isNewContainer\":\"1\",\"isWholeDocumentDraw\":\"0\",\"isHardwareAccelerated\":\"1\"},\"url\":\"https://course.example/\",\"isDestoryBeforePage\":0}}");
            }
        });
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new HomeCourseAdapter(mContext, R.layout.cst_homepage_course_item, functions));
        // Status 0 shows the list; any other status makes it INVISIBLE, which keeps its layout
        // space rather than collapsing it.
        recyclerView.setVisibility(homeItemBean.getShowStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        // A status outside 0 to 2 shows neither the error layout nor the loading image, and hides
        // the list.
        holder.setVisible(R.id.layout_content, homeItemBean.getShowStatus() == 1);
        holder.setVisible(R.id.im_loading, homeItemBean.getShowStatus() == 2);
        // The listener receives this holder and the position captured at bind time.
        holder.setOnClickListener(R.id.layout_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onErrorClickListener != null) {
                    onErrorClickListener.onItemClick(view, holder, position);
                }
            }
        });
    }

    /**
     * Used by the next convert unless that bean carries non-null data of its own.
     */
    public void setFunction(List<HomeCourseBean> functions) {
        this.functions = functions;
    }
}
