/*
 * Represents a card with a title, a picture, main and sub content, links and a list of buttons,
 * mapped to and from a flat JSON object. decode reads each key directly and reads the
 * card_btnArray array through parseButtonItems. encode writes the same keys back, with
 * buttonItemsToJson rebuilding the array, and encodeForSending uses that output unchanged.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用卡片消息
 * <p>结构为文字、小文字、图片及按钮
 */

public class IMUniversalCard6Msg extends IMMessage {

    public List<CardButtonItem> mCardButtonItems = new ArrayList<>();

    public String mCardTitle;
    public String mCardPictureUrl;
    /**
     * Picture size is kept as strings here and read with optString, so a numeric value in the JSON
     * becomes its text form, and encode writes it back as a string.
     */
    public String mCardPictureWidth;
    public String mCardPictureHeight;
    public String mCardContent;
    public String mCardSubContent;
    public String mCardVersion;
    public String mCardSource;
    public String mCardActionUrl;
    public String mCardActionPCUrl;
    public String mCardExtend;

    public IMUniversalCard6Msg() {
        super("universal_card6");
    }

    @Override
    public String getPlainText() {
        return "[卡片消息]";
    }

    @Override
    public void decode(JSONObject jsonMsg) {
        // Absent keys become empty strings. Sub content uses the key card_subContent and buttons
        // use card_btnArray, spelled differently from the card_sub_ keys used by the other cards.
        mCardTitle = jsonMsg.optString("card_title");
        mCardPictureUrl = jsonMsg.optString("card_picture_url");
        mCardPictureWidth = jsonMsg.optString("card_picture_w");
        mCardPictureHeight = jsonMsg.optString("card_picture_h");
        mCardContent = jsonMsg.optString("card_content");
        mCardSubContent = jsonMsg.optString("card_subContent");
        mCardVersion = jsonMsg.optString("card_version");
        mCardSource = jsonMsg.optString("card_source");
        mCardActionUrl = jsonMsg.optString("card_action_url");
        mCardActionPCUrl = jsonMsg.optString("card_action_pc_url");
        mCardExtend = jsonMsg.optString("card_extend");
        JSONArray jsonArray = jsonMsg.optJSONArray("card_btnArray");
        // A null or empty card_btnArray sets the list to null, so encode then omits that key.
        mCardButtonItems = parseButtonItems(jsonArray);
    }

    @Override
    public void encode(JSONObject jsonMsg) {
        try {
            jsonMsg.put("card_title", mCardTitle);
            jsonMsg.put("card_picture_url", mCardPictureUrl);
            jsonMsg.put("card_picture_w", mCardPictureWidth);
            jsonMsg.put("card_picture_h", mCardPictureHeight);
            jsonMsg.put("card_content", mCardContent);
            jsonMsg.put("card_subContent", mCardSubContent);
            jsonMsg.put("card_version", mCardVersion);
            jsonMsg.put("card_source", mCardSource);
            jsonMsg.put("card_action_url", mCardActionUrl);
            jsonMsg.put("card_action_pc_url", mCardActionPCUrl);
            jsonMsg.put("card_extend", mCardExtend);
            // org.json drops keys whose value is null, so only fields left null by code, not by
            // decode, go missing from the output.
            jsonMsg.put("extra", extra);
            jsonMsg.put("card_btnArray", buttonItemsToJson(mCardButtonItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject jsonMsg) {
        encode(jsonMsg);
    }

    /**
     * 卡片按钮item
     */
    public static class CardButtonItem {
        public String cardSubBtnId;
        public String cardSubBtnTitle;
        public String cardSubBtnUrl;
        public String cardSubBtnExtend;
        public String cardSubBtnState = "0";
    }

    private List<CardButtonItem> parseButtonItems(JSONArray jsonArray) {

        // Null and empty arrays both return null rather than an empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        try {
            // Buttons are appended to mCardButtonItems, which is also the returned list. A
            // non-object entry makes getJSONObject throw, and the catch keeps the buttons added
            // before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CardButtonItem cardButtonItem = new CardButtonItem();
                // Only the id, title, url and extend values are read for each button.
                cardButtonItem.cardSubBtnId = jsonObject.optString("card_sub_btnId");
                cardButtonItem.cardSubBtnTitle = jsonObject.optString("card_sub_btnTitle");
                cardButtonItem.cardSubBtnUrl = jsonObject.optString("card_sub_btnUrl");
                cardButtonItem.cardSubBtnExtend = jsonObject.optString("card_sub_btnExtend");
                mCardButtonItems.add(cardButtonItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCardButtonItems;
    }

    private JSONArray buttonItemsToJson(List<CardButtonItem> buttonItems) {
        // Null input returns null; an empty list gives an empty JSON array.
        if (buttonItems == null) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        try {
            for (CardButtonItem buttonItem : buttonItems) {
                JSONObject object = new JSONObject();
                // Keys match those parseButtonItems reads, so decoded buttons encode back to the
                // same structure.
                object.put("card_sub_btnId", buttonItem.cardSubBtnId);
                object.put("card_sub_btnTitle", buttonItem.cardSubBtnTitle);
                object.put("card_sub_btnUrl", buttonItem.cardSubBtnUrl);
                object.put("card_sub_btnExtend", buttonItem.cardSubBtnExtend);
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }
}
