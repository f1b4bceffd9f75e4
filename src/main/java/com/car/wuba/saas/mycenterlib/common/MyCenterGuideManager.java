/*
 * Runs a one-time overlay guide on a personal-centre screen, keyed on the shared preference flag
 * isMyCenterShow, which reads true until it is cleared. setMyCenterGuide must run first: it stores
 * the application context and builds the guide around a target view. orShowMyCenterGuide then
 * shows it only when the flag is true, a guide exists and is not showing, and
 * setFragmentShow(true) has been called; it then clears the flag. reset sets the flag back to
 * true. Listeners held in a synchronized set are told of the guide animation's end through
 * notifyAnimDismiss.
 */
package com.car.wuba.saas.mycenterlib.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.guideTip.EasyGuide;

import com.car.wuba.saas.mycenterlib.R;

import java.util.Set;

public class MyCenterGuideManager {

    private EasyGuide myCenterGuide;
    /**
     * Holds the application context; it stays null until setMyCenterGuide runs, so
     * orShowMyCenterGuide and reset return early before that.
     */
    private Context mContext;
    private boolean fragmentShow = false;//该fragment是否显示

    /**
     * ArraySet ignores a second add of the same listener; all access goes through the synchronized
     * methods below.
     */
    private Set<GuideAnimListener> mGlobalListener = new ArraySet<>();

    /**
     * Holder idiom: INSTANCE is created when SingleTon is first loaded, which the JVM does once
     * and thread-safely.
     */
    public static MyCenterGuideManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        private static final MyCenterGuideManager INSTANCE = new MyCenterGuideManager();
    }

    public MyCenterGuideManager() {
    }

    public boolean isFragmentShow() {
        return fragmentShow;
    }

    public void setFragmentShow(boolean fragmentShow) {
        this.fragmentShow = fragmentShow;
    }

    /**
     * Inside this method, mContext is the Activity parameter, which hides the field, so the
     * preference lookup and the builder use the activity.
     */
    public void setMyCenterGuide(Activity mContext, View mView) {
        this.mContext = mContext.getApplicationContext();

        // Once the flag is false, nothing is built, and myCenterGuide keeps whatever instance was
        // built last, or stays null.
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("isMyCenterShow", true)) {
            // The guide is rebuilt on each call while it is not showing, so it targets the latest
            // view and does not hold on to an earlier activity.
            if (myCenterGuide == null || !myCenterGuide.isShowing()) {
                // The guide image spans the parent's width and is 100dp tall, converted to pixels
                // for the screen density.
                myCenterGuide = new EasyGuide
                        .Builder(mContext)
                        .addHightArea(null,1)
                        .addTransferView(R.drawable.cst_home_guide_mycenter, Integer.MAX_VALUE, 30, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,100)))
                        .addTargetView(mView)
                        .addTransferY(-20)
                        .performViewClick(true)
                        .dismissAnyWhere(false)
                        .build();
            }
        }
    }

    //显示fragment中的蒙层
    public void orShowMyCenterGuide() {
        if (mContext == null) {
            return;
        }
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("isMyCenterShow", true)
                && myCenterGuide != null && !myCenterGuide.isShowing() && fragmentShow) {
            myCenterGuide.show();
            // The flag is cleared right after showing, so later calls do nothing until reset sets
            // it back.
            SharedPreferencesUtil.getInstance(mContext).setBoolean("isMyCenterShow", false);
        }
    }

    //关闭蒙层
    public void dimissWindow() {
        // Does nothing when no guide was built or it is already hidden.
        if (myCenterGuide != null && myCenterGuide.isShowing()) {
            myCenterGuide.dismiss();
        }
    }

    //判断是否显示蒙层
    public boolean isNeedShowGuide() {
        //SharedPreferencesUtil.getInstance(mContext) 可能有空指针
        return SharedPreferencesUtil.getInstance(mContext).getBoolean("isMyCenterShow", true)
                || (myCenterGuide!= null && myCenterGuide.isShowing());
    }

    //重置
    public void reset() {
        if (mContext == null) {
            return;
        }
        // Only the flag changes; the next setMyCenterGuide call builds a fresh guide if the
        // current one is not showing.
        SharedPreferencesUtil.getInstance(mContext).setBoolean("isMyCenterShow", true);
    }

    public synchronized void addGuideAnimListener(GuideAnimListener listener) {
        // Null listeners are ignored here and in rmGuideAnimListener.
        if (listener != null) {
            mGlobalListener.add(listener);
        }
    }

    public synchronized void rmGuideAnimListener(GuideAnimListener listener) {
        if (listener != null) {
            mGlobalListener.remove(listener);
        }
    }

    public synchronized void notifyAnimDismiss() {
        for (GuideAnimListener guideAnimListener : mGlobalListener) {
            guideAnimListener.onAnimDismiss();
        }
    }

    public interface GuideAnimListener {
        void onAnimDismiss();
    }
}
