/*
 * Gives callers raw widgets instead of values. These are a city picker made of background, label,
 * done button, province-and-city wheel, bar and chooser views, plus name, phone and content
 * fields, a count TextView and a FaBu button.
 */
package car.wuba.saas.publish.interfaces;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.publish.selectcityview.SelectProvinceAndCityView;

public interface CSTJiQiuView {

    View getCityBg();

    TextView getCityLabel();

    Button getCityDoneBtn();

    SelectProvinceAndCityView getCityWheel();
    LinearLayout getCitybar();
    View getCityChooser();

    EditText getNameTxt();

    EditText getPhoneTxt();

    EditText getContent();

    TextView getCountTxt();

    Button getFaBu();
}
