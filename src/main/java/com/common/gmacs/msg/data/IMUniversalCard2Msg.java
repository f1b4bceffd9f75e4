package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用卡片2: a card with a title, text, picture and the link it opens.
 */
public class IMUniversalCard2Msg extends IMMessage {

    public String mCardTitle;
    public String mCardContent;
    public String mCardPictureUrl;
    public String mCardActionUrl;

    public IMUniversalCard2Msg() {
        super("universal_card2");
    }

    @Override
    public void decode(JSONObject obj) {
        mCardTitle = obj.optString("card_title");
        mCardContent = obj.optString("card_content");
        mCardPictureUrl = obj.optString("card_picture_url");
        mCardActionUrl = obj.optString("card_action_url");
    }

    @Override
    public void encode(JSONObject obj) {
        try {
            obj.put("card_title", mCardTitle);
            obj.put("card_content", mCardContent);
            obj.put("card_picture_url", mCardPictureUrl);
            obj.put("card_action_url", mCardActionUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        encode(obj);
    }

    @Override
    public String getPlainText() {
        return "[卡片]" + (mCardTitle == null ? "" : mCardTitle);
    }
}
