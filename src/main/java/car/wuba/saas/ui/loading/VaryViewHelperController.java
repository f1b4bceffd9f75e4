/*
 * Drives the general loading, network-error, error and empty states for a host view. Each show
 * method inflates a new layout through the shared IVaryViewHelper, sets the message and icon, and
 * may attach a retry listener to the layout root. It then hands the layout to showLayout.
 * showEmpty reuses the error layout and differs from showError only in its fallback string.
 * restore() returns to the original content via restoreView.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;

public class VaryViewHelperController {

    /**
     * Owns all view swapping; every show method and restore delegate to it.
     */
    private IVaryViewHelper helper;

    public VaryViewHelperController(View view){
        this(new VaryViewHelper(view));
    }


    public VaryViewHelperController(IVaryViewHelper helper){
        this.helper = helper;
    }

    /**
     * The network message is fixed from resources; a null listener leaves the layout without a
     * click handler, so taps do nothing.
     */
    public void showNetworkError(final View.OnClickListener retryClickListener) {
        View layout = helper.inflate(R.layout.ui_error_layout);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        message.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.no_data);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showError(String errorMessage,final View.OnClickListener retryClickListener) {
        View layout = helper.inflate(R.layout.ui_error_layout);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        // Null or "" both count as empty here and fall back to common_error_msg.
        if(!TextUtils.isEmpty(errorMessage)){
            message.setText(errorMessage);
        }else{
            message.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.no_data);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    /**
     * Same error layout and icon as showError; only the fallback text differs.
     */
    public void showEmpty(String errorMessage, final View.OnClickListener retryClickListener) {
        View layout = helper.inflate(R.layout.ui_error_layout);
        TextView message = (TextView) layout.findViewById(R.id.message_info);
        // For example, passing null shows the common_empty_msg resource, while passing a string
        // shows that string unchanged.
        if(!TextUtils.isEmpty(errorMessage)){
            message.setText(errorMessage);
        }else{
            message.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.no_data);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showLoading(String message) {
        // Loading has no retry listener; the message only replaces the layout's default text when
        // it is non-empty.
        View v = helper.inflate(R.layout.ui_loading);
        if(!TextUtils.isEmpty(message)){
            TextView mMessage = (TextView)v.findViewById(R.id.loading_msg);
            mMessage.setText(message);
        }
        helper.showLayout(v);
    }

    /**
     * Undoes any earlier show call by delegating to restoreView.
     */
    public void restore() {
        helper.restoreView();
    }
}
