/*
 * Opens and hosts a hybrid truck-publishing page. startPublish shows a failure toast and stops
 * when there is no network or no bound phone number; otherwise it hands off to
 * HybridCommonActivity.startPage. When this activity itself starts, init places a
 * HybridCommonFragment in a simple container, with the intent's "intent_protocol" bundle as its
 * arguments. It keeps a weak reference to that fragment so onActivityResult can forward results.
 * buildPublishBean builds the page URL from an action URL plus fixed and optional query
 * parameters.
 */
package air.com.wuba.cardealertong.car.android.view.publish.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.view.HybridBaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import air.com.wuba.cardealertong.car.android.view.common.fragment.HybridCommonFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import car.wuba.saas.tools.NetworkDetection;

import com.android.hybrid.widget.toast.Style;
import com.android.hybrid.widget.toast.HybridToast;
import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;
import com.dortefen.android.library.hybrid.frame.utils.UrlUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HybirdTruckPublishActivity extends BaseActivity {

    private static final String TAG = "HybirdTruckPublishActivity";

    /**
     * Weak, so the activity does not keep the fragment alive. It is null until showFragment runs
     * and may be cleared later, hence the checks in onActivityResult.
     */
    protected WeakReference<HybridBaseFragment> mFragment;

    public static void startPublish(Activity context, HashMap<String,String> params) {
        // Network is checked before the phone binding, so a user who is offline sees only the
        // network toast.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            HybridToast.make(context, R.string.fail_network_maininterface, Style.FAIL)
                    .show();
            return;
        }

        if (!isBindPhoneNumber(context)) return;
        HybridCommonActivity.startPage(context, params);
    }

    //未绑定手机号时提示并返回false
    public static boolean isBindPhoneNumber(Activity context) {
        // This User comes from common.model.bean.user, not the car.wuba.saas.baseRes.user.User
        // used by LoginUserVipInfoOpt. A null or empty number counts as unbound.
        String phoneNum = User.getInstance().getBindPhoneNumber();
        if (TextUtils.isEmpty(phoneNum)) {
            HybridToast.make(context, R.string.cst_publish_fail_tip, Style.FAIL).show();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The layout must be set before showFragment, because the transaction targets
        // R.id.container in it.
        setContentView(R.layout.activity_simple_fragment);
        showFragment(getIntent());
    }

    protected void showFragment(Intent intent) {
        HybridCommonFragment fragment = new HybridCommonFragment();
        // Without an "intent_protocol" bundle, the fragment gets no arguments.
        Bundle extras = intent.getBundleExtra("intent_protocol");
        if (extras != null) {
            fragment.setArguments(extras);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, TAG);
        // commitAllowingStateLoss does not throw when the activity's state is already saved. The
        // change may then not be restored with that state.
        transaction.commitAllowingStateLoss();
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public static PageJumpBean buildPublishBean(String actionUrl, String loadtype, String displocalid, String isFirstLoad, String draft, String infoId) {
        PageJumpBean pageJumpBean = new PageJumpBean();
        String url;
        // These three values are always sent, as dispcateid, cateid and postsourceid.
        String cateId = "4292";
        String activity_id = "31";
        String sub_cate_id = "71951";
        Map<String, String> params = new HashMap<>();
        // Each of these optional values is added only when it is non-empty. For example, with only
        // infoId "123", the URL gets the three fixed parameters plus infoid=123.
        if (!TextUtils.isEmpty(displocalid)) {
            params.put("displocalid", displocalid);
        }
        params.put("dispcateid", sub_cate_id);
        params.put("cateid", cateId);
        params.put("postsourceid", activity_id);
        if (!TextUtils.isEmpty(isFirstLoad)) {
            params.put("isfirstload", isFirstLoad);
        }
        if (!TextUtils.isEmpty(draft)) {
            params.put("draft", draft);
        }
        if (!TextUtils.isEmpty(infoId)) {
            params.put("infoid", infoId);
        }
        if (!TextUtils.isEmpty(loadtype)) {
            params.put("loadtype", loadtype);
        }
        //Page跳转的URL
        url = UrlUtil.appendParamsToUrl(actionUrl, params);
        //Page跳转的TITLE
        pageJumpBean.setTitleid(R.string.truck_publish_title);
        pageJumpBean.setUrl(url);

        return pageJumpBean;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only while the weak reference still holds it; otherwise they
        // are dropped here.
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        }

    }

}
