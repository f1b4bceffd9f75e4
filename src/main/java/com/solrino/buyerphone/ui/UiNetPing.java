/*
 * Runs a network check by pinging the host of the app's API server and turns the result into a
 * NetState, each state shown with its own image and text. startPing sets the pinging state and
 * calls NetPingSource.testPing. The result returns as a NetPingSource.Ping event on the main
 * thread; onEventMainThread classifies it by delay and loss, then refreshStateViews redraws. When
 * the server ping does not report result 10, the state becomes serverError and a fallback host is
 * pinged, whose answer can only move the state to none. Events are received only between onResume
 * and onPause.
 */
package com.solrino.buyerphone.ui;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.data.NetPingSource;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.library.eventbus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UiNetPing extends BaseUi {
    /**
     * Page name reported to Umeng analytics when the page starts and ends.
     */
    private static final String pageName = "测试ping";
    private ImageView ivFront;
    private ImageView ivBackground;
    private TextView tvLost;
    private TextView tvDelay;
    private TextView tvStatus;
    /**
     * Spins ivFront while a ping runs; it is replaced on each entry into pinging and cancelled
     * when a result event arrives.
     */
    private ObjectAnimator rotationAnimator;
    private NetPingSource pingSource;
    /**
     * Current state that refreshStateViews draws; it starts at init unless initData finds no
     * network.
     */
    private NetState netState = NetState.init;
    /**
     * Fallback host pinged after the server ping fails, so a server problem can be told apart from
     * a lost connection.
     */
    private String defaultUrl = "www.baidu.com";
    /**
     * Host part of SERVER_URL, set in initView. Ping events are compared against it to tell which
     * ping answered.
     */
    private String host;
    private enum NetState {
        init,//初始化,提醒点击按钮开始检测网络
        pinging,//检测中,请稍后
        excellent,//检测完毕-网络非常好
        common,//检测完毕-网络状态一般
        unstable,//检测完毕-网络不稳定，可能会影响使用
        bad,//检测完毕-网络状态较差，可能会影响使用
        terrible,//检测完毕-网络状态非常差，请更换网络
        serverError,//检测完毕-服务器状态错误
        none//检测完毕-无网络连接,请检查您的网络
    }

    /**
     * Delay and loss strings from the last ping event, shown with "ms" and "%" suffixes; both
     * start at "0".
     */
    private String mDelay = "0";
    private String mLost = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_net_ping);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unRegister in onPause, so this activity subscribes only
        // while it is resumed.
        EventBusHelper.register(this);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unRegister(this);
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    private void initTitle(String titleStr) {
        title.setTitle(titleStr);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("网络诊断");
        ivBackground = (ImageView) findViewById(R.id.ud_ping_bg_back);
        ivFront = (ImageView) findViewById(R.id.ud_ping_bg_front);
        tvDelay = (TextView) findViewById(R.id.ms);
        tvLost = (TextView) findViewById(R.id.ms_text);
        tvStatus = (TextView) findViewById(R.id.text);
        // host must be set here because initData, which runs next in onCreate, passes it to the
        // NetPingSource constructor.
        host = Uri.parse(ApiConstants.Url.SERVER_URL).getHost();
        refreshStateViews();
    }

    private void refreshStateViews() {
        // Both texts are filled in first for every state; the init, none and serverError branches
        // then overwrite tvLost with their own label.
        tvDelay.setText("延时："+mDelay+"ms");
        tvLost.setText("丢包："+mLost+"%");
        if (netState == NetState.init) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_begin);
            tvDelay.setVisibility(View.GONE);
            tvLost.setVisibility(View.VISIBLE);
            tvLost.setText("开始检测");
            tvStatus.setText("点击按钮开始检测网络");
        } else if (netState == NetState.pinging) {
            ivFront.setVisibility(View.VISIBLE);
            tvDelay.setVisibility(View.INVISIBLE);
            tvLost.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_loading_bg);
            ivFront.setImageResource(R.drawable.ud_ping_loading_bg2);
            tvStatus.setText("网络检测中，请稍后");
            // Cancelling the previous animator first keeps two rotations from driving the same
            // view when pinging is entered again.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            // 3600 degrees over 10000 ms is ten turns in ten seconds, one turn per second; a
            // repeat count of -1 repeats without end until cancel.
            rotationAnimator = ObjectAnimator.ofFloat(ivFront, "rotation", 0f, 3600f);
            rotationAnimator.setRepeatCount(-1);
            rotationAnimator.setDuration(10000);
            rotationAnimator.start();
        } else if (netState == NetState.excellent) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_excellent);
            tvDelay.setVisibility(View.VISIBLE);
            tvLost.setVisibility(View.VISIBLE);
            tvStatus.setText("您的网络非常好，请放心使用");
        } else if (netState == NetState.common) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_excellent);
            tvDelay.setVisibility(View.VISIBLE);
            tvLost.setVisibility(View.VISIBLE);
            tvStatus.setText("您的网络状态一般，可以正常使用");
        } else if (netState == NetState.bad) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_bad);
            tvDelay.setVisibility(View.VISIBLE);
            tvLost.setVisibility(View.VISIBLE);
            tvStatus.setText("您的网络状态较差，可能会影响使用");
        } else if (netState == NetState.terrible) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_terrible);
            tvDelay.setVisibility(View.VISIBLE);
            tvLost.setVisibility(View.VISIBLE);
            tvStatus.setText("您的网络状态非常差，请更换网络");
        } else if (netState == NetState.none) {
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_no_net);
            tvDelay.setVisibility(View.GONE);
            tvLost.setVisibility(View.VISIBLE);
            tvLost.setText("网络断开");
            tvStatus.setText("您已断开链接，请检查您的网络");
        }else if(netState == NetState.serverError){
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_no_net);
            tvDelay.setVisibility(View.GONE);
            tvLost.setVisibility(View.VISIBLE);
            tvLost.setText("服务器错误");
            tvStatus.setText("服务器错误,请联系客服");
        }else if(netState == NetState.unstable){
            ivFront.setVisibility(View.INVISIBLE);
            ivBackground.setImageResource(R.drawable.ud_ping_terrible);
            tvDelay.setVisibility(View.VISIBLE);
            tvLost.setVisibility(View.VISIBLE);
            tvStatus.setText("您的网络不稳定，可能会影响使用");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Built once with the fixed "1", "64" and "10" arguments and the server host; setmUrl
        // later switches the target before each testPing.
        pingSource = new NetPingSource(getContext(), "1",
                "64", "10", host);
        // With no network the page opens directly in the none state instead of init.
        if(HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT){
            netState = NetState.none;
        }
        refreshStateViews();
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Each tap calls startPing, even while a ping is already running.
        findViewById(R.id.test_ping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPing();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPingSource.Ping ping) {
        // The spinner stops on every result, including the fallback host's.
        rotationAnimator.cancel();
        int pingResult = ping.getResult();
        mDelay = ping.getDelay();
        mLost = ping.getLost();
        // Only results for the server host are classified by delay and loss; any other host, such
        // as the fallback, matters only when it reports 404.
        if(ping.getUrl().equals(host)){
            // For example, delay 45 with loss 0 gives excellent and with loss 3 gives unstable;
            // delay 150 with loss 0 gives common and with loss 1 gives unstable; delay 300 gives
            // bad and 800 gives terrible, whatever the loss.
            if (pingResult == 10) {
                int deayInt = Integer.valueOf(mDelay);
                int lostInt = Integer.valueOf(mLost);
                if (deayInt <= 60) {
                    netState = NetState.excellent;
                    if(lostInt>0){
                        netState = NetState.unstable;
                    }
                } else if (deayInt > 60 && deayInt <= 200) {
                    netState = NetState.common;
                    if(lostInt>0){
                        netState = NetState.unstable;
                    }
                } else if (deayInt > 200 && deayInt <= 500) {
                    netState = NetState.bad;
                } else if (deayInt > 500) {
                    netState = NetState.terrible;
                }
            } else {
                // Starts the fallback ping and shows serverError right away; if the fallback later
                // reports 404 the state becomes none, otherwise serverError stays.
                pingSource.setmUrl(defaultUrl);
                pingSource.testPing();
                netState = NetState.serverError;
            }
        }else{
            if(pingResult == 404){
                netState = NetState.none;
            }
        }
        refreshStateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startPing() {
        // The offline case goes straight to none without calling testPing.
        if(HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT){
            netState = NetState.none;
        }else{
            netState = NetState.pinging;
            // The URL is reset to host because an earlier failed run may have left it on
            // defaultUrl.
            pingSource.setmUrl(host);
            pingSource.testPing();
        }
        refreshStateViews();
    }

}
