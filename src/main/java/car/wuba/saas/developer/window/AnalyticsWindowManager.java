/*
 * Shows a floating overlay that lists analytics events as they are logged, for debugging. The
 * shared instance from getInstance starts with no WindowManager. On the first event,
 * showAnalyticsEvent fetches the window service and builds the float view and adapter, but only if
 * AnalyticsDebugTools reports open. It then attaches the view and appends each event, scrolling to
 * it. showSnakeWindow and dismissSnakeWindow flip isShow so the view is added or removed only
 * once; the close button hides the window until the next event reopens it.
 */
package car.wuba.saas.developer.window;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import car.wuba.saas.developer.tools.AnalyticsDebugTools;
import car.wuba.saas.developer.utils.Utils;
import car.wuba.saas.developer.views.AnalyticsDebugAdapter;
import car.wuba.saas.developer.views.AnalyticsFloatView;

import java.util.Map;

/**
 * 手动收集事件对应接口事件方法的相关窗口动画展示类
 */

public class AnalyticsWindowManager {

    /**
     * Tracks whether floatView is currently attached to the WindowManager, so addView and
     * removeView are never called twice in a row.
     */
    private boolean isShow = false;
    /**
     * Stays null until the debug tool is open and a context has been supplied; the show and
     * dismiss paths check it first and do nothing while it is null.
     */
    private WindowManager mSnakeManager;
    private AnalyticsDebugAdapter mAdapter;
    private AnalyticsFloatView floatView;

    private static final String EVENTID = "EventId";
    private static final String EVENTMAP = "EventMap";

    /**
     * Holder class: INSTANCE is created on the first getInstance call through the no-arg
     * constructor, so its views stay unbuilt until showAnalyticsEvent initializes them.
     */
    private static class SingleTon {
        private static AnalyticsWindowManager INSTANCE = new AnalyticsWindowManager();
    }

    public static AnalyticsWindowManager getInstance() {
        return SingleTon.INSTANCE;
    }

    public AnalyticsWindowManager() {
    }

    /**
     * Builds the window at once only when AnalyticsDebugTools reports open; otherwise every field
     * stays null and later calls do nothing until showAnalyticsEvent initializes them.
     */
    public AnalyticsWindowManager(Context context) {
        if (AnalyticsDebugTools.getInstance().isOpen()) {
            mSnakeManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            initViews(context);
        }
    }

    /**
     * mSnakeManager must already be set, because getLayoutParams reads the display size from it.
     * Each call creates a new float view and adapter, replacing any earlier ones.
     */
    public void initViews(Context context) {
        floatView = new AnalyticsFloatView(context);
        WindowManager.LayoutParams layoutParams = getLayoutParams(context);
        floatView.setLayoutParams(layoutParams);
        mAdapter = new AnalyticsDebugAdapter();
        floatView.getRecyclerView().setAdapter(mAdapter);
        floatView.bindWindowManager(mSnakeManager);
        floatView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnakeWindow();
            }
        });
    }


    /**
     * Full screen width and 200dp high. Example: on a 1080x1920 display, width becomes 1080, x
     * becomes 1080 and y becomes 960.
     */
    private WindowManager.LayoutParams getLayoutParams(Context context) {
        int maxWidth = mSnakeManager.getDefaultDisplay().getWidth();
        int height = mSnakeManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE);
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //以左上角为中心
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = maxWidth;
        params.height = Utils.dip2px(context, 200);
        // 屏幕左右的外侧
        params.x = maxWidth;
        // 屏幕上下的中间
        params.y = height / 2;
        // On API 26 and above, app overlays must use TYPE_APPLICATION_OVERLAY; older versions get
        // TYPE_SYSTEM_ALERT. Either way this replaces the TYPE_PHONE passed to the constructor.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return params;
    }


    /**
     * Synchronized together with dismissSnakeWindow so isShow stays in step with the real attached
     * state; it reuses the layout params that initViews stored on the view.
     */
    public synchronized void showSnakeWindow() {
        if (mSnakeManager != null && !isShow) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
            mSnakeManager.addView(floatView, layoutParams);
            isShow = true;
        }
    }

    public synchronized void dismissSnakeWindow() {
        if (mSnakeManager != null && isShow) {
            mSnakeManager.removeView(floatView);
            isShow = false;
        }
    }

    /**
     * 增加打印内容
     */
    public void showAnalyticsEvent(Context context, String eventId,Map<String,String> eventMap) {
        // Lazy setup for the singleton path. If the debug tool is closed, nothing is built,
        // mAdapter stays null and the event is dropped.
        if (mSnakeManager == null && AnalyticsDebugTools.getInstance().isOpen()) {
            mSnakeManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            initViews(context);
        }
        if (mAdapter != null) {
            if (!isShow) {
                showSnakeWindow();
            }
            mAdapter.addItem(eventId,eventMap);
            // Keeps the newest entry visible; getItemCount() - 1 is the index of the item just
            // added.
            floatView.getRecyclerView().scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

}
