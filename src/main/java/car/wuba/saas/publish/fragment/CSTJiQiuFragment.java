/*
 * Builds a quick-publish form with content, name, phone and a city bar backed by a province and
 * city wheel, and lets CSTJiQiuPresenter drive it through the CSTJiQiuView getters. onCreateView
 * inflates the layout and looks up every widget. onViewCreated then calls the presenter's init and
 * getPublishCount, and refills name, phone and city from a per-user JSON cache in shared
 * preferences. setContentHint takes a publish count, stores it and turns it into the content hint.
 */
package car.wuba.saas.publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.CarQuickPublishVO;
import car.wuba.saas.publish.interfaces.CSTJiQiuView;
import car.wuba.saas.publish.presenter.CSTJiQiuPresenter;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.publish.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.common.json.JsonParser;

public class CSTJiQiuFragment extends BaseFragment<CSTJiQiuPresenter, CSTJiQiuView> implements CSTJiQiuView {

    /**
     * Filled from the cached JSON in onViewCreated; stays unset when that cache read throws before
     * assignment.
     */
    public CarQuickPublishVO _currentUploadData;
    public City currentCity;
    public int maxChars = 200; // Maximum number of characters entered in the interface
    /**
     * Last count handed to setContentHint, kept even when it is zero or negative.
     */
    public int publishCount;
    private View cityBg;
    private Button cityDoneBtn;
    private View cityChooser;
    private TextView cityLabel;
    private LinearLayout citybar;
    private Button fabu;
    private EditText phoneTxt;
    private EditText nameTxt;
    private EditText content;
    private TextView countTxt;
    private SelectProvinceAndCityView mCityWheel;

    private View view;

    @Override
    public CSTJiQiuPresenter createPresenter() {
        return new CSTJiQiuPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.publish_quick_publish_jiqiu_fragment, container, false);
        content = (EditText) view.findViewById(R.id.car_quick_publish_jiqiu_content);
        cityLabel = (TextView) view.findViewById(R.id.car_quick_publish_jiqiu_city);
        citybar = (LinearLayout) view.findViewById(R.id.car_quick_publish_jiqiu_citybar);
        nameTxt = (EditText) view.findViewById(R.id.car_quick_publish_jiqiu_name);
        cityChooser = view.findViewById(R.id.car_quick_publish_jiqiu_city_choose);
        cityDoneBtn = (Button)view.findViewById(R.id.car_quick_publish_jiqiu_city_choose_btn);
        phoneTxt = (EditText) view.findViewById(R.id.car_quick_publish_jiqiu_phone);
        countTxt = (TextView) view.findViewById(R.id.car_quick_publish_jiqiu_content_count);
        // The counter starts at the full limit, showing 200 before any text is typed.
        countTxt.setText(String.valueOf(maxChars));
        mCityWheel = (SelectProvinceAndCityView)view.findViewById(R.id.cityWheel);
        cityBg = view.findViewById(R.id.car_quick_publish_jiqiu_city_choose_background);
        fabu = (Button)view.findViewById(R.id.car_quick_publish_jiqiu_fabubtn);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These presenter calls run only after onCreateView has looked up the widgets, so the
        // getters return real views by then.
        mPresenter.init();
        mPresenter.getPublishCount();

        //Recovery of basis information
        try {
            User user = User.getInstance();
            // The cache key is the prefix plus the user id, e.g. uid 42 gives
            // "carquickpublishcache42"; a missing entry, bad JSON or null result makes a later
            // step throw into the catch below.
            _currentUploadData = JsonParser.parseToObj(SharedPreferencesUtil.getInstance(getActivity()).getString("carquickpublishcache" + String.valueOf(user.getUid())), CarQuickPublishVO.class);
            // Rebuilds the selected city from the cached city code and name.
            currentCity = new City(_currentUploadData.getPublishCity(), _currentUploadData.getPublishCityName(), "A");
            nameTxt.setText(_currentUploadData.getUserName());
            phoneTxt.setText(_currentUploadData.getTelNumber());
            cityLabel.setText(currentCity.getName());
        } catch (Exception e) {
            // Any restore failure is only logged under the fragment tag, and the form keeps
            // whatever was set before the failing step.
            Logger.d(getTag(), "\u8bfb\u7f13\u5b58\u6570\u636e\u5931\u8d25");
        }

    }

    /**
     * A count of zero or less shows the no-count hint; otherwise the count goes between the front
     * and behind strings, e.g. 3 gives front text, then "3", then behind text.
     */
    public void setContentHint(int count) {
        publishCount = count;
        if ( count <= 0) {
            content.setHint(getString(R.string.publish_hint_no));
        } else {
            content.setHint(getString(R.string.publish_hint_front) + count + getString(R.string.publish_hint_behind));
        }

    }

    /**
     * This getter and the ones below return the widgets found in onCreateView, so they give null
     * if called before the view is created.
     */
    @Override
    public EditText getContent() {
        return content;
    }

    @Override
    public LinearLayout getCitybar() {
        return citybar;
    }

    @Override
    public TextView getCityLabel() {
        return cityLabel;
    }

    @Override
    public View getCityChooser() {
        return cityChooser;
    }

    @Override
    public EditText getNameTxt() {
        return nameTxt;
    }

    @Override
    public EditText getPhoneTxt() {
        return phoneTxt;
    }

    @Override
    public TextView getCountTxt() {
        return countTxt;
    }

    @Override
    public Button getFaBu() {
        return fabu;
    }

    @Override
    public SelectProvinceAndCityView getCityWheel() {
        return mCityWheel;
    }

    @Override
    public Button getCityDoneBtn() {
        return cityDoneBtn;
    }

    @Override
    public View getCityBg() {
        return cityBg;
    }
}
