/*
 * Builds placeholder views for empty screens from layout resources: a bare text view, a layout
 * whose promotText label carries a message, and a label with an action button. Every view is
 * inflated with no parent, so the caller must add it to a container.
 */
package air.com.wuba.cardealertong.car.android.widgets;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NullViewFactory {
    public static View getNullView(Context context, String message) {
        // With a null root the XML root's layout params are not applied, and the cast assumes that
        // root is a TextView.
        TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.cst_common_null_view_layout, null);
        textView.setText(message);
        return textView;
    }

    public static View getNullView(Context context, int nullDataInt) {
        // nullDataInt must be a string resource id, resolved here and then handled by the String
        // overload.
        return getNullView(context, context.getString(nullDataInt));
    }

    public static View getImageNullView(Context context, String sales_no_data) {
        View view = LayoutInflater.from(context).inflate(R.layout.cst_manager_push_no_data_layout, null);
        TextView promoText = (TextView) view.findViewById(R.id.promotText);
        promoText.setText(sales_no_data);
        return view;
    }
    /**
     * The layout given as nullView must contain a TextView with id promotText; otherwise
     * findViewById returns null and setText throws NullPointerException.
     */
    public static View getImageNullView(Context context,int nullView, String sales_no_data) {
        View view = LayoutInflater.from(context).inflate(nullView, null);
        TextView promoText = (TextView) view.findViewById(R.id.promotText);
        promoText.setText(sales_no_data);
        return view;
    }

    /**
     * The listener goes only on the button, so taps on the label or background do nothing.
     */
    public static View getNewEmptyView(Context context, final String emptyText, final String buttonText, final View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.cst_online_mgr_empty_layout, null);
        TextView labelText = (TextView) view.findViewById(R.id.labelText);
        final Button button = (Button) view.findViewById(R.id.button);

        labelText.setText(emptyText);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
        return view;
    }
}
