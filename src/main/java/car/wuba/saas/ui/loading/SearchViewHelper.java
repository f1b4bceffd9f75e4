/*
 * Shows the search screen's loading, network-error, error and empty states over a host view. Each
 * show method inflates a fresh layout through the IVaryViewHelper, fills in its text and icon, and
 * may set a retry listener on it. It then passes the layout to showLayout. restore() hands control
 * back to restoreView, so callers pair any show call with restore once the content is ready.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;

/**
 * <p>Description:搜索专用的loading组件,loading管理</p>
 */

public class SearchViewHelper {

    /**
     * Single helper shared by every show method; all inflating, swapping and restoring goes
     * through it.
     */
    private IVaryViewHelper helper;

    /**
     * Wraps the given view in a VaryViewHelper, so the states replace that view's content.
     */
    public SearchViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    public SearchViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * The text always comes from the common_no_network_msg resource. The retry listener goes on
     * the layout's root, so a tap anywhere on it fires; with a null listener none is set.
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
        // TextUtils.isEmpty is true for both null and "", so either falls back to the
        // common_error_msg resource.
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

    //此场景信息文案固定
    public void showEmpty(final View.OnClickListener retryClickListener) {
        // Uses its own search layout and sets no text or icon, so the layout file alone decides
        // what is shown.
        View layout = helper.inflate(R.layout.ui_search_empty_layout);

        if (retryClickListener != null) {
            layout.setOnClickListener(retryClickListener);
        }
        helper.showLayout(layout);
    }

    public void showLoading(String message) {
        View v = helper.inflate(R.layout.ui_loading);
        // A null or empty message leaves whatever loading text the layout defines.
        if(!TextUtils.isEmpty(message)){
            TextView mMessage = (TextView)v.findViewById(R.id.loading_msg);
            mMessage.setText(message);
        }
        helper.showLayout(v);
    }

    public void restore() {
        helper.restoreView();
    }

}
