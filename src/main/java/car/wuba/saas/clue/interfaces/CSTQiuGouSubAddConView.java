/*
 * Exposes a form's widgets: a limit EditText, brand, price and city RelativeLayout rows with their
 * matching TextViews, and a submit Button.
 */
package car.wuba.saas.clue.interfaces;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface CSTQiuGouSubAddConView {
    EditText getLimit();

    RelativeLayout getBrandRl();

    RelativeLayout getPriceRl();

    RelativeLayout getCityRl();

    Button getSubmitBt();

    TextView getBrandTv();

    TextView getPriceTv();

    TextView getCityTv();
}
