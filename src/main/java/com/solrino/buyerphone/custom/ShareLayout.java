/*
 * Inflates a panel of five share buttons and routes each click to WXEntryUtil.share (friend,
 * moments and weibo buttons), to an SMS compose screen, or to a clipboard copy. setShareParams
 * must be called before any button is tapped, because every action reads or writes the stored
 * Bundle. fromSelf only selects which analytics event names are sent. After each click the
 * ShareListener, if set, is told a share was chosen.
 */
package com.solrino.buyerphone.custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.UmengAnalyticsParams;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.WXEntryUtil;
import com.solrino.library.util.ToastUtil;

public class ShareLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Bundle keys shared with the share code. Here only KEY_MSG_INFO is read, and shareTo writes
     * KEY_WX_SHARE_TYPE and KEY_COME_FROM_SELF.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URL = "url";
    public static final String KEY_ICON_LOCAL = "iconLocal";
    public static final String KEY_ICON_NET = "iconNet";
    /**
     * 微信分享类型参数
     */
    public static final String KEY_WX_SHARE_TYPE = "wx_share_type";
    public static final String KEY_COME_FROM_SELF = "isComeFromSelf";
    /**
     * 短信分享及复制的文本参数
     */
    public static final String KEY_MSG_INFO = "msgInfo";

    private ShareListener shareListener;
    private Context mContext;
    private TextView wxFriendButton;//微信好友按钮
    private TextView wxMomentsButton;//微信朋友圈按钮
    private TextView weiboButton;//微博按钮
    private TextView smsButton;//短信按钮
    private TextView copyButton;//复制按钮
    private Bundle mParams;

    private boolean fromSelf = false;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ui_share_layout, this);
        initView();
        initListener();
    }

    private void initView() {
        wxFriendButton = findViewById(R.id.id_share_tv_wxhy);
        wxMomentsButton = findViewById(R.id.id_share_tv_wxpyq);
        weiboButton = findViewById(R.id.id_share_tv_wb);
        smsButton = findViewById(R.id.id_share_tv_msg);
        copyButton = findViewById(R.id.id_share_tv_copy);
    }

    private void initListener() {
        wxFriendButton.setOnClickListener(this);
        wxMomentsButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * The Bundle is kept by reference, so the keys shareTo adds land in the caller's Bundle;
     * isCome picks the analytics event names in onClick.
     */
    public void setShareParams(Bundle params, boolean isCome) {
        mParams = params;
        fromSelf = isCome;
    }

    public void setListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        // The weibo and copy buttons send no analytics event, and the listener call at the end
        // runs for every click, including ids not matched here.
        int id = v.getId();
        if (id == R.id.id_share_tv_wxhy) {
            if (fromSelf) {
                MobClickAgentUtils.uMAnalytics(mContext, "ShareToHY");
            } else {
                MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", UmengAnalyticsParams.AUCTION_REPORT_DETAIL_SHARE2HY);
            }
            shareTo(1);
        } else if (id == R.id.id_share_tv_wxpyq) {
            if (fromSelf) {
                MobClickAgentUtils.uMAnalytics(mContext, "ShareToPYQ");
            } else {
                MobClickAgentUtils.uMAnalytics(mContext, "yxpsdk", UmengAnalyticsParams.AUCTION_REPORT_DETAIL_SHARE2PYQ);
            }
            shareTo(2);
        } else if (id == R.id.id_share_tv_wb) {
            shareTo(3);
        } else if (id == R.id.id_share_tv_msg) {
            //sendSMS
            if (fromSelf) {
                MobclickAgent.onEvent(mContext, "ShareToMessage");
            } else {
                MobclickAgent.onEvent(mContext, "AuctionDetailShareToMSG");
            }
            sendSms();
        } else if (id == R.id.id_share_tv_copy) {
            //COPY
            copyMessage();
        }
        if (shareListener != null) {
            shareListener.onShareClicked();
        }

    }

    /**
     * Type 1 sets share type 0 and type 2 sets share type 1, both marking the share as from self;
     * type 3 adds nothing and passes the Bundle as it stands. Earlier puts stay in the Bundle, so
     * a weibo tap after a friend tap still carries share type 0.
     */
    private void shareTo(int type) {
        switch (type) {
            case 1:
                mParams.putInt(KEY_WX_SHARE_TYPE, 0);
                mParams.putBoolean(KEY_COME_FROM_SELF, true);
                break;
            case 2:
                mParams.putInt(KEY_WX_SHARE_TYPE, 1);
                mParams.putBoolean(KEY_COME_FROM_SELF, true);
                break;
        }
        WXEntryUtil.getInstance().share(mContext, mParams);
    }

    private void sendSms() {
        // ACTION_SENDTO with an smsto: URI that names no recipient; the text is prefilled through
        // the sms_body extra.
        String body = mParams.getString(KEY_MSG_INFO);
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", body);
        mContext.startActivity(it);
    }

    private void copyMessage() {
        String body = mParams.getString(KEY_MSG_INFO);
        // Uses the android.content ClipboardManager, whose setText stores the message as plain
        // text.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(body);
        ToastUtil.showToast("已经复制到剪切板");
    }

    public interface ShareListener {
        void onShareClicked();
    }

}
