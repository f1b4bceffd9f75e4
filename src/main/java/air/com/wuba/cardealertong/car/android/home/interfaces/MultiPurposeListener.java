/*
 * Resets the home page title bar while the refresh header is pulled. onHeaderMoving reads the
 * presenter through a weak reference. It turns status bar dark mode on while the header is dragged
 * or still offset, and off once the header is back at offset 0. Each time it also forces the title
 * layout transparent with title alpha 0.
 */
package air.com.wuba.cardealertong.car.android.home.interfaces;

import air.com.wuba.cardealertong.car.android.home.presenter.CSTHomePresenter;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.NonNull;

import car.wuba.saas.tools.StatusBarUtil;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.lang.ref.WeakReference;

/**
 * 首页上下拉监听
 */
public class MultiPurposeListener implements OnMultiPurposeListener {

    /**
     * Weak so the listener does not keep the presenter alive; a cleared reference makes
     * onHeaderMoving return early.
     */
    private final WeakReference<CSTHomePresenter> weakReference;

    public MultiPurposeListener(CSTHomePresenter presenter) {
        weakReference = new WeakReference<>(presenter);
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                               int maxDragHeight) {
        CSTHomePresenter presenter = weakReference.get();
        if(null == presenter){
            return;
        }
        /**
         * 上下滑变色
         */
        if(isDragging){
            // Expects getView() to return a view whose getViewContext() is an Activity whenever
            // the header moves.
            StatusBarUtil.darkMode((Activity)presenter.getView().getViewContext(), true);
        }else if(offset == 0){
            // Reached only when the user is not dragging and the header has returned to offset 0.
            StatusBarUtil.darkMode((Activity)presenter.getView().getViewContext(), false);
        }else {
            StatusBarUtil.darkMode((Activity)presenter.getView().getViewContext(), true);
        }

        // Any header movement resets the title bar to the look HomeScrollListener uses for totalDy
        // <= 0, however far the list had scrolled.
        presenter.getView().getTitleLayout().setBackgroundColor(Color.argb(0,0,0,0));
        presenter.getView().setTitleAlpha(0f);

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight,
                               int maxDragHeight) {
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
    }

}
