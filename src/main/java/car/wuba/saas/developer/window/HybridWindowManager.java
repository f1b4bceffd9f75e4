/*
 * Floating debug window that lists H5 messages and native callback results. Each
 * getSnakeWidgetManager call builds a new, independent manager. The constructor creates the window
 * and views only when HybridDebugTools reports open; otherwise mAdapter and mSnakeManager stay
 * null and every method does nothing. addWebMsg and addCallbackMsg show the window if it is
 * hidden, append a timestamped entry and scroll to it. The close button hides the window until the
 * next message reopens it.
 */
package car.wuba.saas.developer.window;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import car.wuba.saas.developer.tools.HybridDebugTools;
import car.wuba.saas.developer.utils.Utils;
import car.wuba.saas.developer.views.HybridDebugAdapter;
import car.wuba.saas.developer.views.HybridFloatView;

/**
 * 悬浮窗管理类
 */
public class HybridWindowManager {

    private boolean isShow = false;
    private WindowManager mSnakeManager;
    private HybridDebugAdapter mAdapter;
    private HybridFloatView floatView;

    /**
     * The window service must be fetched before initViews, because getLayoutParams reads the
     * screen size from mSnakeManager.
     */
    public HybridWindowManager(Context context) {
        if (HybridDebugTools.getInstance().isOpen()) {
            mSnakeManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            initViews(context);
        }
    }

    /**
     * Returns a new instance on every call with no caching, so each caller gets its own window and
     * message list.
     */
    public static HybridWindowManager getSnakeWidgetManager(Context context) {
        return new HybridWindowManager(context);
    }

    private void initViews(Context context) {
        floatView = new HybridFloatView(context);

        WindowManager.LayoutParams layoutParams = getLayoutParams(context);
        floatView.setLayoutParams(layoutParams);
        floatView.bindWindowManager(mSnakeManager);
        mAdapter = new HybridDebugAdapter();
        floatView.getRecyclerView().setAdapter(mAdapter);
        floatView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnakeWindow();
            }
        });
    }

    private WindowManager.LayoutParams getLayoutParams(Context context) {
        int maxWidth = mSnakeManager.getDefaultDisplay().getWidth();
        int height = mSnakeManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params;
        // The window type is chosen when the params are created: API 26 and above need
        // TYPE_APPLICATION_OVERLAY for app overlays, and older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE);
        }
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //以左上角为中心
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = maxWidth;
        // Full width and 280dp tall, taller than the analytics window. Example: on a 1080x1920
        // display, x becomes 1080 and y becomes 960.
        params.height = Utils.dip2px(context, 280);
        // 屏幕左右的外侧
        params.x = maxWidth;
        // 屏幕上下的中间
        params.y = height / 2;
        return params;
    }

    /**
     * Synchronized together with dismissSnakeWindow so isShow matches whether floatView is
     * attached.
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
     * 增加H5消息
     *
     * @param msg
     */
    public void addWebMsg(String msg) {
        if (mAdapter != null) {
            if (!isShow) {
                showSnakeWindow();
            }
            // The timestamp is taken when the message is added, not when it was produced.
            mAdapter.addWebMsg(msg, System.currentTimeMillis());
            floatView.getRecyclerView().scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * 增加回调结果
     *
     * @param methodName
     * @param msg
     */
    public void addCallbackMsg(String methodName, String msg) {
        if (mAdapter != null) {
            if (!isShow) {
                showSnakeWindow();
            }
            // The method name and the payload are passed as separate values along with the
            // add-time timestamp.
            mAdapter.addAppMsg(methodName, msg, System.currentTimeMillis());
            floatView.getRecyclerView().scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}
