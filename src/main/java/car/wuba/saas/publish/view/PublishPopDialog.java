/*
 * Shows a full-width bottom popup with a grid of vehicle categories to publish, and dims the
 * activity window while the popup is open. onCreate must run first: it builds the PopupWindow and
 * the adapter once, from an Activity context. onShow then dims the window, shows the popup and
 * asks CarTypeConfigerAction for the publish config, whose success callback replaces the adapter's
 * default list. Tapping a cell logs an analytics event, opens the publish page for that category
 * id and dismisses the popup, and every dismissal restores full window alpha.
 */
package car.wuba.saas.publish.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsItemClickListener;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.actions.CarTypeConfigerAction;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.bean.CarClassBean;
import car.wuba.saas.publish.bean.CarClassBean.CarBean;
import car.wuba.saas.publish.common.PublishEvent.FBCY;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;

import java.util.List;

public class PublishPopDialog {

    /**
     * Shared by the adapter, which takes its initial default list from it, and by
     * getPublishConfig, which loads the remote list through it.
     */
    private CarTypeConfigerAction mAction = new CarTypeConfigerAction();

    private PopupWindow mPopupWindow;
    private MyPublishAdapter mAdapter;

    private PublishPopDialog() {

    }

    /**
     * The holder class creates Instance only on the first getInstance call, while getDialog
     * returns a separate, unshared instance each time.
     */
    private static class Singleton {
        private static PublishPopDialog Instance = new PublishPopDialog();
    }

    public static PublishPopDialog getInstance() {
        return Singleton.Instance;
    }

    public static PublishPopDialog getDialog() {
        return new PublishPopDialog();
    }

    /**
     * Returns early once a popup exists, so a context passed on later calls is ignored. The
     * context must be an Activity, because it is cast here and again in backgroundAlpha.
     */
    public PublishPopDialog onCreate(Context context) {
        if (mPopupWindow != null) {
            return this;
        }
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.publish_pop_layout, null);

        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        mAdapter = new MyPublishAdapter((Activity) context);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, together with the focusable and outside-touchable flags, lets
        // touches outside the popup and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.Publish_PopupAnimation);

        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.closeBtn);

        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new ItemClick());
        closeBtn.setOnClickListener(new ViewClick());

        // Covers every dismissal path (close button, item tap, outside touch), so the dimming set
        // in onShow is always undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        return this;
    }

    /**
     * Takes the activity from the popup's content view, which is the activity given to onCreate,
     * not the current activity found in onShow. It requires onCreate to have run.
     */
    public void backgroundAlpha(float alpha) {
        Activity activity = (Activity) mPopupWindow.getContentView().getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Drops the references without dismissing the popup. Until onCreate runs again, onShow does
     * nothing, and a late config callback is ignored by the null check in GetPublishConfig.
     */
    public void onDestory() {
        mAdapter = null;
        mPopupWindow = null;
    }

    public void onShow() {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

        // Skipping a popup that is already showing prevents dimming twice and a repeated config
        // request.
        if (activity != null && mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpha(0.5f);

            // Gravity.BOTTOM with zero offsets places the MATCH_PARENT-wide popup flush with the
            // bottom of the decor view.
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            getPublishConfig();
        }
    }

    private void onDimiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void getPublishConfig() {
        mAction.getCarTypeConfigerData(CarTypeConfigerAction.Configer.PUBLISH, new GetPublishConfig());
    }


    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDimiss();
        }
    }

    /**
     * The analytics base class calls doItemClick for navigation and itemEventId for the event id
     * of the tapped position.
     */
    private class ItemClick extends OnAnalyticsItemClickListener {

        @Override
        protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {
            CarBean data = (CarBean) mAdapter.getItem(position);
            // Dispatches on category id. For example, 40 and 41 open the quick publish page with
            // 678460 and 678461 respectively, and an unknown id opens nothing but still dismisses
            // the popup.
            switch (data.getCateId()) {
                case 29:
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_ESC());
                    PublishRouterJumpHelper.startPublishPage("29", 29);
                    break;
                case 4291: //工程车
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_GCC());
                    EngineeringVanPublishActivity.goEngineeringVanPublishActivity((Activity) view.getContext());
                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_HC());
                    PublishRouterJumpHelper.statrHybirdTruck();
                    break;
                case 4293: // 客车
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_KC());
                    CoachTruckPublishActivity.goCoachPublishActivity((Activity) view.getContext());
                    break;
                case 40:
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_JQ());
                    CSTQuickPublishActivity.goQuickPushActivity(view.getContext(),
                            678460, 0);
                    break;
                case 41:
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), "FBCY", FBCY.INSTANCE.getDJL_JS());
                    CSTQuickPublishActivity.goQuickPushActivity(view.getContext(),
                            678461, 0);
                    break;
                default:
                    break;

            }
            onDimiss();
        }

        @Override
        protected String itemEventId(int position) {
            CarBean data = (CarBean) mAdapter.getItem(position);
            switch (data.getCateId()) {
                case 29:
                    return "fdly_esc";
                case 4291: //工程车
                    return "fdly_gcc";
                case 4292:
                    return "fdly_hc";
                case 4293: // 客车
                    return "fdly_kc";
                case 40:
                    return "fdly_jq";
                case 41:
                    return "fdly_js";
                default:
                    return super.itemEventId(position);
            }
        }
    }

    private class MyPublishAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<CarClassBean.CarBean> data;

        public MyPublishAdapter(Activity context) {
            mInflater = LayoutInflater.from(context);
            // Starting from the default list means the grid has cells before the remote config
            // arrives.
            data = mAction.getPublishDefaultData();
        }

        /**
         * getCount and getItem read this list directly, so the list passed here must not be null.
         */
        public void setData(List<CarClassBean.CarBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position, because the list carries no stable ids the grid
            // needs.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the cell and caches its views in a holder only for a new view; a recycled
            // view reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.publish_item_layout, parent, false);
                holder = new ViewHolder();
                holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.mTabText = (TextView) convertView.findViewById(R.id.tabText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarBean data = (CarBean) getItem(position);
            holder.mIcon.setImageResource(data.getIconId());
            holder.mTabText.setText(data.getRemark());
            return convertView;
        }

        private class ViewHolder {
            public ImageView mIcon;
            public TextView mTabText;
        }
    }

    /**
     * Only success is handled: onLoadStart is a no-op, and the new list reaches the grid only
     * while the adapter still exists.
     */
    private class GetPublishConfig implements CarTypeConfigerAction.OnLoadConfigerCallback {

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadSuccess(List<CarClassBean.CarBean> carList) {
            if (mAdapter != null) {
                mAdapter.setData(carList);
            }
        }
    }
}
