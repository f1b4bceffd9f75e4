/*
 * Shows the feed's footer as either a Lottie loading animation or a text message, chosen by
 * setStatus. The status codes are public constants, the current one starts idle, and views bound
 * in onFinishInflate are switched on each change.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

public class FeedFooterView extends LinearLayout {

    // 加载状态：空闲
    public static final int STATUS_IDLE = 1;
    // 加载状态：加载中
    public static final int STATE_LOADING = 2;
    // 加载状态：服务器错误
    public static final int STATE_SERVER_ERROR = 3;
    // 加载状态：网络异常
    public static final int STATE_NET_ERROR = 4;
    // 加载状态：无更多数据
    public static final int STATE_NO_MORE = 5;

    /**
     * Starting idle means a first call to setStatus(STATUS_IDLE) returns at once.
     */
    private int status = STATUS_IDLE;

    private TextView messageView;
    private LottieAnimationView loadingView;


    public FeedFooterView(Context context) {
        super(context);
    }

    public FeedFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setStatus reads these views, so it must not be called before inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.lav_loading);
        messageView = findViewById(R.id.loading_msg);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Repeating the current status is ignored, so repeated loading calls don't restart the
        // animation.
        if (this.status == status) return;
        // The animation is rewound before playing, and the text is set while hidden so the view
        // already holds it.
        if (status == STATE_LOADING) {
            loadingView.setProgress(0);
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            messageView.setText("正在加载中...");
        } else if (status == STATE_SERVER_ERROR) {

        } else if (status == STATE_NET_ERROR) {
            // Stopping the animation when hiding it keeps it from running while the message shows.
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("请检查网络是否正常");
        } else if (status == STATE_NO_MORE) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("哎哟到底了");
        }
        // The new code is stored after the views change; a status with no matching branch, such as
        // STATUS_IDLE, is stored with the views left as they were.
        this.status = status;
    }
}
