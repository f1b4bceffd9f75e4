/*
 * Shows loading, network-error, error, empty and custom states on white-background layouts over a
 * host view. Each method inflates a fresh layout through the shared IVaryViewHelper, sets its text
 * and a state-specific icon, and may attach a retry listener to the layout root. It then passes
 * the layout to showLayout. Loading plays an animated drawable through GlideLoader instead of
 * relying on the layout alone. restore() returns to the original content.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

public class WhiteBGViewHelper {

    /**
     * Shared by every method; all inflating and swapping goes through it.
     */
    private IVaryViewHelper helper;

    public WhiteBGViewHelper(View view){
        // Wraps the view in a VaryViewHelper, so states are shown over that view.
        this(new VaryViewHelper(view));
    }


    public WhiteBGViewHelper(IVaryViewHelper helper){
        this.helper = helper;
    }

    public void showNetworkError(final View.OnClickListener retryClickListener) {
        // Unlike the grey variants, each state here picks its own icon: network_error here,
        // server_error for errors, and no_data1 for empty.
        View layout = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        message.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.network_error);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showError(String errorMessage,final View.OnClickListener retryClickListener) {
        View layout = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        // Null or "" falls back to the common_error_msg resource.
        if(!TextUtils.isEmpty(errorMessage)){
            message.setText(errorMessage);
        }else{
            message.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.server_error);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showEmpty(String errorMessage, final View.OnClickListener retryClickListener) {
        View layout = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        // Same white error layout as showError; an empty message falls back to common_empty_msg
        // instead.
        if(!TextUtils.isEmpty(errorMessage)){
            message.setText(errorMessage);
        }else{
            message.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.no_data1);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showLoading(String message) {
        // Uses the white-background loading layout, whose loading_progress image the next lines
        // fill.
        View v = helper.inflate(R.layout.ui_loading_white_bg);
        ImageView imageView = (ImageView) v.findViewById(R.id.loading_progress);
        // The animated loading drawable is loaded through GlideLoader into the progress image
        // before the layout is shown.
        GlideLoader.getInstance().displayImage(imageView, R.drawable.ui_cst_loading_gif);
        if(!TextUtils.isEmpty(message)){
            TextView mMessage = (TextView)v.findViewById(R.id.loading_msg);
            mMessage.setText(message);
        }
        helper.showLayout(v);
    }

    /**
     * Returns the host view to its original content through restoreView.
     */
    public void restore() {
        helper.restoreView();
    }

    /**
     * @param message 显示的文案
     * @param resId 显示的图片ID
     */
    public void showCustom(String message,int resId,final View.OnClickListener retryListener){
        // Custom state uses its own layout and takes the icon from the caller, so resId must be a
        // drawable resource id.
        View layout = helper.inflate(R.layout.ui_custom_layout_white_bg);
        TextView tv = (TextView) layout.findViewById(R.id.message_info);
        // Unlike the other methods, there is no fallback string: a null or empty message keeps the
        // layout's own text.
        if(!TextUtils.isEmpty(message)){
            tv.setText(message);
        }
        ImageView iv = (ImageView)layout.findViewById(R.id.message_icon);
        iv.setImageResource(resId);
        if (retryListener != null) {
            layout.setOnClickListener(retryListener);
        }
        helper.showLayout(layout);
    }
}
