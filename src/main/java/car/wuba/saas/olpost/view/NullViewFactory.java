/*
 * Inflates placeholder views to show when a list has nothing to display, setting the given text
 * and, for one layout, a button and its click listener. Each call inflates a new view with no
 * parent, so the layout root's own layout params are not applied until a caller adds the view to a
 * container.
 */
package car.wuba.saas.olpost.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import car.wuba.saas.olpost.R;

public class NullViewFactory {

    public static View getNullView(Context context, String nullText){
        // The cast requires the layout's root to be a TextView.
        TextView nullViewLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.post_common_null_view_layout, null);
        nullViewLabel.setText(nullText);
        return nullViewLabel;
    }

    public static View getNullView(Context context, int resId) {
        // Resolves the string resource and reuses the String overload.
        return getNullView(context, context.getString(resId));
    }
    /**当列表项items为空时提示的文字*/
    public static View getImageNullView(Context context, String nullText) {
        View nullView = LayoutInflater.from(context).inflate(R.layout.post_manager_push_no_data_layout, null);
        TextView promotText = nullView.findViewById(R.id.promotText);
        promotText.setText(nullText);
        return nullView;
    }

    public static View getImageNullView(Context context, int resId, String nullText) {
        // Any layout passed here must contain a view with id promotText, which this call fills.
        View nullView = LayoutInflater.from(context).inflate(resId, null);
        TextView promotText = nullView.findViewById(R.id.promotText);
        promotText.setText(nullText);
        return nullView;
    }

    public static View getNewEmptyView(Context context, String nullText, String buttonText, View.OnClickListener onClickListener) {
        View nullView = LayoutInflater.from(context).inflate(R.layout.post_online_mgr_empty_layout, null);
        TextView labelView = nullView.findViewById(R.id.labelText);
        Button button = nullView.findViewById(R.id.button);
        labelView.setText(nullText);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
        return nullView;
    }
}
