/*
 * Shows a recommend-to-friends screen. initView sets up the title bar and passes a Bundle of share
 * text, icon and link to the ShareLayout. initListener makes the title's left button close the
 * page. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.custom.ShareLayout;

/**
 * 推荐给好友页面
 */
public class UiShare extends BaseUi {

    /**
     * 友盟页面
     */
    private static final String PAGE_TITLE = "推荐给好友";

    private static final String SHARE_TITLE = "车之选买家版App下载";
    private static final String SHARE_CONTENT = "下载车之选App，轻松购买二手车！";
    private static final String SHARE_MSG_INFO = "我在使用车之选，也推荐给您，轻松购买二手车！下载地址：www.carapp.example";
    private static final String SHARE_URL = "www.carapp.example";
    private ShareLayout shareLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more_share);

        // initListener works on the inherited title bar, which initView configures first.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_TITLE);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_TITLE);
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化UI界面
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleBar(PAGE_TITLE);
        shareLayout=(ShareLayout)findViewById(R.id.id_more_share_sl);
        // The parameter bundle is built once, when the view is set up, and handed to the layout.
        shareLayout.setShareParams(getParams_2(), true);


    }

    private Bundle getParams_2() {
        Bundle params = new Bundle();
        params.putString("title", SHARE_TITLE);
        params.putString("content", SHARE_CONTENT);
        // The icon is passed as a local drawable resource id, not as a link.
        params.putInt("iconLocal", R.drawable.ud_logo);
        params.putString("url", SHARE_URL);
        params.putString("msgInfo", SHARE_MSG_INFO);
        return params;
    }


    /**
     * 初始化标题栏
     *
     * @param title 标题内容
     */
    public void initTitleBar(String title) {
        // title is the title bar inherited from BaseUi. Only the left button is shown, matching
        // the listener below, which acts on left clicks alone.
        this.title.setTitle(title);
        this.title.setLeftBtnVisible(true);
        this.title.setRightBtnVisible(false);
        this.title.setRightTextVisible(false);
    }

    /**
     * 注册UI事件侦听
     */
    @Override
    protected void initListener() {
        super.initListener();

        this.title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // Right clicks are ignored; initTitleBar hides the right button and text.
            @Override
            public void onRightClick() {

            }
        });
    }

}
