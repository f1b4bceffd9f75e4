package com.evnero.homemodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evnero.homemodule.pojo.PosManageBean;
import com.solrino.base.BaseActivity;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The dealer's POS machine in its states, under the paths the mine tab's POS row opens by goodStatus:
 * "/Pos/ApplyInfo" (60, or -1 from the POS introduce page) and "/Pos/PosReApply" (50) take the
 * receiver's details and apply; "/Pos/ApplyProcessing" (10, "from" apply; 40, "from" return) shows the
 * application; "/Pos/PosUnReceived" (20) confirms the receipt of the sent machine; "/Pos/PosReceived"
 * (30) shows the machine in use. The state is read from the server; after an application or a receipt
 * the screen closes, and the mine tab reloads the state as it shows again.
 */
@Route(path = "/Pos/ApplyInfo")
public class PosManageActivity extends BaseActivity {
    private static final int REQUEST_STATE = 16049;
    private static final int REQUEST_APPLY = 16150;
    private static final int REQUEST_RECEIPT = 16151;

    private TextView tvState, tvInfo;
    private View form;
    private EditText etName, etMobile, etAddress;
    private Button btnAction;
    /** "apply" or "return": which application a processing state is */
    private String from;
    private PosManageBean pos;

    @Override
    protected int getLayoutId() {
        return R.layout.home_pos_manage_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("POS机管理");
        from = getIntent().getStringExtra("from");
        tvState = findViewById(R.id.home_pos_tv_state);
        tvInfo = findViewById(R.id.home_pos_tv_info);
        form = findViewById(R.id.home_pos_ll_form);
        etName = findViewById(R.id.home_pos_et_name);
        etMobile = findViewById(R.id.home_pos_et_mobile);
        etAddress = findViewById(R.id.home_pos_et_address);
        btnAction = findViewById(R.id.home_pos_btn_action);
        etName.setHint("收货人");
        etMobile.setHint("手机号");
        etAddress.setHint("收货地址");
        btnAction.setOnClickListener(v -> onAction());
        post("https://auction-api.example/home/posManageState", new HashMap<>(), REQUEST_STATE, PosManageBean.class);
    }

    private void post(String url, Map<String, String> params, int requestCode, Class<?> responseClass) {
        showLoadingDialog(false);
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(HttpRequest.POST)
                .setUrl(url)
                .setRequestCode(requestCode)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setResponseClass(responseClass)
                .build());
    }

    /** Shows the machine's state; the application's states take the receiver's details. */
    private void bind(PosManageBean bean) {
        pos = bean;
        boolean applying = false;
        String action = null;
        switch (bean.goodStatus) {
            case 10:
            case 40:
                tvState.setText("return".equals(from) ? "退还处理中" : "申请处理中");
                break;
            case 20:
                tvState.setText("已发货");
                action = "确认收货";
                break;
            case 30:
                tvState.setText("使用中");
                break;
            case 50:
                tvState.setText(TextUtils.isEmpty(bean.reason) ? "申请未通过" : "申请未通过：" + bean.reason);
                applying = true;
                action = "重新申请";
                break;
            default:
                tvState.setText("申请POS机");
                applying = true;
                action = "提交申请";
        }
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.name)) {
            info.append("收货人：").append(bean.name).append(' ').append(bean.mobile)
                    .append("\n收货地址：").append(bean.address);
        }
        if (!TextUtils.isEmpty(bean.deviceSn)) {
            info.append("\n设备编号：").append(bean.deviceSn);
        }
        tvInfo.setText(info);
        tvInfo.setVisibility(applying ? View.GONE : View.VISIBLE);
        form.setVisibility(applying ? View.VISIBLE : View.GONE);
        if (applying) {
            etName.setText(bean.name);
            etMobile.setText(bean.mobile);
            etAddress.setText(bean.address);
        }
        btnAction.setVisibility(action == null ? View.GONE : View.VISIBLE);
        btnAction.setText(action);
    }

    private void onAction() {
        if (pos == null) {
            return;
        }
        if (pos.goodStatus == 20) {
            post("https://auction-api.example/pos/confirmReceipt", new HashMap<>(), REQUEST_RECEIPT, String.class);
            return;
        }
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (name.isEmpty() || address.isEmpty() || !mobile.matches("1\\d{10}")) {
            ToastUtil.showToast("请填写收货人、11位手机号和收货地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        post("https://auction-api.example/pos/apply", params, REQUEST_APPLY, String.class);
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        cancelLoadingDialog();
        if (requestCode == REQUEST_STATE) {
            bind(bean.getData() == null ? new PosManageBean() : (PosManageBean) bean.getData());
        } else if (bean.getCode() == 0) {
            ToastUtil.showToast(bean.getTip());
            finish();
        } else {
            ToastUtil.showToast(bean.getTip());
        }
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        super.onSessionInvalid(msg, requestCode);
        showSessionInvalidDialog(msg);
    }
}
