/*
 * Form screen for adding a car collection clue: it shows one field each for brand, color, age,
 * mileage, price and limit count, and hands all user actions to a CarCollectAddClueProxy. Clicks
 * and activity results go to the proxy by view id or request code, and the proxy reports back
 * through the CarAddClueView callbacks, which write the chosen text into the matching field. The
 * proxy must exist before the view is built, because building the view ends with a call to the
 * proxy's onInitInput. Field text is saved to the instance-state bundle and written back after
 * recreation, using the same six keys.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.interfaces.CarAddClueView;
import air.com.wuba.cardealertong.car.proxy.CarClueSettingProxy;
import air.com.wuba.cardealertong.car.proxy.CarCollectAddClueProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CarCollectClueAddFragment extends BaseFragment implements CarAddClueView{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        carClueSettingProxy = new CarClueSettingProxy(getProxyCallbackHandler(),getActivity());
        // This must stay in onCreate: onCreateView calls initListener, which calls
        // mProxy.onInitInput, so building the proxy any later would leave mProxy null there.
        initProxy();
    }

    private IMHeadBar mHeadBar;

    private IMButton clue_publish_btn;

    private TextView clue_pinpai_txt;

    private TextView clue_yanse_txt;

    private TextView clue_cheling_txt;

    private TextView clue_licheng_txt;

    private TextView clue_zhuangrangprice_txt;

    private TextView clue_limit_num_txt;

    private CarClueSettingProxy carClueSettingProxy;

    /**
     * The inflated root is kept so that getEditText can look up the limit field after onCreateView
     * has returned.
     */
    private View view;

    private CarCollectAddClueProxy mProxy;

    public static final int CLUE_RESULT_TO_ACTIVITY = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_car_xiansuo_add, container, false);
        mHeadBar = (IMHeadBar) view.findViewById(R.id.xiansuo_add_headbar);
        mHeadBar.enableDefaultBackEvent(getActivity());
        clue_publish_btn = (IMButton) view.findViewById(R.id.clue_publish_btn);
        clue_pinpai_txt = (TextView) view.findViewById(R.id.clue_pinpai_txt);
        clue_yanse_txt = (TextView) view.findViewById(R.id.clue_yanse_txt);
        clue_cheling_txt = (TextView) view.findViewById(R.id.clue_cheling_txt);
        clue_licheng_txt = (TextView) view.findViewById(R.id.clue_licheng_txt);
        clue_zhuangrangprice_txt = (TextView) view.findViewById(R.id.clue_zhuangrangprice_txt);
        clue_limit_num_txt = (TextView) view.findViewById(R.id.clue_limit_num_txt);
        // This runs after every field lookup, so all fields are set when the proxy's onInitInput
        // is called.
        initListener(view);
        return view;
    }



    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation, and then the fields keep their layout defaults.
        // The keys here must match those written in onSaveInstanceState.
        if(savedInstanceState!=null){
            clue_pinpai_txt.setText(savedInstanceState.getString("brand"));
            clue_yanse_txt.setText(savedInstanceState.getString("color"));
            clue_cheling_txt.setText(savedInstanceState.getString("age"));
            clue_licheng_txt.setText(savedInstanceState.getString("miles"));
            clue_zhuangrangprice_txt.setText(savedInstanceState.getString("price"));
            clue_limit_num_txt.setText(savedInstanceState.getString("count"));
        }

    }

    private void initListener(View view) {
        // The fragment is the single listener for the button and all five selector rows, so
        // onClick tells them apart only by view id.
        clue_publish_btn.setOnClickListener(this);
        view.findViewById(R.id.car_collect_xs_brand_layout).setOnClickListener(this);
        view.findViewById(R.id.car_collect_xs_color_layout).setOnClickListener(this);
        view.findViewById(R.id.car_collect_xs_miles_layout).setOnClickListener(this);
        view.findViewById(R.id.car_collect_xs_age_layout).setOnClickListener(this);
        view.findViewById(R.id.car_collect_xs_price_layout).setOnClickListener(this);
        mProxy.onInitInput();

    }

    private void initProxy() {
        mProxy = new CarCollectAddClueProxy(getProxyCallbackHandler(), getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(getTag(), "-----CarCollectClueAddFragment--onDestroy");
    }

    @Override
    protected void onResponse(ProxyEntity mProxyEntity) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the id is passed on. How each row or the publish button responds is decided by the
        // proxy.
        mProxy.onClick(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty field is stored as "", so after restore it shows empty rather than keeping its
        // layout text.
        outState.putString("brand" ,clue_pinpai_txt.getText().toString());
        outState.putString("color" ,clue_yanse_txt.getText().toString());
        outState.putString("age" ,clue_cheling_txt.getText().toString());
        outState.putString("miles" ,clue_licheng_txt.getText().toString());
        outState.putString("price" ,clue_zhuangrangprice_txt.getText().toString());
        outState.putString("count" ,clue_limit_num_txt.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered. The proxy can then fill a field through one of the
        // select callbacks below.
        mProxy.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBrandSelectResult(String data) {
        // Each select callback overwrites exactly one field with the text the proxy gives it.
        clue_pinpai_txt.setText(data);
    }

    @Override
    public void onColorSelectResult(String data) {
        clue_yanse_txt.setText(data);
    }

    @Override
    public void onAgeSelectResult(String data) {
        clue_cheling_txt.setText(data);
    }

    @Override
    public void onMilesSelectResult(String data) {
        clue_licheng_txt.setText(data);
    }

    @Override
    public void onPriceSelectResult(String data) {
        clue_zhuangrangprice_txt.setText(data);
    }

    @Override
    public IMEditText getEditText() {
        // This returns the same view held in clue_limit_num_txt, typed as IMEditText so the proxy
        // can use the count input directly.
        return (IMEditText) view.findViewById(R.id.clue_limit_num_txt);
    }

    @Override
    public void showLoadingView() {
        // setOnBusy comes from BaseFragment. dismissLoadingView passes false to the same call to
        // end the busy state.
        setOnBusy(true);
    }

    @Override
    public void dismissLoadingView() {
        setOnBusy(false);
    }

    @Override
    public void showNoNetView() {
        // The network failure message appears as an alert-style crouton on the hosting activity,
        // not as a view inside this fragment.
        Crouton.makeText(getActivity(),
                R.string.fail_network_maininterface, Style.ALERT).show();
    }
}
