/*
 * Lazy-loading base. It inflates getLayoutId and runs initView, initData and initListener in that
 * order. It then calls loadData whenever the view exists and setUserVisibleHint reports the
 * fragment visible. The hint can arrive before or after the view is created, so onCreateView and
 * setUserVisibleHint both call dispatchVisibility, which waits until isInit is set. onFirstVisible
 * runs once per instance, and onInvisible runs only after a load since the last view creation.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 基础懒加载类
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {
    protected final String TAG = "LazyLoadFragment";
    /**
     * 视图是否已初始化标志
     */
    protected boolean isInit = false;
    /**
     * 数据是否已通过懒加载初始化标志
     */
    protected boolean isLazyLoaded = false;
    /**
     * Fragment 是否首次可见
     */
    protected boolean isFirst = true;
    private View view;

    protected abstract void loadData();

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // adds the view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        isInit = true;
        initView();
        initData();
        initListener();
        /*如果setUserVisibleHint()在视图创建之前调用，则在此处分发*/
        dispatchVisibility();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /*视图未初始化时不会分发*/
        dispatchVisibility();
    }

    /**
     * 分发可见信息<br>
     * 分发可见时的数据懒加载/初始化数据 <br>
     * 对应用户可见/不可见生命周期函数 <br>
     */
    private void dispatchVisibility() {
        if (!isInit)
            return;
        // loadData runs on every visible dispatch, not just the first, so subclasses must tolerate
        // repeated loads. onFirstVisible is the once-only hook.
        if (getUserVisibleHint()) {
            loadData();
            if (isFirst) {
                onFirstVisible();
                isFirst = false;
            }
            isLazyLoaded = true;
        } else {
            if (isLazyLoaded) {
                onInvisible();
            }
        }
    }

    protected void onFirstVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags stops dispatches until a new view is created and suppresses
        // onInvisible until the next load.
        isInit = false;
        isLazyLoaded = false;
    }

    protected View getContentView() {
        return view;
    }

    /**
     * Valid only after onCreateView has set view, because the lookup runs inside the inflated
     * layout.
     */
    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
