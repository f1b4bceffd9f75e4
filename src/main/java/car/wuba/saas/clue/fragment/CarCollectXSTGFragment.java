/*
 * Shows a web page in an IMWebView under a head bar. The page address and the head bar title start
 * from fixed defaults and are replaced by the "url" and "name" arguments when arguments are
 * present. Both the head bar's back button and the system back first step back through the web
 * history, and finish the activity once no history is left.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.clue.R;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

public class CarCollectXSTGFragment extends ClueBaseFragment implements IMHeadBar.IOnBackClickListener {
    private IMWebView mWebView;
    private IMHeadBar mHeadBar;

    private String url = "https://static.carclue.example/car/m/2016/shenqing_app.html";
    private String name="VIP线索推广";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults cover a missing key; if there are no arguments at all, the field
            // initializers stay in effect.
            url = bundle.getString("url", "https://static.carclue.example/car/m/2016/shenqing_app.html");
            name=bundle.getString("name","VIP线索推广");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clue_fragment_car_xiansuo_tuiguang, container, false);
        mHeadBar = (IMHeadBar) view.findViewById(R.id.xiansuo_tuiguang_headbar);
        mHeadBar.setOnBackClickListener(this);
        mWebView = (IMWebView) view.findViewById(R.id.xiansuo_tuiguang_webView_id);

        mHeadBar.setTitle(name);

        // The URL is loaded each time the view is created, using whatever onCreate settled on.
        mWebView.loadUrl(url);
        return view;
    }

    @Override
    public void onBackClick(View view) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // mActivity is the activity that ClueBaseFragment.onCreate captured.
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
        // Returns true in both branches, so the back press is reported as handled here, unlike the
        // base default of false.
        return true;
    }

}
