/*
 * Fills a RecyclerView with one placeholder item that shows either a loading animation or one of
 * three message screens (empty data, server error, network lost), each with its own image and
 * texts. Callers change the state through showErrorView or showLoading, and both rebind with
 * notifyDataSetChanged. In any state other than loading, tapping the item calls the retry listener
 * and switches the view straight to loading without a rebind.
 */
package car.wuba.saas.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;

import com.airbnb.lottie.LottieAnimationView;

public class EmptyDataAdapter extends RecyclerView.Adapter<EmptyDataAdapter.CustomViewHolder> {

    /**
     * Status codes passed to showErrorView; a value outside 1–4 matches no branch in
     * onBindViewHolder, so the views keep whatever visibility they had.
     */
    public static final int STATUS_DATE_EMPTY = 1;

    public static final int STATUS_SERVER_ERROR = 2;

    public static final int STATUS_NETWORK_LOST = 3;

    public static final int STATUS_LOADING = 4;


    private Context mContext;

    /**
     * Starting in the loading state makes the first bind show the animation.
     */
    private int mCurStatus = STATUS_LOADING;

    /**
     * Null until showErrorView supplies one; showLoading leaves it as it is.
     */
    private ClickListener mClickListener;

    public EmptyDataAdapter(Context context) {
        super();

        mContext = context;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ui_common_feed_error_layout, parent, false);
        CustomViewHolder holder = new CustomViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        if (mCurStatus == STATUS_DATE_EMPTY) {

            // The animation is stopped and rewound while hidden, so it starts from frame zero the
            // next time loading is shown.
            holder.llLoading.setVisibility(View.GONE);
            holder.lavLoading.cancelAnimation();
            holder.lavLoading.setProgress(0);

            holder.llError.setVisibility(View.VISIBLE);
            holder.errorImage.setBackgroundResource(R.drawable.cst_common_data_empty);
            holder.msgTitle.setText(mContext.getResources().getString(R.string.cst_common_empty_title));
            holder.msgDesc.setText(mContext.getResources().getString(R.string.cst_common_empty_desc));

        } else if (mCurStatus == STATUS_SERVER_ERROR) {

            holder.llLoading.setVisibility(View.GONE);
            holder.lavLoading.cancelAnimation();
            holder.lavLoading.setProgress(0);

            holder.llError.setVisibility(View.VISIBLE);
            holder.errorImage.setBackgroundResource(R.drawable.cst_common_error_server);
            holder.msgTitle.setText(mContext.getResources().getString(R.string.cst_common_error_server_title));
            holder.msgDesc.setText(mContext.getResources().getString(R.string.cst_common_error_server_desc));

        } else if (mCurStatus == STATUS_NETWORK_LOST) {

            holder.llLoading.setVisibility(View.GONE);
            holder.lavLoading.cancelAnimation();
            holder.lavLoading.setProgress(0);

            holder.llError.setVisibility(View.VISIBLE);
            holder.errorImage.setBackgroundResource(R.drawable.cst_common_net_lost);
            holder.msgTitle.setText(mContext.getResources().getString(R.string.cst_common_net_lost_title));
            holder.msgDesc.setText(mContext.getResources().getString(R.string.cst_common_net_lost_desc));

        } else if (mCurStatus == STATUS_LOADING) {

            holder.llError.setVisibility(View.GONE);

            holder.llLoading.setVisibility(View.VISIBLE);
            // Progress is rewound before playing so the animation always restarts from the
            // beginning.
            holder.lavLoading.setProgress(0);
            holder.lavLoading.playAnimation();


        }

        // The listener is attached again on each bind and captures this holder, so it updates the
        // views that are shown at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps during loading are ignored, which keeps repeated taps from firing the retry
                // callback more than once.
                if (mClickListener != null && mCurStatus != STATUS_LOADING) {

                    // The callback runs first, then the views and mCurStatus are switched
                    // directly; no rebind happens, and the animation resumes from progress 0 set
                    // during the error bind.
                    mClickListener.onClick();

                    holder.llError.setVisibility(View.GONE);

                    holder.llLoading.setVisibility(View.VISIBLE);
                    holder.lavLoading.playAnimation();

                    mCurStatus = STATUS_LOADING;
                }

            }
        });

    }

    /**
     * The listener is replaced on every call; passing null makes later taps do nothing.
     */
    public void showErrorView(int status, ClickListener clickListener) {

        mCurStatus = status;
        mClickListener = clickListener;

        this.notifyDataSetChanged();

    }

    public void showLoading() {

        mCurStatus = STATUS_LOADING;

        this.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Exactly one item, so the placeholder always takes one row.
        return 1;
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llError;
        public LinearLayout llLoading;
        public ImageView errorImage;
        public TextView msgTitle;
        public TextView msgDesc;
        public LottieAnimationView lavLoading;

        public CustomViewHolder(View itemView) {
            super(itemView);

            llError = itemView.findViewById(R.id.ll_error);
            llLoading = itemView.findViewById(R.id.ll_loading);

            errorImage = itemView.findViewById(R.id.message_icon);
            msgTitle = itemView.findViewById(R.id.message_title);
            msgDesc = itemView.findViewById(R.id.message_desc);

            lavLoading = (LottieAnimationView) itemView.findViewById(R.id.lav_loading);

        }
    }

    public interface ClickListener {
        void onClick();
    }
}
