/*
 * Lists the user's appraisal history grouped by month, with a summary of totals above the list.
 * initView sets up the views and Gson, then posts one APPRAISE_RECORD request tagged 13041 while a
 * loading dialog shows. initData configures the title bar and attaches an adapter over the records
 * list. The reply arrives in handleErrorWhat, which hides the dialog and hands the decoded body to
 * handleRecordResponse. handleRecordResponse fills the summary text and swaps the parsed month
 * list into the adapter.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.CommonViewHolder;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespAppraiseRecorData;
import com.solrino.buyerphone.ui.bean.RespAppraiseRecorDataList;
import com.solrino.buyerphone.ui.bean.RespAppraiseRecorTotal;
import com.solrino.buyerphone.ui.bean.RespAppraiseRecord;
import com.solrino.buyerphone.ui.bean.detail.ReqGetAppraiseRecord;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UiAppraiseRecord extends BaseUi {
    /**
     * Reported to Umeng in onResume and onPause so page start and end match.
     */
    private static final String pageName = "评价记录页面";

    private ListView recordList;
    private TextView totalText, thanksText;
    private Gson gson = null;

    /**
     * Starts empty, so the adapter shows nothing until a successful reply replaces the list.
     */
    private List<RespAppraiseRecorDataList> records = new ArrayList<>();
    private CommonAdapter<RespAppraiseRecorDataList> adapter = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_appraiserecord);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        isNetWorkOK(isNetworkOk);
        title.setTitle("评价记录");
        gson = new Gson();
        recordList = (ListView) findViewById(R.id.uilv_data);
        totalText = (TextView) findViewById(R.id.uitv_total);
        thanksText = (TextView) findViewById(R.id.uitv_total1);
        // The request goes out here, before initData has created the adapter; handleRecordResponse
        // calls adapter.setData, so the reply must not be handled before initData has run.
        requestRecords();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        // 监听标题栏事件
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {// 左
                finish();
            }

            @Override
            public void onRightClick() {// 右
            }
        });

        adapter = new CommonAdapter<RespAppraiseRecorDataList>(getApplicationContext(), records, R.layout.ui_appraiserecord_item) {
            @Override
            public void convert(CommonViewHolder helper, RespAppraiseRecorDataList classify) {
                //判断年是否显示
                if (classify.getIs_year().equals("true")) {
                    helper.getView(R.id.uitv_year).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.uitv_year).setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.uitv_year, classify.getYear() + "年");
                helper.setText(R.id.uitv_month, classify.getMonth() + "月");
                // Each of the four sections below is hidden first and shown again only if at least
                // one entry matches, so a reused row view never keeps a section from an earlier
                // item.
                int length = classify.getPl().size();

                //打赏
                String pectext1 = "";
                String temp1 = "";
                helper.getView(R.id.uirl_dashang).setVisibility(View.GONE);
                for (int i = 0; i < length; i++) {
                    // Entries with appraise "1" fill the tip section, each appended as
                    // name（city）、. For example, A in X and B in Y give "A（X）、B（Y）、".
                    if (classify.getPl().get(i).getAppraise().equals("1")) {
                        helper.getView(R.id.uirl_dashang).setVisibility(View.VISIBLE);

                        temp1 = classify.getPl().get(i).getFullname() + "（" + classify.getPl().get(i).getCity_id() + "）" + "、";
                        pectext1 = pectext1 + temp1;
                    }
                }
                // Cuts the trailing separator, so "A（X）、B（Y）、" becomes "A（X）、B（Y）". Any match
                // yields more than one character, so this runs exactly when the section is
                // visible.
                if (pectext1.length() > 1) {
                    helper.setText(R.id.uitv_dashang_ren, pectext1.substring(0, pectext1.length() - 1));
                }
                //好评
                String pectext2 = "";
                String temp2 = "";
                helper.getView(R.id.uirl_haoping).setVisibility(View.GONE);
                for (int i = 0; i < length; i++) {
                    if (classify.getPl().get(i).getAppraise().equals("2")) {
                        helper.getView(R.id.uirl_haoping).setVisibility(View.VISIBLE);

                        temp2 = classify.getPl().get(i).getFullname() + "（" + classify.getPl().get(i).getCity_id() + "）" + "、";
                        pectext2 = pectext2 + temp2;
                    }
                }
                if (pectext2.length() > 1) {
                    helper.setText(R.id.uitv_haoping_ren, pectext2.substring(0, pectext2.length() - 1));
                }
                //差评
                String pectext3 = "";
                String temp3 = "";
                helper.getView(R.id.uirl_chaping).setVisibility(View.GONE);
                for (int i = 0; i < length; i++) {
                    // Both "3" and "10" count toward the bad-review section.
                    if (classify.getPl().get(i).getAppraise().equals("3") || classify.getPl().get(i).getAppraise().equals("10")) {
                        helper.getView(R.id.uirl_chaping).setVisibility(View.VISIBLE);

                        temp3 = classify.getPl().get(i).getFullname() + "（" + classify.getPl().get(i).getCity_id() + "）" + "、";
                        pectext3 = pectext3 + temp3;
                    }
                }
                if (pectext3.length() > 1) {
                    helper.setText(R.id.uitv_chaping_ren, pectext3.substring(0, pectext3.length() - 1));
                }

                //换人
                String pectext4 = "";
                String temp4 = "";
                helper.getView(R.id.uirl_huanren).setVisibility(View.GONE);
                for (int i = 0; i < length; i++) {
                    if (classify.getPl().get(i).getAppraise().equals("11")) {
                        helper.getView(R.id.uirl_huanren).setVisibility(View.VISIBLE);

                        // Each replacement line names the old person, the new one and the new
                        // city, and ends with a newline instead of 、. Each replacement therefore
                        // sits on its own line once the last newline is cut.
                        temp4 = classify.getPl().get(i).getFullname() + " 换成 " + classify.getPl().get(i).getHuanren() + "（" + classify.getPl().get(i).getNew_city_id() + "）" + "\n";
                        pectext4 = pectext4 + temp4;
                    }
                }
                if (pectext4.length() > 1) {
                    helper.setText(R.id.uitv_huanren_ren, pectext4.substring(0, pectext4.length() - 1));
                }
            }
        };
        recordList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }

    }

    private void handleRecordResponse(String sr) {
        try {
            AppLog.e("111111111111111111", "json=" + sr);
            JSONObject init = new JSONObject(sr);
            // optInt yields 0 when "result" is missing, so a reply without it takes the success
            // path.
            String err = String.valueOf(init.optInt("result"));
            String result = init.optString("data");
            if ("0".equals(err)) {
                // The "data" string is itself parsed as a whole RespAppraiseRecord, whose own data
                // holds the totals and the month list.
                RespAppraiseRecorData recorddata = gson.fromJson(result, RespAppraiseRecord.class).getData();

                // An empty month list leaves both summary texts and the list unchanged.
                if (recorddata.getDatalist().size() > 0) {
                    RespAppraiseRecorTotal total = recorddata.getAppraise_total();
                    totalText.setText("您加入示例平台以来，共打赏" + total.getTips_count() + "元，给予了" + total.getPraise_count() + "次好评，也给予了" + total.getBad_review() + "次差评。");
                    thanksText.setText("谢谢您的支持与厚爱，我们会尽最大努力给您最优质的服务。");
                    records = recorddata.getDatalist();

                    adapter.setData(records);
                    adapter.notifyDataSetChanged();
                }
            } else if ("1012".equals(err)) {//session失效
                // Session-expired replies (1012) pass the data string to the base handler; any
                // other code shows that string as a toast.
                handleSessionInvalid(result);
            } else {
                ToastUtil.showToast(result);
            }
        } catch (Exception e) {
            // Any parsing or null failure is only logged, and the page stays as it was.
            AppLog.e("UiAppraiseRecord", e.getMessage());
        }
    }

    private void showLoading() {
        // The dialog is created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求评价记录
     */
    private void requestRecords() {
        checkNetwork();
        // Returns before the dialog is shown, so no loading dialog stays open while offline.
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        ReqGetAppraiseRecord record = new ReqGetAppraiseRecord("1", "20");
        String reqStr = record.toJson();
        HashMap<String, String> map = new HashMap<String, String>();
        // The body carries the session id, plus the request serialised as JSON under "req". 13041
        // is the what-code the reply is matched on in handleErrorWhat.
        map.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());
        map.put("req", reqStr);
        mPostWrapper.post(13041, ApiConstants.Api.APPRAISE_RECORD, map);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        // The dialog is hidden for every message, not only this request's reply.
        hideLoading();
        if (msg.what == 13041) {
            // The body arrives as bytes and is decoded with the platform default charset, which is
            // UTF-8 on Android.
            String sr = new String((byte[]) msg.obj).toString();
            handleRecordResponse(sr);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName); // 统计页面
        MobclickAgent.onPause(this);
    }
}
