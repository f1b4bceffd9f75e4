package car.wuba.saas.hybrid.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.bridge.JSBridgeSender;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * 通用 hybrid 页面：PageJumpBean 的 query 为 ToHBJumpParamBean，装入 HBBizFragment 打开其中的网页
 */
public class HBActivity extends AppCompatActivity implements JSBridgeSender {

    public static final String JUMP_PARAMS = "JUMP_PARAMS";
    public static final String REQ_PAGE_JUMP_BEAN = "reqPageJumpBean";

    public HBBizFragment fragment;

    public static PageJumpBean generatePageJumpBean(String url, String title, HashMap<String, String> params,
                                                    int requestCode, String callback) {
        ToHBJumpParamBean paramBean = new ToHBJumpParamBean();
        paramBean.setUrl(url);
        paramBean.setTitle(title);
        paramBean.setJumpParameter(params);
        paramBean.setCallback(callback);
        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setPath(WebAddress.path);
        pageJumpBean.setQuery(JSON.toJSONString(paramBean));
        pageJumpBean.setRequestCode(requestCode);
        return pageJumpBean;
    }

    /**
     * 页面跳转
     *
     * @param jsonString PageJumpBean 的 json
     */
    public static void goHBActivityForResult(Context context, String jsonString) {
        PageJumpBean reqPageJumpBean = JSON.parseObject(jsonString, PageJumpBean.class);
        ToHBJumpParamBean paramBean = JSON.parseObject(reqPageJumpBean.getQuery(), ToHBJumpParamBean.class);
        Intent intent = new Intent(context, HBActivity.class);
        intent.putExtra(JUMP_PARAMS, paramBean);
        intent.putExtra(REQ_PAGE_JUMP_BEAN, reqPageJumpBean);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, reqPageJumpBean.getRequestCode());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        ToHBJumpParamBean paramBean = (ToHBJumpParamBean) getIntent().getSerializableExtra(JUMP_PARAMS);
        PageJumpBean reqPageJumpBean = (PageJumpBean) getIntent().getSerializableExtra(REQ_PAGE_JUMP_BEAN);
        if (paramBean == null) {
            finish();
            return;
        }
        WebAddress address = new WebAddress.Builder()
                .setUrl(paramBean.getUrl())
                .setTitle(paramBean.getTitle())
                .setQueryParamers(paramBean.getJumpParameter() == null ? new HashMap<String, String>() : paramBean.getJumpParameter())
                .setDestPageParams(paramBean.getDestPageParams())
                .setIsDestoryBeforePage(paramBean.getIsDestoryBeforePage())
                .build();
        fragment = HBBizFragment.createFragment(address, reqPageJumpBean);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    /** Screens the page's actions opened from this activity answer here; the page's actions hear it through the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment == null) {
            super.onBackPressed();
        } else {
            fragment.onBackPressed();
        }
    }

    @Override
    public HybridWindowManager getHybridWindowManager() {
        return fragment == null || fragment.proxy == null ? null : fragment.proxy.hybridWindowManager;
    }

    @Override
    public CrazyWebView getCrazyWebView() {
        return fragment == null ? null : fragment.getCrazyWebView();
    }
}
