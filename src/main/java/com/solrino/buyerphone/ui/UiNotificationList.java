/*
 * Loads the user's notifications from the server and shows them in a list, or a no-data or
 * no-network message instead. loadNotifications posts the request tagged 10086, and
 * handleErrorWhat receives the reply, parses it and fills the RecyclerView through a
 * CommonAdapter. The no-network text doubles as a retry button: onClick calls loadNotifications
 * again, and both the offline path and any parse failure make it clickable again. Opening and
 * leaving the page are reported to analytics under PAGE_NAME.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.helper.RedPointHelper;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.detail.RespNotification;
import com.solrino.buyerphone.ui.bean.detail.RespNotificationList;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 页面名称：UiNotificationList
 * 页面功能：通知列表
 */
@Route(path = "/App/NotificationList")
public class UiNotificationList extends BaseUi {

    /**
     * Analytics page name; the same string goes to onPageStart in onResume and to onPageEnd in
     * onPause so the two calls pair up.
     */
    private static final String PAGE_NAME = "通知列表页面";
    // 通知列表
    private RecyclerView mRecyclerView;
    // 无网络提示
    private TextView noNetworkText;
    // 无消息通知
    private TextView noDataText;

    /**
     * 回调创建当前Activity
     *
     * @param savedInstanceState 上一个保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定当前Activity布局文件
        setContentView(R.layout.ui_notification_list);
        // initView has to run before initData, because loadNotifications writes to noNetworkText,
        // which is only looked up in initView.
        initView();
        initData();
        initListener();
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initView() {
        super.initView();
        setupTitle("通知");

        // 通知列表
        mRecyclerView = (RecyclerView) findViewById(R.id.id_notification_list_rv);
        // 无网络提示
        noNetworkText = (TextView) findViewById(R.id.id_notification_list_tv_nonet);
        // 无消息通知
        noDataText = (TextView) findViewById(R.id.id_notification_list_tv_nodata);
    }

    /**
     * Puts the given text in the shared title bar and leaves only the left button visible, the one
     * initListener wires to finish().
     */
    private void setupTitle(String id_goods_list_title) {
        title.setTitle(id_goods_list_title);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        // 加载通知
        loadNotifications();
    }

    /**
     * 视图监听器初始化
     */
    @Override
    protected void initListener() {
        // Only the left button does anything; the right one is hidden by setupTitle, so its
        // callback stays empty.
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                // 关闭当前Activity
                finish();
            }
        });
    }

    /**
     * resume时候调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause, so each visible stretch of the
        // page is counted once.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    /**
     * pause时候调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * 加载通知列表
     */
    private void loadNotifications() {
        // 显示进度条
        showCommonProgressDialog(true);
        // 判断是否联网
        checkNetwork();
        // 如果断网操作
        if (!isNetworkOk) {
            // When offline, the no-network text becomes the retry target and onClick reloads. The
            // progress dialog shown above is dismissed on this path.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetworkText.setVisibility(View.VISIBLE);
            // setOnClickListener also makes the view clickable again, undoing the
            // setClickable(false) that onClick applies before each retry.
            noNetworkText.setOnClickListener(this);
            return;
        }
        // 封装请求参数
        HashMap<String, String> params = new HashMap<>();
        // 封装所需参数sessionID
        params.put("sessionID", UserInfoHelper.getInstance(this).getSessionId());
        // 发送post请求
        mPostWrapper.post(10086, ApiConstants.Api.NOTIFICATION_LIST, params);
    }

    /**
     * 处理请求返回
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        // 隐藏进度条
        if (loadingDialog != null) {
            // The progress dialog opened in loadNotifications is closed before anything else,
            // whatever the request or its outcome.
            loadingDialog.dismiss();
        }
        super.handleErrorWhat(msg);
        // 通知列表请求返回
       if (msg.what == 10086) {
            try {
                // new String(byte[]) decodes with the platform default charset; the body must be a
                // JSON object whose "data" string Gson maps onto RespNotificationList.
                byte[] buffer = (byte[]) msg.obj;
                // 获取返回的json串
                String jsonStr = new String(buffer);

                // 解析json串
                JSONObject json = new JSONObject(jsonStr);
                // 通过Gson转换成JavaBean对象
                RespNotificationList infoList = new Gson().fromJson(json.getString("data"), RespNotificationList.class);
                // 隐藏无网络提示
                noNetworkText.setVisibility(View.GONE);
                // A null list throws here and lands in the catch, which shows the retry text; an
                // empty list shows the no-data text instead. Example: three items give a three-row
                // list.
                if (infoList.getList().size() > 0) {
                    // 通知数大于0
                    // 给RecyclerView设置布局管理器
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // 给RecyclerView设置适配器
                    mRecyclerView.setAdapter(new CommonAdapter<RespNotification>(this, R.layout.ui_notification_list_item,
                            infoList.getList()) {
                        @Override
                        public void convert(ViewHolder holder, RespNotification resp, int position) {
                            holder.setText(R.id.id_notification_list_item_tv_title, resp.getNoticeTitle());
                            holder.setText(R.id.id_notification_list_item_tv_time, resp.getSendTime());
                            holder.setText(R.id.id_notification_list_item_tv_content, resp.getNoticeContent());
                        }
                    });
                    // The list is made visible only when it has at least one item, and only then
                    // is the notification red-point flag cleared, so an empty reply leaves the
                    // flag as it was.
                    mRecyclerView.setVisibility(View.VISIBLE);

                    // 清除通知提示标记
                    RedPointHelper.getInstance().setNotificationFlag(false);

                } else {
                    // 没有通知
                    // 显示暂无通知
                    noDataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in decoding, parsing or binding is shown like a lost connection,
                // with the no-network text visible and clickable for a retry.
                noNetworkText.setVisibility(View.VISIBLE);
                noNetworkText.setOnClickListener(this);
            }
        }
        // The same false value is returned for every reply, handled or not.
        return false;
    }

    /**
     * 点击监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // 数据加载失败重新加载数据
        if (view.getId() == R.id.id_notification_list_tv_nonet) {
            // 防止重复点击
            noNetworkText.setClickable(false);
            // 重新加载
            loadNotifications();
        }
    }
}
