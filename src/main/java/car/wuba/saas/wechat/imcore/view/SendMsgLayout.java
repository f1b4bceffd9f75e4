/*
 * Extends the chat library's message input bar with a quick-reply panel and analytics for its
 * buttons. onFinishInflate caches the host activity and the quick-reply views, and registers this
 * view as the icon's click listener. onClick lets the base class act first, then gets the
 * activity's WChatViewModel and records events. Which event is recorded depends on the button and
 * on the model's referSource. toggleQuickMsg puts the bar back into text mode, hides the other
 * panels and the keyboard, then flips the quick-reply panel.
 */
package car.wuba.saas.wechat.imcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.event.AnalyticsEvent;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.viewmodel.WChatViewModel;

public class SendMsgLayout extends com.android.gmacs.chat.view.widget.SendMsgLayout {
    private ImageView quickMsgIcon;
    private RelativeLayout quickMsgLayout;
    private WChatActivity wChatActivity;

    public SendMsgLayout(Context context) {
        super(context);
    }

    public SendMsgLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SendMsgLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast needs the view to be inflated with a WChatActivity as its context; any other
        // context throws ClassCastException here.
        wChatActivity = (WChatActivity) getContext();
        quickMsgIcon = (ImageView) findViewById(R.id.iv_quick_msg);
        quickMsgLayout = (RelativeLayout) findViewById(R.id.send_quick_msg_layout);
        // Registering this view as the listener routes quick-reply taps into the onClick override
        // below, which tells buttons apart by reference identity.
        quickMsgIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so the base buttons keep their normal behaviour and the
        // analytics below only add to it.
        super.onClick(v);
        // ViewModelProviders scopes the model to the activity, so this returns the same instance
        // the activity and its other views use.
        WChatViewModel wChatViewModel = ViewModelProviders.of(wChatActivity).get(WChatViewModel.class);
        if (wChatViewModel == null) {
            return;
        }
        if (v == quickMsgIcon) {
            AnalyticsAgent.getInstance().onEvent(wChatActivity,
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_KUAIJIE_HUIFU_EVENT.getEventId(),
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_KUAIJIE_HUIFU_EVENT.toHashMap());
            toggleQuickMsg(wChatViewModel);
        } else if (v == mSendVoice) {
            AnalyticsAgent.getInstance().onEvent(wChatActivity,
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_YUNYIN_EVENT.getEventId(),
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_YUNYIN_EVENT.toHashMap());
            // Events keyed by visitor are sent only when the activity was started with a
            // "visitorUid" extra. The general voice event above is recorded in every case.
            if (wChatActivity == null || (wChatActivity.getIntent() == null) || !wChatActivity.getIntent().hasExtra("visitorUid")) {
                return;
            }
            String referSource = wChatViewModel.getReferSource();
            if (StringUtils.isEmpty(referSource)) {
                return;
            }
            // "1" and "2" share one event, while "3" and "4" each have their own. For example, "2"
            // sends "fangkezuji" with getYX_YUNYIN(). Any other value records nothing.
            switch (referSource) {
                case "1":
                case "2":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getYX_YUNYIN());
                    break;
                case "3":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getPT_YUNYIN());
                    break;
                case "4":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"youxuanshangji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getSJ_YUNYIN());
                    break;
                default:
                    break;
            }
        } else if (v == mSendMoreButton) {
            // Unlike voice and text, the more button has no general event, so it records only on
            // this visitor path.
            if (wChatActivity == null || (wChatActivity.getIntent() == null) || !wChatActivity.getIntent().hasExtra("visitorUid")) {
                return;
            }
            String referSource = wChatViewModel.getReferSource();
            if (StringUtils.isEmpty(referSource)) {
                return;
            }
            switch (referSource) {
                case "1":
                case "2":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getYX_CDJH());
                    break;
                case "3":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getPT_CDJH());
                    break;
                case "4":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"youxuanshangji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getSJ_CDJH());
                    break;
            }
        }else if (v == sendTextButton) {
            AnalyticsAgent.getInstance().onEvent(wChatActivity,
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_SHURU_KUANG_EVENT.getEventId(),
                    AnalyticsEvent.WLStatisticsEvent.BUSINESS_SHURU_KUANG_EVENT.toHashMap());
            // Same visitor and referSource routing as the voice branch, but with the input-box
            // event getters.
            if (wChatActivity == null || wChatActivity.getIntent() == null || !wChatActivity.getIntent().hasExtra("visitorUid")) {
                return;
            }
            String referSource = wChatViewModel.getReferSource();
            if (StringUtils.isEmpty(referSource)) {
                return;
            }
            switch (referSource) {
                case "1":
                case "2":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getYX_SHURU_KUANG());
                    break;
                case "3":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"fangkezuji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getPT_SHURU_KUANG());
                    break;
                case "4":
                    AnalyticsAgent.getInstance().onEvent(getContext(),"youxuanshangji",
                            IMEvent.IMVisitorALLUV.INSTANCE.getSJ_SHURU_KUANG());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is counted, so one press logs one event however many move events
        // follow. The base result is returned unchanged, which keeps the base touch handling in
        // control.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnalyticsAgent.getInstance().onEvent(getContext(), "message_voice");
        }
        return super.onTouch(v, event);
    }



    /**
     * 显示/隐藏 快捷回复列表
     */
    public void toggleQuickMsg(WChatViewModel wChatViewModel) {
        if (wChatActivity != null && wChatActivity.getIntent() != null && wChatActivity.getIntent().hasExtra("visitorUid")) {
            VisitorTalk value = wChatViewModel.getTalkLiveData().getValue();
            // A visitorType of 1 picks the first event. Anything else, including a null talk
            // value, picks the second.
            if (value != null && 1 == value.getVisitorType().intValue()) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "yxfk",
                        IMEvent.IMVisitorALLUV.INSTANCE.getYXSJ_KJHF());
            } else {
                AnalyticsAgent.getInstance().onEvent(getContext(), "yxfk",
                        IMEvent.IMVisitorALLUV.INSTANCE.getRCFK_KJHF());
            }
        }

        // Puts the bar back into text mode: the voice icon is reset, the record control is hidden
        // and the edit text is shown.
        mSendVoice.setImageResource(R.drawable.wechat_btn_chat_voice);
        mRecordVoice.setVisibility(GONE);
        sendMessageEditText.setVisibility(VISIBLE);
        mSendMoreLayout.setVisibility(GONE);
        // This hides the base class's quick-message layout. The panel that gets toggled is this
        // class's own quickMsgLayout, found by R.id.send_quick_msg_layout.
        mQuickMsgLayout.setVisibility(GONE);
        mEmojiLayout.iv();
        // 如果有部分输入，显示发送按钮
        if (!TextUtils.isEmpty(sendMessageEditText.getText().toString())) {
            sendTextButton.setVisibility(VISIBLE);
            mSendMoreButton.setVisibility(GONE);
        }
        hideKeyboard();
        // The open or closed state lives only in the view's visibility, so each call flips it. Two
        // calls in a row leave the panel as it was.
        if (quickMsgLayout.getVisibility() == VISIBLE) {
            quickMsgLayout.setVisibility(GONE);
        } else {
            quickMsgLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 拼接 + 发送
     *
     * @param quickStr 快捷回复文本
     */
    public void appendAndSend(String quickStr) {
        // The reply is appended after any draft, so both are sent together. A draft "hi " plus
        // "ok" sends "hi ok" through the inherited sendTextMsg.
        sendMessageEditText.append(quickStr);
        // 发送文本消息
        sendTextMsg();
    }

    @Override
    public void showInputSoft() {
        InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden. With HIDE_IMPLICIT_ONLY it hides the
        // keyboard only if it was shown implicitly.
        input.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token is used, so the keyboard can only be hidden while the view
        // is attached to a window.
        inputManager.hideSoftInputFromWindow(sendMessageEditText.getApplicationWindowToken(), 0);
    }
}
