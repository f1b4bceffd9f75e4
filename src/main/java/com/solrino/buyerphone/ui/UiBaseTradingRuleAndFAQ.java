/*
 * Abstract base for the rules and FAQ screens. It inflates a shared layout, finds the RecyclerView
 * that subclasses fill, and sets up the title bar with only its left button, which closes the
 * screen. Each subclass must supply setTitle, which runs at the end of initView once the title bar
 * is configured.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;

import java.util.List;

public abstract class UiBaseTradingRuleAndFAQ extends BaseUi
        implements MyCommonTitle.OnTitleClickListener {
    protected RecyclerView mRecyclerView;

    /**
     * Tree node for one FAQ entry. childList holds nested entries, and url and content carry what
     * the entry shows.
     */
    public static class FaqNode {
        public String title; //标题
        public List<FaqNode> childList; //子节点
        public String url;   //链接地址
        public String content; //内容

        public FaqNode(String title, List<FaqNode> childList, String url, String content) {
            this.title = title;
            this.childList = childList;
            this.url = url;
            this.content = content;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mine_faq_and_rules);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        // The inherited title field is used just after this call, so the superclass setup must
        // come first.
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.uirv_faq_rules);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);
        // Called last, so the subclass's own title text is applied after the common title-bar
        // settings.
        setTitle();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    protected abstract void setTitle();
}
