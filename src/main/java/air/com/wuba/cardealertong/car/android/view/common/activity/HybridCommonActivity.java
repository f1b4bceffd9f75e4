package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.view.HybridBaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.fragment.HybridCommonFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;
import com.dortefen.android.library.hybrid.frame.utils.UrlUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts a HybridCommonFragment: a web page of the app, opened from the "url" and "title" of the
 * params; every other non-empty param goes into the page's url as a query parameter.
 */
public class HybridCommonActivity extends BaseActivity {
    private static final String TAG = "HybridCommonActivity";
    private static final String INTENT_PROTOCOL = "intent_protocol";

    protected WeakReference<HybridBaseFragment> mFragment;

    public static void startPage(Activity activity, Map<String, String> params) {
        if (activity == null || params == null) {
            return;
        }
        Map<String, String> query = new HashMap<>(params);
        String url = query.remove("url");
        String title = query.remove("title");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setUrl(values.isEmpty() ? url : UrlUtil.appendParamsToUrl(url, values));
        pageJumpBean.setTitle(title);
        Bundle protocol = new Bundle();
        protocol.putString(INTENT_PROTOCOL, JSON.toJSONString(pageJumpBean));
        Intent intent = new Intent(activity, HybridCommonActivity.class);
        intent.putExtra(INTENT_PROTOCOL, protocol);
        activity.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        HybridCommonFragment fragment = new HybridCommonFragment();
        Bundle extras = getIntent().getBundleExtra(INTENT_PROTOCOL);
        if (extras != null) {
            fragment.setArguments(extras);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, TAG);
        transaction.commitAllowingStateLoss();
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
