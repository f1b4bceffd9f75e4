/*
 * Supplies a one-row RecyclerView adapter that shows either a loading animation or one of three
 * message screens (empty, server error, network lost), chosen by currentState. Callers switch
 * screens through setState, which also stores the retry callback, or through showLoading, and each
 * triggers a full rebind. Tapping the row while not loading calls the stored callback and flips
 * the row to loading in place.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 加载数据适配器
 */
public class EmptyDataAdapter extends RecyclerView.Adapter {

    /**
     * Caches the views of the single inflated layout; the layout must contain both the error and
     * loading containers because each bind shows one and hides the other.
     */
    private class StateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout errorLayout;
        public LinearLayout loadingLayout;
        public ImageView messageIcon;
        public TextView messageTitle;
        public TextView messageDesc;
        public LottieAnimationView loadingAnimation;

        public StateViewHolder(@NonNull View itemView) {
            super(itemView);
            errorLayout = itemView.findViewById(R.id.ll_error);
            loadingLayout = itemView.findViewById(R.id.ll_loading);
            messageIcon = itemView.findViewById(R.id.message_icon);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageDesc = itemView.findViewById(R.id.message_desc);
            loadingAnimation = itemView.findViewById(R.id.lav_loading);
        }
    }

    /**
     * Callback run when the user taps a message screen to retry.
     */
    public interface RetryListener {
        void onClick();
    }
    /**
     * Set only through setState; showLoading keeps whatever listener was stored before.
     */
    private RetryListener retryListener;

    private Context mContext;

    //数据为空
    public static final int STATE_EMPTY = 1;
    //服务器错误
    public static final int STATE_SERVER_ERROR = 2;
    //网络异常
    public static final int STATE_NET_LOST = 3;
    //正在加载中
    public static final int STATE_LOADING = 4;
    //当前状态
    private int currentState = STATE_LOADING;

    public EmptyDataAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every bind uses this same layout, since the adapter never reports more than one view
        // type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cst_home_feed_error_layout, parent, false);
        return new StateViewHolder(view);
    }

    /**
     * currentState belongs to this instance, so each list keeps its own state.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The three message states share the same steps and differ only in icon and text
        // resources; each stops and rewinds the Lottie animation so it is not left playing behind
        // the message.
        if (currentState == STATE_EMPTY) {
            StateViewHolder h = (StateViewHolder) holder;
            h.loadingLayout.setVisibility(View.GONE);
            h.loadingAnimation.cancelAnimation();
            h.loadingAnimation.setProgress(0);
            h.errorLayout.setVisibility(View.VISIBLE);
            h.messageIcon.setBackgroundResource(R.drawable.cst_common_data_empty);
            h.messageTitle.setText(mContext.getResources().getString(R.string.cst_common_empty_title));
            h.messageDesc.setText(mContext.getResources().getString(R.string.cst_common_empty_desc));
        } else if (currentState == STATE_SERVER_ERROR) {
            StateViewHolder h = (StateViewHolder) holder;
            h.loadingLayout.setVisibility(View.GONE);
            h.loadingAnimation.cancelAnimation();
            h.loadingAnimation.setProgress(0);
            h.errorLayout.setVisibility(View.VISIBLE);
            h.messageIcon.setBackgroundResource(R.drawable.cst_common_error_server);
            h.messageTitle.setText(mContext.getResources().getString(R.string.cst_common_error_server_title));
            h.messageDesc.setText(mContext.getResources().getString(R.string.cst_common_error_server_desc));

        } else if (currentState == STATE_NET_LOST) {
            StateViewHolder h = (StateViewHolder) holder;
            h.loadingLayout.setVisibility(View.GONE);
            h.loadingAnimation.cancelAnimation();
            h.loadingAnimation.setProgress(0);
            h.errorLayout.setVisibility(View.VISIBLE);
            h.messageIcon.setBackgroundResource(R.drawable.cst_common_net_lost);
            h.messageTitle.setText(mContext.getResources().getString(R.string.cst_common_net_lost_title));
            h.messageDesc.setText(mContext.getResources().getString(R.string.cst_common_net_lost_desc));
        } else if (currentState == STATE_LOADING) {
            // Rewinding to progress 0 before playing restarts the animation from its first frame
            // on every rebind.
            StateViewHolder h = (StateViewHolder) holder;
            h.errorLayout.setVisibility(View.GONE);
            h.loadingLayout.setVisibility(View.VISIBLE);
            h.loadingAnimation.setProgress(0);
            h.loadingAnimation.playAnimation();
        }
        // 非加载状态下点击即重试，并切换为加载中
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing with no listener or while already loading, so repeated taps
                // during a reload don't fire the callback again.
                if (retryListener != null && currentState != STATE_LOADING) {
                    retryListener.onClick();
                    // The views are switched directly on the bound holder instead of calling
                    // notifyDataSetChanged, and currentState is updated so a later rebind keeps
                    // showing loading.
                    StateViewHolder h = (StateViewHolder) holder;
                    h.errorLayout.setVisibility(View.GONE);
                    h.loadingLayout.setVisibility(View.VISIBLE);
                    h.loadingAnimation.playAnimation();
                    currentState = STATE_LOADING;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row is always shown, whatever the state, so the holder cast in
        // onBindViewHolder always finds a StateViewHolder.
        return 1;
    }

    /**
     * Storing the listener together with the state means each new error screen can carry its own
     * retry action; the rebind then applies the new screen.
     */
    public void setState(int state, RetryListener listener) {
        currentState = state;
        retryListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Returns to the loading screen without touching the stored listener.
     */
    public void showLoading() {
        currentState = STATE_LOADING;
        notifyDataSetChanged();
    }
}
