package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMEvaluationCard1Msg;
import com.common.gmacs.parse.evaluation.EvaluationCard1Result;
import com.common.gmacs.parse.evaluation.EvaluationOption;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;

/**
 * The evaluation card (standard card 1): its title and options. A received card not yet answered
 * takes a tap on an option: the choice goes to the IM server (BusinessManager's
 * commitEvaluationCard1Result) and, once taken, the card shows it as chosen; a failure is told
 * in a toast. An answered card shows the chosen option and takes no taps.
 */
public class IMEvaluationCard1MsgView extends IMMessageView {

    private TextView mTitle;
    private LinearLayout mOptions;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gmacs_adapter_msg_content_evaluation, parent, false);
        mTitle = (TextView) view.findViewById(R.id.evaluation_title);
        mOptions = (LinearLayout) view.findViewById(R.id.evaluation_options);
        return view;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMEvaluationCard1Msg)) {
            return;
        }
        final IMEvaluationCard1Msg card = (IMEvaluationCard1Msg) imMessage;
        mTitle.setText(card.mTitle);
        mOptions.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mOptions.getContext());
        boolean answerable = card.mEvaluationResult == null && card.message != null && !card.message.isSentBySelf;
        ArrayList<EvaluationOption> options = card.mEvaluationOptions == null ? new ArrayList<EvaluationOption>() : card.mEvaluationOptions;
        for (final EvaluationOption option : options) {
            TextView optionView = (TextView) inflater.inflate(R.layout.gmacs_adapter_msg_evaluation_option, mOptions, false);
            optionView.setText(option.mText);
            optionView.setSelected(card.mEvaluationResult != null && card.mEvaluationResult.mOption == option.mValue);
            if (answerable) {
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit(card, option);
                    }
                });
            }
            mOptions.addView(optionView);
        }
    }

    private void commit(final IMEvaluationCard1Msg card, EvaluationOption option) {
        final EvaluationCard1Result result = new EvaluationCard1Result();
        result.mOption = option.mValue;
        result.mLabels = new ArrayList<>();
        result.mRemark = "";
        result.mExtra = "";
        WChatClient client = mChatVV == null ? null : mChatVV.getWChatClient();
        if (client == null) {
            ToastUtils.showToast(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            return;
        }
        Message message = card.message;
        client.getBusinessManager().commitEvaluationCard1Result(message.mMsgId, message.mSenderInfo,
                message.mReceiverInfo, card.getShowType(), card.mBusScene, result, new ClientManager.CallBack() {
                    @Override
                    public void done(final int errorCode, final String errorMessage) {
                        mOptions.post(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode != 0) {
                                    ToastUtils.showToast(errorMessage);
                                    return;
                                }
                                card.mEvaluationResult = result;
                                if (mIMMessage == card) {
                                    setDataForView(card);
                                }
                            }
                        });
                    }
                });
    }
}
