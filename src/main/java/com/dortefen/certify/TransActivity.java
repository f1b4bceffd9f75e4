package com.dortefen.certify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.xxzl.common.Kolkie;

import java.net.URLEncoder;

/**
 * 中转页：对需要跳出应用的认证类型（银行卡、微信、对公账号等），打开认证 H5 页并把其结果原样返回给调用方
 */
public class TransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra("certify");
        String url = getIntent().getStringExtra("url");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        startActivityForResult(Kolkie.newBuilder(this).workspace("certify").args("authType=" + type + "&url=" + URLEncoder.encode(TextUtils.isEmpty(url) ? "" : url)).bundle(bundle).build(), CertifyApp.REQUEST_CODE_CERTIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CertifyApp.REQUEST_CODE_CERTIFY) {
            setResult(resultCode, data);
            finish();
        }
    }
}
