package car.wuba.saas.wechat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.guideTip.EasyGuide;
import car.wuba.saas.wechat.R;

import java.util.Set;

/**
 * Process-wide holder of one guide. The "isWeChatShow" preference limits it to one display until
 * reset() is called.
 */
public class WeChatGuideManager {
    private boolean fragmentShow = false;
    private EasyGuide weChatGuide;
    private Context mContext;
    private Set<GuideAnimListener> mGlobalListener = new ArraySet<>();

    public static WeChatGuideManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        private static final WeChatGuideManager INSTANCE = new WeChatGuideManager();
    }


    public boolean isFragmentShow() {
        return fragmentShow;
    }

    public void setFragmentShow(boolean fragmentShow) {
        this.fragmentShow = fragmentShow;
    }

    public void setWeChatGuide(Activity activity, View targetView) {
        // Only the application context is kept, so the singleton does not hold on to the activity.
        mContext = activity.getApplicationContext();
        if (SharedPreferencesUtil.getInstance(activity)
                .getBoolean("isWeChatShow", true)
                && weChatGuide == null) {
            // Built only once, and only while the preference still allows showing. Later calls
            // keep the first guide even when they pass another target view.
            weChatGuide = new EasyGuide.Builder(activity).addHightArea(null, 1)
                    .addTransferView(R.drawable.wechat_guide_shangji, Integer.MAX_VALUE,
                            0,
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
                                    .dip2px(activity, 100.0F)))
                    .addTargetView(targetView)
                    .addTransferY(20)
                    .performViewClick(true)
                    .dismissAnyWhere(false)
                    .build();
        }
    }

    /**
     * Shows only after setWeChatGuide has run and while fragmentShow is true. The flag is cleared
     * right after show(), so the guide appears once.
     */
    public void orShowWeChatGuide() {
        if (mContext == null) {
            return;
        }
        if (SharedPreferencesUtil.getInstance(mContext)
                .getBoolean("isWeChatShow", true)
                && weChatGuide != null && !weChatGuide.isShowing() && fragmentShow) {
            weChatGuide.show();
            SharedPreferencesUtil.getInstance(mContext)
                    .setBoolean("isWeChatShow", false);
        }
    }

    /**
     * Re-allows showing but does not rebuild the guide. Does nothing before setWeChatGuide has set
     * a context.
     */
    public void reset() {
        if (mContext == null) {
            return;
        }
        SharedPreferencesUtil.getInstance(mContext)
                .setBoolean("isWeChatShow", true);
    }


    public synchronized void addGuideAnimListener(GuideAnimListener guideAnimListener) {
        if (guideAnimListener != null) {
            mGlobalListener.add(guideAnimListener);
        }
    }

    public synchronized void rmGuideAnimListener(GuideAnimListener guideAnimListener) {
        if (guideAnimListener != null) {
            mGlobalListener.remove(guideAnimListener);
        }
    }

    /**
     * Synchronized together with add and remove, so another thread cannot change the set during
     * this loop.
     */
    public synchronized void notifyAnimDismiss() {
        for (GuideAnimListener thread : mGlobalListener) {
            thread.onAnimDismiss();
        }
    }

    public interface GuideAnimListener {
        void onAnimDismiss();
    }

}
