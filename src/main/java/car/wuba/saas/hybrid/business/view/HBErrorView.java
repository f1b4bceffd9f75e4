/*
 * Supplies the error view for hybrid pages. It is a centered, full-size TextView built once in the
 * constructor, and each error message replaces its text while the error code is ignored.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import car.wuba.saas.hybrid.view.ErrorView;

public class HBErrorView implements ErrorView {

    private TextView errorText;


    public HBErrorView(Context context) {
        // createErrorView also assigns errorText itself, and the cast only restores the TextView
        // type from its View return.
        errorText = (TextView) createErrorView(context);
    }

    @Override
    public View getErrorView() {
        return errorText;
    }

    @Override
    public void setErrorMessage(int errorCode, String errorMsg) {
        errorText.setText(errorMsg);
    }

    private View createErrorView(Context context) {
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setPadding(30, 0, 30, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        errorText.setLayoutParams(params);
        // With no unit given, 18 is read as scaled pixels.
        errorText.setTextSize(18);

        return errorText;
    }
}
