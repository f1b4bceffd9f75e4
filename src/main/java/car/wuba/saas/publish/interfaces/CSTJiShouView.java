/*
 * Offers the same widget getters as CSTJiQiuView plus a CarPublishSelectView for photos, without
 * extending it. Callers work on the city picker, the name, phone and content fields, the count
 * label and the FaBu button directly.
 */
package car.wuba.saas.publish.interfaces;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.publish.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.publish.view.CarPublishSelectView;

public interface CSTJiShouView{

    /**获取照片控件*/
    CarPublishSelectView getSelectPictureView();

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
