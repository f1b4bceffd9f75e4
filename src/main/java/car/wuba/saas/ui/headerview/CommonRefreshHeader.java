/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a Lottie animation
 * and a status label, then reacts to the layout's callbacks. onStateChanged swaps the label text
 * as the pull moves through its states. onStartAnimator and onFinish play and rewind the
 * animation. onMoving slides an optional outside background image along with the pull offset. That
 * image is handed in through setBackgroundView and stays owned by its own parent; this class only
 * moves it by changing its top margin.
 */
package car.wuba.saas.ui.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.ui.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 类说明 ：下拉刷新头部布局
 *
 */
public class CommonRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "CommonRefreshHeader";
    private TextView mHeaderText;
    private LottieAnimationView mLavAnim;
    private ImageView mBackgroundView;

    /**
     * Resting top margin of the background image, 130dp above its container's top; onMoving adds
     * the pull offset to it.
     */
    private int bgTop = DensityUtil.dp2px(-130f);

    public CommonRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setBackgroundView(ImageView mBackgroundView) {
        this.mBackgroundView = mBackgroundView;
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, so the returned view is this
     * and the lookups search its children; the header is kept at least 80dp tall.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_common_refresh_header, this,true);
        this.mLavAnim = view.findViewById(R.id.lav_anim);
        this.mHeaderText = view.findViewById(R.id.tv_status);
        setMinimumHeight(DensityUtil.dp2px(80));
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if(mBackgroundView!=null){
            FrameLayout.LayoutParams params = (LayoutParams) mBackgroundView.getLayoutParams();
            params.topMargin = bgTop + offset;
            mBackgroundView.setLayoutParams(params);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // Rewinding before play makes every refresh start the animation from its first frame.
        mLavAnim.setProgress(0f);
        mLavAnim.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The returned 100 is the delay in milliseconds the refresh layout waits before closing
        // the header.
        mLavAnim.cancelAnimation();
        mLavAnim.setProgress(0f);
        return 100;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.d(TAG,"onStateChanged newstate is:"+newState);
        // Only these three states change the label; any other state keeps the last text shown.
        switch (newState){
            case PullDownToRefresh:
                setVisibility(View.VISIBLE);
                mHeaderText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("松开刷新");
                break;
            case Refreshing:
                mHeaderText.setText("加载中");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
