package car.wuba.saas.rn.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Puts a tap-to-retry message in place of a screen's loading target view, and takes it away. */
class ErrorViewHelper {

    private TextView errorView;

    void toggle(View target, boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (toggle) {
            if (errorView == null || errorView.getParent() != parent) {
                errorView = new TextView(target.getContext());
                errorView.setGravity(Gravity.CENTER);
                errorView.setTextColor(0xFF333333);
                parent.addView(errorView, parent.indexOfChild(target), target.getLayoutParams());
            }
            errorView.setText(msg);
            errorView.setOnClickListener(onClickListener);
            errorView.setVisibility(View.VISIBLE);
            target.setVisibility(View.GONE);
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            target.setVisibility(View.VISIBLE);
        }
    }
}
