/*
 * Holds a text message, optionally quoting another message, and maps it to and from JSON with the
 * keys msg, extra and quote. decode and encode read and write the same keys, and encodeForSending
 * sends the same shape as encode.
 */
package com.common.gmacs.msg.data;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.format.Format;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本消息
 */
public class IMTextMsg extends IMMessage {

    public CharSequence mMsg;

    public SpannableStringBuilder spannableString;

    public ImQuoteContent imQuoteContent;

    public IMTextMsg() {
        super("text");
    }

    public IMTextMsg(CharSequence msg, String extra) {
        this();
        this.mMsg = msg;
        this.extra = extra;
    }

    public IMTextMsg(CharSequence msg, String extra, ImQuoteContent imQuoteContent) {
        this(msg, extra);
        this.imQuoteContent = imQuoteContent;
    }

    @Override
    public void decode(JSONObject jsonMsg) {
        // 优先使用 extra 格式化后的文本，为空时再取 msg
        mMsg = Format.getFormattedText(extra);

        if (TextUtils.isEmpty(mMsg)) {
            mMsg = jsonMsg.optString("msg");
        }

        // An absent quote reads as an empty string and leaves imQuoteContent untouched; a present
        // one refills the existing object or a newly created one.
        String quoteContent = jsonMsg.optString("quote");
        if (quoteContent != null && !quoteContent.isEmpty()) {
            if (imQuoteContent == null) {
                imQuoteContent = new ImQuoteContent();
            }
            imQuoteContent.decode(quoteContent);
        }
    }

    @Override
    public void encode(JSONObject jsonMsg) {
        try {
            // org.json drops a key whose value is null, so a null mMsg or extra leaves that key
            // out of the output.
            jsonMsg.put("msg", mMsg);
            jsonMsg.put("extra", extra);
            if (imQuoteContent != null) {
                jsonMsg.put("quote", imQuoteContent.encode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject jsonMsg) {
        encode(jsonMsg);
    }

    @Override
    public boolean checkDataValidity() {
        // Null and empty text both count as invalid.
        return !TextUtils.isEmpty(mMsg);
    }

    @Override
    public IMMessage copy() {
        IMTextMsg message = (IMTextMsg) super.copy();

        // The copy holds plain text only: the spannable form, when present, is flattened to its
        // characters, and the copy's spannableString is cleared.
        if (spannableString != null) {
            message.mMsg = spannableString.toString();
        } else {
            message.mMsg = getPlainText();
        }
        message.spannableString = null;

        return message;
    }

    @Override
    public String toString() {
        return "IMTextMsg{" +
                "mMsg='" + mMsg + '\'' +
                '}';
    }

    @Override
    public String getPlainText() {
        if (mMsg == null) {
            return "";
        }
        return mMsg.toString();
    }
}
