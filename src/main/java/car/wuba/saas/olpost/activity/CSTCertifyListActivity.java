/*
 * Certification list screen that returns a certification result to the page that started it. The
 * launch helpers put a JSON data string in the intent, and optionally a callback name or a parsed
 * PageJumpBean. getData parses that string for the presenter. Results of the certification step
 * that arrive with request code 23000 update the result string. Back press, the header back button
 * and a cancelled step all finish through sendCallBackResult with RESULT_CODE.
 */
package car.wuba.saas.olpost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CertifyDataBean;
import car.wuba.saas.olpost.interfaces.CSTCertifyListView;
import car.wuba.saas.olpost.presenter.CSTCertifyListPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

/**
 * Desc : 认证列表
 */

public class CSTCertifyListActivity extends BaseActivity<CSTCertifyListPresenter, CSTCertifyListView> implements CSTCertifyListView {

    private RecyclerView mRecyclerView;
    private HeaderView mHeaderView;
    private Intent mIntent;
    private String callBackName;
    /**
     * Starts at "-100", which is sent back if no certification step has reported. It later becomes
     * "0" for cancelled, "100" for success, or another result code.
     */
    private String result = "-100";
    public static final int RESULT_CODE = 8888;
    private static final String CALL_BACK_NAME = "jsBackName";
    public static final String CERTIFY_RESULT = "certify_result";
    private static final String DATA = "data";
    public static final int HYBRID_REQUEST_CODE = 6666;
    public static final int DETIAL_REQUEST_CODE = 6667;

    @Override
    public CSTCertifyListPresenter createPresenter() {
        return new CSTCertifyListPresenter();
    }

    @Deprecated
    public static void startCertifyListActivity(Activity activity, String data, int requestCode) {
        startCertifyListActivity(activity, data, null, requestCode);
    }

    public static void startCertifyListActivity(Activity activity, String data, String callback, int requestCode) {
        Intent intent = new Intent(activity, CSTCertifyListActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(CALL_BACK_NAME, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * data must be JSON for a PageJumpBean. Its query becomes the data extra, and the result comes
     * back under HYBRID_REQUEST_CODE. A null parse result throws at getQuery.
     */
    public static void startCertifyListActivity(Activity activity, String data) {
        Intent intent = new Intent(activity, CSTCertifyListActivity.class);
        PageJumpBean reqPageJumpBean = JSON.parseObject(data, PageJumpBean.class);
        intent.putExtra("reqPageJumpBean", reqPageJumpBean);
        intent.putExtra(DATA, reqPageJumpBean.getQuery());
        activity.startActivityForResult(intent, HYBRID_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity_certify_list);
        mIntent = getIntent();
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        mHeaderView = (HeaderView) findViewById(R.id.list_header);
        mHeaderView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallBackResult(result);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPresenter.getAdapter());
        // Null when the screen is launched through the other helpers, since only the PageJumpBean
        // variant adds this extra. It is set before initData so the presenter has it when loading.
        mPresenter.reqPageJumpBean = (PageJumpBean) getIntent().getSerializableExtra("reqPageJumpBean");
        mPresenter.initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 finishes at once with "0". Code 100 becomes "100" unless the result is
        // already "0". Any other code is kept only while the result is neither "0" nor "100".
        // Example: codes 5, then 100, then 7 leave "100".
        if (requestCode == 23000) {
            if (resultCode == 0) {
//                认证过程中返回
                result = "0";
                sendCallBackResult(result);
            } else if (resultCode == 100 && !"0".equals(result)) {
//                认证成功
                result = "100";
            } else if (!"0".equals(result) && !"100".equals(result)) {
                result = String.valueOf(resultCode);
            }

        }
    }

    @Override
    public CertifyDataBean getData() {
        // Also stores callBackName as a side effect. Returns null when there is no data extra or
        // when parsing throws.
        try {
            if (getIntent() != null)
                callBackName = getIntent().getStringExtra(CALL_BACK_NAME);
            if (getIntent().getStringExtra(DATA) != null)
                return JsonParser.parseToObj(getIntent().getStringExtra(DATA), CertifyDataBean.class);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        sendCallBackResult(result);
    }


    private void sendCallBackResult(String certifyResult) {
        Intent intent = new Intent();
        // getData re-parses the intent on each call. The callback name sent back is the one inside
        // the parsed data, not the jsBackName extra.
        if (getData() != null)
            intent.putExtra(CALL_BACK_NAME, getData().getCallback());
        intent.putExtra(CERTIFY_RESULT, certifyResult);
        intent.putExtra("reqPageJumpBean", mPresenter.reqPageJumpBean);
        // RESULT_CODE is used for every outcome, so the caller tells them apart only by the
        // certify_result extra.
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
