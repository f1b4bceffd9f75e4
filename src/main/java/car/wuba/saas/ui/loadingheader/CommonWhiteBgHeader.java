/*
 * Pull-down refresh header for SmartRefreshLayout on a light background: a vertical LinearLayout
 * holding a LoadingWhiteBgView above a small, half-transparent label, with a transparent
 * background of its own. The refresh layout calls onStateChanged to change the label,
 * onStartAnimator to start the dots and onFinish to stop them. onFinish returns 100 as the delay
 * in milliseconds before closing. The drag, colour and horizontal callbacks do nothing, so only
 * state changes and the dot animation affect its look.
 */
package car.wuba.saas.ui.loadingheader;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.saas.ui.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CommonWhiteBgHeader extends LinearLayout implements RefreshHeader {

    /**
     * Same log tag value as the dark header.
     */
    public static final String TAG = "CommonHeader";
    /**
     * Shows the prompt chosen in onStateChanged.
     */
    public TextView mHeaderText;
    /**
     * Dot animation controlled by onStartAnimator and onFinish.
     */
    public LoadingWhiteBgView mLoadingView;

    public CommonWhiteBgHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each constructor calls this after super, so mHeaderText and mLoadingView are set before the
     * refresh layout calls back.
     */
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // Full width, 57.5dp tall, converted to pixels through DensityUtil.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(57.5f)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(11);
        mHeaderText.setAlpha(0.5f);
        // The label uses the same colour resource and 0.5 alpha as the dark header, so only the
        // background and dot colours differ.
        mHeaderText.setTextColor(getResources().getColor(R.color.ui_color_FEFEFE));
        mHeaderText.setGravity(Gravity.CENTER);
        // Added before the label, so the dots are drawn above the text in this vertical layout.
        mLoadingView = new LoadingWhiteBgView(getContext());
        mLoadingView.setLayoutParams(new LayoutParams(DensityUtil.dp2px(120), DensityUtil.dp2px(40)));
        addView(mLoadingView);
        addView(mHeaderText);
        // Keeps the header at least 120dp tall, whatever the layout params say.
        setMinimumHeight(DensityUtil.dp2px(120));
        // Transparent background, so the screen behind shows through while the header is pulled.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public CommonWhiteBgHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonWhiteBgHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale style makes the refresh layout stretch the header with the pull distance.
        return SpinnerStyle.Scale;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        // Repeat calls have no effect, because the loading view returns early while it is already
        // running.
        mLoadingView.onStartAnimator();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headHeight, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Ends the dot redraw loop; the refresh layout receives 100 ms as the delay before the
        // header closes.
        mLoadingView.onFinish();
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Log.d(TAG, "onStateChanged newstate is:" + newState);
        // Only the three listed prompts change the label; None and any other state keep the
        // current text.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                // A new pull always makes the header visible again before the prompt is set.
                setVisibility(VISIBLE);
                mHeaderText.setText("下拉刷新");
                break;
            case Refreshing:
                //刷新开始
                mHeaderText.setText("加载中");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("松开刷新");
                break;
        }
    }

}
