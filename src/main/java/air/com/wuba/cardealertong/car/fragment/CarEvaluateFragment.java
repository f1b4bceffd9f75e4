package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

/**
 * 车辆估价（SimpleBackPage.CAR_EVALUATE）：估价的网页，返回键先退网页历史。
 */
public class CarEvaluateFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener {
    private IMHeadBar mHeadBar;
    private IMWebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_car_xiansuo_tuiguang, container, false);
        mHeadBar = (IMHeadBar) rootView.findViewById(R.id.xiansuo_tuiguang_headbar);
        mHeadBar.setTitle(getApp().getResources().getString(R.string.service_gujia));
        mHeadBar.setOnBackClickListener(this);
        mWebView = (IMWebView) rootView.findViewById(R.id.xiansuo_tuiguang_webView_id);
        mWebView.loadUrl("https://static.dealerapp.example/car/m/gujia_app.html");
        return rootView;
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        return true;
    }
}
