/*
 * Represents a card with a title, picture, price, place and links plus an array of sub-cards, and
 * converts it to and from a flat JSON object. decode reads each field by key and hands
 * card_content_array to parseContentItems. encode writes the same keys back, using putContentItems
 * to build the array, and adds extra. encodeForSending uses the encode output unchanged.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用卡片消息
 * <p>结构为卡片 + 子卡片
 */

public class IMUniversalCard4Msg extends IMMessage {

    public String cardTitle;
    public String cardPictureUrl;
    /**
     * Read from card_picture_w and card_picture_h; 0 when the key is absent or not numeric.
     */
    public int cardPictureWidth;
    public int cardPictureHeight;
    /**
     * Null when the JSON has no card_content_array, which also keeps that key out of encode's
     * output.
     */
    public CardContentItem[] cardContentItems;
    public String cardVersion;
    public String cardSource;
    public String cardActionUrl;
    public String cardActionPcUrl;
    public String cardExtend;
    public String cardPrice;
    public String cardPlace;

    public IMUniversalCard4Msg() {
        super("universal_card4");
    }

    @Override
    public String getPlainText() {
        return "[卡片消息]";
    }

    @Override
    public void decode(JSONObject jsonMsg) {
        try {
            // Absent keys decode to empty strings rather than null.
            cardTitle = jsonMsg.optString("card_title");
            cardPictureUrl = jsonMsg.optString("card_picture_url");
            cardPictureWidth = jsonMsg.optInt("card_picture_w");
            cardPictureHeight = jsonMsg.optInt("card_picture_h");
            JSONArray jsonArray = jsonMsg.optJSONArray("card_content_array");
            cardContentItems = parseContentItems(jsonArray);
            cardVersion = jsonMsg.optString("card_version");
            cardSource = jsonMsg.optString("card_source");
            cardActionUrl = jsonMsg.optString("card_action_url");
            cardActionPcUrl = jsonMsg.optString("card_action_pc_url");
            cardExtend = jsonMsg.optString("card_extend");
            cardPrice = jsonMsg.optString("card_price");
            cardPlace = jsonMsg.optString("card_place");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encode(JSONObject jsonMsg) {
        // A null target is ignored and nothing is written.
        if (jsonMsg != null) {
            try {
                // org.json put drops null values, so a card built in code with unset fields
                // encodes without those keys, while a decoded card writes them as empty strings.
                jsonMsg.put("card_title", cardTitle);
                jsonMsg.put("card_picture_url", cardPictureUrl);
                jsonMsg.put("card_picture_w", cardPictureWidth);
                jsonMsg.put("card_picture_h", cardPictureHeight);
                // Writes card_content_array only when cardContentItems is non-null. Its own
                // exception handling means a failure there does not stop the fields below from
                // being written.
                putContentItems(jsonMsg, cardContentItems);
                jsonMsg.put("card_version", cardVersion);
                jsonMsg.put("card_source", cardSource);
                jsonMsg.put("card_action_url", cardActionUrl);
                jsonMsg.put("card_action_pc_url", cardActionPcUrl);
                jsonMsg.put("card_extend", cardExtend);
                jsonMsg.put("card_price", cardPrice);
                jsonMsg.put("card_place", cardPlace);
                // extra is written into the same object as the card fields.
                jsonMsg.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void encodeForSending(JSONObject jsonMsg) {
        encode(jsonMsg);
    }

    /**
     * 子卡片信息item
     */
    public static class CardContentItem {
        /**
         * Each field mirrors a top-level card field under a card_sub_ key; width and height come
         * from card_sub_picture_w and card_sub_picture_h and default to 0.
         */
        public String cardSubTitle;
        public String cardSubPictureUrl;
        public int cardSubPictureWidth;
        public int cardSubPictureHeight;
        public String cardSubActionUrl;
        public String cardSubActionPcUrl;
        public String cardSubExtend;
        public String cardSubPrice;
        public String cardSubPlace;
    }

    private CardContentItem[] parseContentItems(JSONArray jsonArray) {
        // Null input yields null; an empty JSON array yields a zero-length array.
        CardContentItem[] contentItems = null;
        if (jsonArray != null) {
            try {
                // Slots are sized up front. If getJSONObject throws on a non-object entry, the
                // catch leaves that slot and every slot after it null. For example, three entries
                // whose second is a string give one item followed by two nulls.
                contentItems = new CardContentItem[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    contentItems[i] = new CardContentItem();
                    contentItems[i].cardSubTitle = jsonObject.optString("card_sub_title");
                    contentItems[i].cardSubPictureUrl = jsonObject.optString("card_sub_picture_url");
                    contentItems[i].cardSubPictureWidth = jsonObject.optInt("card_sub_picture_w");
                    contentItems[i].cardSubPictureHeight = jsonObject.optInt("card_sub_picture_h");
                    contentItems[i].cardSubActionUrl = jsonObject.optString("card_sub_action_url");
                    contentItems[i].cardSubActionPcUrl = jsonObject
                            .optString("card_sub_action_pc_url");
                    contentItems[i].cardSubExtend = jsonObject.optString("card_sub_extend");
                    contentItems[i].cardSubPrice = jsonObject.optString("card_sub_price");
                    contentItems[i].cardSubPlace = jsonObject.optString("card_sub_place");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentItems;
    }

    /**
     * Items are written in array order with the same keys parseContentItems reads, so a decode
     * followed by an encode keeps the structure. Null items are skipped.
     */
    private void putContentItems(JSONObject jsonObject, CardContentItem[] contentItems) {
        if (jsonObject != null && contentItems != null) {
            try {
                JSONArray array = new JSONArray();
                for (CardContentItem contentItem : contentItems) {
                    if (contentItem == null) {
                        continue;
                    }
                    JSONObject contentObj = new JSONObject();
                    contentObj.put("card_sub_title", contentItem.cardSubTitle);
                    contentObj.put("card_sub_picture_url", contentItem.cardSubPictureUrl);
                    contentObj.put("card_sub_picture_w", contentItem.cardSubPictureWidth);
                    contentObj.put("card_sub_picture_h", contentItem.cardSubPictureHeight);
                    contentObj.put("card_sub_action_url", contentItem.cardSubActionUrl);
                    contentObj.put("card_sub_action_pc_url", contentItem.cardSubActionPcUrl);
                    contentObj.put("card_sub_extend", contentItem.cardSubExtend);
                    contentObj.put("card_sub_price", contentItem.cardSubPrice);
                    contentObj.put("card_sub_place", contentItem.cardSubPlace);
                    array.put(contentObj);
                }
                // An input holding only nulls still writes an empty card_content_array.
                jsonObject.put("card_content_array", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
