/*
 * Shows a head bar titled from a resource string and a web view that loads one fixed page. The
 * head bar's back button and the system back key share the same logic: they step back through the
 * web view's history first and finish the host activity only when no history is left.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

public class CarCouponSpreadFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener {
    private IMHeadBar mHeadBar;
    private IMWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, since the framework adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_car_xiansuo_tuiguang, container, false);
        mHeadBar = (IMHeadBar) rootView.findViewById(R.id.xiansuo_tuiguang_headbar);
        mHeadBar.setTitle(getApp().getResources().getString(R.string.car_coupon_tuiguang));
        mHeadBar.setOnBackClickListener(this);
        mWebView = (IMWebView) rootView.findViewById(R.id.xiansuo_tuiguang_webView_id);
        mWebView.loadUrl("https://static.dealerapp.example/car/m/2016/shenqing_app.html");
        return rootView;
    }

    @Override
    public void onBackClick(View v) {
        // Same navigation as onBackPressed, so both back paths behave alike.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        // Returns true after either branch, so the back press is reported as handled by this
        // fragment.
        return true;
    }
}
