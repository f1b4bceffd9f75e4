/*
 * Represents a card list: sub-cards, each with title, content, picture, price, place, links and
 * labels, plus list-level links and extend data, mapped to and from a flat JSON object. decode
 * reads card_content_array through parseContentItems and the remaining keys directly. encode
 * writes them back through contentItemsToJson, and encodeForSending uses that output unchanged.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片列表消息
 * <p>结构为卡片 + 卡片列表
 */

public class IMUniversalCard5Msg extends IMMessage {

    /**
     * Starts as an empty list; decode sets it to null when card_content_array is absent or empty.
     */
    public List<CardContentItem> mCardContentItems = new ArrayList<>();
    public String mCardListUrl;
    public String mCardListPcUrl;
    public String mCardExtend;
    public String cardVersion;
    public String cardSource;

    public IMUniversalCard5Msg() {
        super("universal_card5");
    }

    @Override
    public String getPlainText() {
        return "[卡片消息]";
    }

    @Override
    public void decode(JSONObject jsonMsg) {
        // optJSONArray and optString return null or an empty string for absent keys instead of
        // throwing.
        JSONArray jsonArray = jsonMsg.optJSONArray("card_content_array");
        mCardContentItems = parseContentItems(jsonArray);
        mCardListUrl = jsonMsg.optString("card_list_url");
        mCardListPcUrl = jsonMsg.optString("card_list_pc_url");
        mCardExtend = jsonMsg.optString("card_extend");
        cardVersion = jsonMsg.optString("card_version");
        cardSource = jsonMsg.optString("card_source");
    }

    @Override
    public void encode(JSONObject jsonMsg) {
        try {
            // A null list makes contentItemsToJson return null, and org.json then leaves
            // card_content_array out.
            jsonMsg.put("card_content_array", contentItemsToJson(mCardContentItems));
            jsonMsg.put("card_list_url", mCardListUrl);
            jsonMsg.put("card_extend", mCardExtend);
            jsonMsg.put("card_list_pc_url", mCardListPcUrl);
            jsonMsg.put("extra", extra);
            // Version and source fall back to empty strings, so these two keys are always present,
            // unlike the others, which org.json omits when null.
            jsonMsg.put("card_version", cardVersion == null ? "" : cardVersion);
            jsonMsg.put("card_source", cardSource == null ? "" : cardSource);
        } catch (JSONException e) {
            e.printStackTrace();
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
        public String cardSubTitle;
        public String cardSubContent;
        public String cardSubPictureUrl;
        public int cardSubPictureWidth;
        public int cardSubPictureHeight;
        public String cardSubActionUrl;
        public String cardSubActionPcUrl;
        public String cardSubExtend;
        public String cardSubPrice;
        public String cardSubPlace;
        /**
         * Kept as the raw JSON array from card_sub_labels and written back unchanged.
         */
        public JSONArray cardLabels;
    }

    private List<CardContentItem> parseContentItems(JSONArray jsonArray) {

        // Null and empty arrays both return null, not an empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        try {
            // Entries are appended to mCardContentItems itself, and that same list is returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws on a non-object entry; the catch then returns the items
                // added before it.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CardContentItem cardContentItem = new CardContentItem();
                cardContentItem.cardSubTitle = jsonObject.optString("card_sub_title");
                // card_sub_content appears only in this card's sub-items. Missing keys read as
                // empty strings and missing sizes as 0.
                cardContentItem.cardSubContent = jsonObject.optString("card_sub_content");
                cardContentItem.cardSubPictureUrl = jsonObject.optString("card_sub_picture_url");
                cardContentItem.cardSubPictureWidth = jsonObject.optInt("card_sub_picture_w");
                cardContentItem.cardSubPictureHeight = jsonObject.optInt("card_sub_picture_h");
                cardContentItem.cardSubActionUrl = jsonObject.optString("card_sub_action_url");
                cardContentItem.cardSubActionPcUrl = jsonObject.
                        optString("card_sub_action_pc_url");
                cardContentItem.cardSubExtend = jsonObject.optString("card_sub_extend");
                cardContentItem.cardSubPrice = jsonObject.optString("card_sub_price");
                cardContentItem.cardSubPlace = jsonObject.optString("card_sub_place");
                cardContentItem.cardLabels = jsonObject.optJSONArray("card_sub_labels");
                mCardContentItems.add(cardContentItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCardContentItems;
    }

    private JSONArray contentItemsToJson(List<CardContentItem> contentItems) {
        if (contentItems == null) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        try {
            // Walks mCardContentItems, the list encode passes in, writing each item under the same
            // keys parseContentItems reads, so a decoded card encodes back to the same structure.
            for (CardContentItem contentItem : mCardContentItems) {
                JSONObject object = new JSONObject();
                object.put("card_sub_title", contentItem.cardSubTitle);
                object.put("card_sub_content", contentItem.cardSubContent);
                object.put("card_sub_picture_url", contentItem.cardSubPictureUrl);
                object.put("card_sub_picture_w", contentItem.cardSubPictureWidth);
                object.put("card_sub_picture_h", contentItem.cardSubPictureHeight);
                object.put("card_sub_action_url", contentItem.cardSubActionUrl);
                object.put("card_sub_action_pc_url", contentItem.cardSubActionPcUrl);
                object.put("card_sub_extend", contentItem.cardSubExtend);
                object.put("card_sub_price", contentItem.cardSubPrice);
                object.put("card_sub_place", contentItem.cardSubPlace);
                object.put("card_sub_labels", contentItem.cardLabels);
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }
}
