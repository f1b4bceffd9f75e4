/*
 * Serves "/commonfailing" by restyling the hybrid page's header and status bar spacer from the
 * query, then reporting the status bar height back to the page. The query becomes a
 * HybridHeaderOptBean. Its hideNavBar flag shows or hides the header and zeroes the spacer. Its
 * statusBarStyle picks either a white header with black text or a transparent header with white
 * text, and sets StatusBarUtil.darkMode to match. getStatusBarHeight and px2dp produce the dp
 * value sent in the reply.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.StatusBarUtil;

import com.dortefen.android.library.common.json.JsonParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:配置导航栏
 */
@Action(key = "/commonfailing")
public class HybridHeaderViewOptAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        if (bean != null) {
            // A null bean or a query that parses to null leaves the page untouched and sends no
            // reply.
            HybridHeaderOptBean hybridHeaderOptBean = JsonParser.parseToObj(bean.getQuery(), HybridHeaderOptBean.class);
            if (hybridHeaderOptBean != null) {
                boolean hideNabar = hybridHeaderOptBean.hideNavBar;
                // The context must be an HBActivity, whose fragment owns both the header view and
                // the status bar spacer view.
                HBBizFragment hbBizFragment = ((HBActivity) context).fragment;
                //隐藏导航栏
                hbBizFragment.mHeaderView.getHeaderView().setVisibility(hideNabar ? View.GONE : View.VISIBLE);
                //添加透明导航栏
                ViewGroup.LayoutParams params = hbBizFragment.view_fit_status_bar.getLayoutParams();
                // The spacer takes StatusBarUtil's height, while the page is told the dp value
                // from this class's own getStatusBarHeight.
                params.height = hideNabar ? 0 : StatusBarUtil.getStatusBarHeight(context);
                hbBizFragment.view_fit_status_bar.setLayoutParams(params);
                // Only the exact string "default" gets the white style; any other value, null
                // included, gets the transparent style.
                if ("default".equals(hybridHeaderOptBean.statusBarStyle)) {
                    //暗色模式
                    StatusBarUtil.darkMode((Activity) context, true);
                    //默认样式
                    hbBizFragment.mHeaderView.getHeaderView().setBackgroundColor(Color.WHITE);
                    hbBizFragment.mHeaderView.setAllTextColor(Color.BLACK);
                } else {
                    //非暗色模式
                    StatusBarUtil.darkMode((Activity) context, false);
                    //透明背景白色文字
                    hbBizFragment.mHeaderView.getHeaderView().setBackgroundColor(Color.TRANSPARENT);
                    hbBizFragment.mHeaderView.setAllTextColor(Color.WHITE);
                }
                //回调高度给前端
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("toggleBarHeight", getStatusBarHeight(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the put fails, the page still receives an empty JSON object.
                send(context, new HBResponse(hybridHeaderOptBean.callback, jsonObject.toString()));
            }
        }
    }

    /**
     * Reads the platform "status_bar_height" dimension in pixels and converts it to dp. When that
     * resource is missing, it converts 24dp to pixels with system metrics and back with the app's
     * density.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            return px2dp(context, statusBarHeight);
        } else {
            return px2dp(context, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics()));
        }
    }

    private static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 70px at density 3.0 gives
        // 23.33 + 0.5 = 23.83, which becomes 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public static class HybridHeaderOptBean implements Serializable {
        public boolean hideNavBar;
        public String callback;
        public String statusBarStyle = "default";

    }
}
