/*
 * Keeps a single onboarding guide overlay and shows it at most once until reset. setWeChatGuide
 * builds the guide for an activity and records the application context. orShowWeChatGuide shows
 * the guide only when the "isWeChatShow" preference is still true, the guide exists and is not
 * showing, and setFragmentShow(true) has been called; it then clears the preference. A lifecycle
 * callback drops the guide when its activity is destroyed, and a separate synchronized listener
 * set lets notifyAnimDismiss tell each registered GuideAnimListener that an animation was
 * dismissed.
 */
package car.wuba.saas.wechat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.guideTip.EasyGuide;
import car.wuba.saas.wechat.R;

import java.util.Set;

public class WeChatGuideManager {
    /**
     * Gate set by the hosting screen; orShowWeChatGuide does nothing while it is false.
     */
    private boolean fragmentShow = false;
    private EasyGuide weChatGuide;
    private Activity mGuideActivity;
    /**
     * Null until the first setWeChatGuide call, so orShowWeChatGuide and reset do nothing before
     * that call.
     */
    private Context mContext;
    /**
     * ArraySet stores each listener once, so a listener added twice is notified only once.
     */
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
        // The application context is kept for preferences; the guide's activity is held only until
        // it is destroyed.
        mContext = activity.getApplicationContext();
        if (SharedPreferencesUtil.getInstance(activity)
                .getBoolean("isWeChatShow", true)
                && (weChatGuide == null || mGuideActivity != activity)) {
            // Built once per activity, and only while the preference still allows showing. Later
            // calls from the same activity keep its guide even when they pass another target view.
            mGuideActivity = activity;
            releaseOnDestroy(activity);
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
     * Each built guide registers its own callback, which unregisters itself after its activity is
     * destroyed. It clears the guide only if that activity still owns it: with guides built for A
     * and then B, destroying A leaves B's guide in place.
     */
    private void releaseOnDestroy(final Activity activity) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                if (mGuideActivity == activity) {
                    weChatGuide = null;
                    mGuideActivity = null;
                }
                app.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    public void orShowWeChatGuide() {
        if (mContext == null) {
            return;
        }
        if (SharedPreferencesUtil.getInstance(mContext)
                .getBoolean("isWeChatShow", true)
                && weChatGuide != null && !weChatGuide.isShowing() && fragmentShow) {
            // The preference is cleared right after showing, so later calls do not show the guide
            // again until reset() sets it back to true.
            weChatGuide.show();
            SharedPreferencesUtil.getInstance(mContext)
                    .setBoolean("isWeChatShow", false);
        }
    }

    public void reset() {
        if (mContext == null) {
            return;
        }
        // Only the preference is restored; an existing guide object is left as it is, and a guide
        // not yet built still needs setWeChatGuide.
        SharedPreferencesUtil.getInstance(mContext)
                .setBoolean("isWeChatShow", true);
    }


    /**
     * Null listeners are ignored. These methods lock on the manager, so the set cannot be changed
     * from another thread while notifyAnimDismiss walks it.
     */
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

    public synchronized void notifyAnimDismiss() {
        for (GuideAnimListener thread : mGlobalListener) {
            thread.onAnimDismiss();
        }
    }

    public interface GuideAnimListener {
        void onAnimDismiss();
    }

}
