/*
 * Shows the emission standard for one city and lists the vehicle offices there, each with a button
 * to dial it. The city name and city number come from the launching Intent. initView sends the
 * city number to the server under request code 13028 and shows a loading dialog. The reply goes to
 * handleErrorWhat, which hides the dialog and passes the bytes to parseEmissionData. That method
 * fills the standard text, the city name and the office list adapter set up in initData. Tapping
 * the no-network text sends the same request again.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespEmissionDmv;
import com.solrino.buyerphone.ui.bean.RespEmissionDmvData;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UiEmissionNoMoveCity extends BaseUi {

    /**
     * 城市
     */
    private String mCity;

    /**
     * 城市编号
     */
    private String cityNo;
    /**
     * Created in initView and used to turn the data field of the reply into a RespEmissionDmv.
     */
    private Gson gson = null;
    /**
     * 国码数
     */
    private TextView guobiaoShuText, cityText, dmvText, guobiaoGuoText;
    private ListView dataListView;
    /**
     * Office rows shown by the list; each successful reply replaces this with its own list.
     */
    private List<RespEmissionDmvData> officeList = new ArrayList<RespEmissionDmvData>();
    private com.solrino.base.adapter.common.CommonAdapter<RespEmissionDmvData> adapter = null;
    /**
     * No-network views that isNetWorkOK shows in place of contentLayout.
     */
    private TextView noNetText;
    private ImageView noNetImage;
    private RelativeLayout contentLayout;
    private final static String pageName = "查排放-按地区查询页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_emissionnomovecity);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("排放标准");
        gson = new Gson();

        contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);
        dataListView = (ListView) findViewById(R.id.uilv_data);
        guobiaoGuoText = (TextView) findViewById(R.id.uitv_guobiao_guo);
        guobiaoShuText = (TextView) findViewById(R.id.uitv_guobiao_shu);
        cityText = (TextView) findViewById(R.id.uitv_city);
        dmvText = (TextView) findViewById(R.id.uitv_dmv);
        noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
        noNetText = (TextView) findViewById(R.id.uitv_no_net);

        // city is only displayed, while cityNo is the request key and is reused for retries.
        Intent inten = getIntent();
        mCity = inten.getStringExtra("city");
        cityNo = inten.getStringExtra("cityNo");

        // Sends the request as soon as the city number has been read.
        requestEmissionData(cityNo);
    }

    @Override
    protected void initListener() {
        noNetText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // The adapter starts on the empty officeList; parseEmissionData later gives it the list
        // from the server.
        dataListView.setAdapter(adapter = new com.solrino.base.adapter.common.CommonAdapter<RespEmissionDmvData>(getApplicationContext(),
                officeList, R.layout.ui_emissiondmvitem) {

            @Override
            public void convert(com.solrino.base.adapter.common.ViewHolder holder, RespEmissionDmvData emission) {

                holder.setText(R.id.uitv_tel, "联系电话：" + emission.getPhone());
                holder.setText(R.id.uitv_name, emission.getName());
                Button telButton = (Button) holder.getView(R.id.uibtn_tel);
                final String tel = emission.getPhone();
                bindItemData(holder, telButton, tel);
            }

            private void bindItemData(com.solrino.base.adapter.common.ViewHolder holder, Button telButton, final String tel) {
                telButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A retry uses the same city number taken from the Intent.
        if (id == R.id.uitv_no_net) {
            requestEmissionData(cityNo);
        }
    }

    /**
     * 解析返回结果
     *
     * @param result 网络返回的请求结果
     */
    private void parseEmissionData(String result) {
        try {
            // The reply is an envelope: result is the status, and data holds either the payload
            // JSON or, for 1012, the message passed to the session handler.
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");
            int resultCode = jo.getInt("result");

            if (resultCode == 0) {
                RespEmissionDmv respEmissionDmv = gson.fromJson(data, RespEmissionDmv.class);
                // The payload has its own result string, and only "0" updates the page; any other
                // value leaves the page as it was.
                if (respEmissionDmv.getResult().equals("0")) {

                    // With no offices the office heading is hidden, and the list below is still
                    // set to the empty list.
                    if (respEmissionDmv.getOfficeList().size() == 0) {
                        dmvText.setVisibility(View.GONE);
                    }

                    // 获取到数据之后，刷新界面
                    // 如果是国2，则显示 限迁已解禁，其他显示排放标准的数字
                    if ("国2".equals(respEmissionDmv.getEmissionStander())) {
                        guobiaoGuoText.setText("限迁已解禁");
                    } else {
                        // 只截取第二个字符（国5，获取5）
                        guobiaoShuText.setText(respEmissionDmv.getEmissionStander().substring(1, 2));
                    }
                    cityText.setText(mCity);
                    officeList = respEmissionDmv.getOfficeList();
                    adapter.setData(officeList);
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == 1012) {
                String failMessage = data;
                handleSessionInvalid(failMessage);
            }
        } catch (Exception e) {
            // Any parse error, missing field or null in the payload ends here with a log and a
            // general toast, and the page keeps its earlier contents.
            AppLog.e("UiEmissionNoMoveCity", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing when the dialog was never created or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求城市所在的DMV
     *
     * @param cityCode 城市号码
     */
    private void requestEmissionData(String cityCode) {
        // checkNetwork refreshes isNetworkOk. When offline, only a toast is shown and no request
        // is sent, so no loading dialog is opened.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }

        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // 城市号码
        params.put("req", cityCode);
        // sessionid
        params.put("sessionID", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());

        // The code 13028 tags this request so handleErrorWhat can tell its reply apart.
        mPostWrapper.post(13028, ApiConstants.Api.QUERY_EMISSION_DMV, params);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);

        // The dialog is hidden for every message, whatever its code.
        hideLoading();

        if (msg.what == 13028) {
            // msg.obj holds the raw reply bytes, which are decoded with the platform default
            // charset.
            parseEmissionData(new String((byte[]) msg.obj).toString());
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void isNetWorkOK(boolean available) {
        if (!available) {
            noNetText.setVisibility(View.VISIBLE);
            noNetImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noNetText.setVisibility(View.GONE);
            noNetImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
