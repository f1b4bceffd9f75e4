/*
 * Turns a JSON description of rich text into a SpannableStringBuilder. The "richtext_format"
 * object holds a "richtext" template with "{i}" placeholders and a "format" array. Entry i of that
 * array replaces "{i}" with its link text. The parsed Format is then attached as a span over the
 * inserted text, so a reader of the spans can get actionCode, url, color, bold and extend for each
 * link. A Format is therefore both the model of one array entry and the span marker that carries
 * it.
 */
package com.common.gmacs.msg.format;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  富文本
 */

public class Format {
    public String actionCode;
    public String linkText;
    public String url;
    public String color;
    public boolean isBold;
    public String extend;


    public Format() {
    }

    /**
     * optString gives "" for missing keys, so with a non-null object every string field is
     * non-null. "bold" counts as true only when its int value is exactly 1. With a null object
     * every field keeps its default: null strings and false.
     */
    public Format(JSONObject formatJson) {
        if (formatJson != null) {
            this.actionCode = formatJson.optString("action_code");
            this.linkText = formatJson.optString("linktext");
            this.url = formatJson.optString("url");
            this.color = formatJson.optString("color");
            this.isBold = formatJson.optInt("bold") == 1;
            this.extend = formatJson.optString("extend");
        }
    }

    /**
     * Returns null for an empty string, for text that is not a JSON object, and when
     * "richtext_format" is absent. A missing "richtext" key becomes an empty builder. Placeholders
     * that have no matching array entry stay in the text as they are.
     */
    public static SpannableStringBuilder getFormattedText(String formatJsonString) {
        if (TextUtils.isEmpty(formatJsonString)) {
            return null;
        }
        JSONObject formatJson = null;
        try {
            formatJson = new JSONObject(formatJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (formatJson == null) {
            return null;
        }
        JSONObject richTextFormat = formatJson.optJSONObject("richtext_format");
        if (richTextFormat != null) {
            String richText = richTextFormat.optString("richtext");
            JSONArray format = richTextFormat.optJSONArray("format");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(richText);
            if (format != null && format.length() > 0) {
                // Walks the array from its last index to index 0. Example: template "Hi {0}, see
                // {1}" with entries A and B. "{1}" becomes B's link text first, then "{0}" becomes
                // A's, and each span starts where its placeholder was.
                for (int i = format.length() - 1; i >= 0; i--) {
                    // The cast needs every array slot to hold a JSON object. A null slot is
                    // skipped.
                    JSONObject formatObject = (JSONObject) format.opt(i);
                    if (formatObject != null) {
                        String lastFormatPlaceHolder = "{" + i + "}";
                        // The index is searched in the builder, so it accounts for every earlier
                        // replacement; only the first occurrence of each placeholder is replaced.
                        int lastPlaceHolderIndex = spannableStringBuilder.toString().indexOf(lastFormatPlaceHolder);
                        if (lastPlaceHolderIndex > -1) {
                            Format formattedTextSpanModel = new Format(formatObject);
                            spannableStringBuilder
                                    .replace(
                                            lastPlaceHolderIndex,
                                            lastPlaceHolderIndex + lastFormatPlaceHolder
                                                    .length(),
                                            formattedTextSpanModel.linkText);
                            // The span covers exactly the inserted link text, which is never null
                            // here because the constructor read it with optString.
                            // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from
                            // joining the span.
                            spannableStringBuilder
                                    .setSpan(
                                            formattedTextSpanModel,
                                            lastPlaceHolderIndex,
                                            lastPlaceHolderIndex + formattedTextSpanModel.linkText
                                                    .length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            return spannableStringBuilder;
        }
        return null;
    }
}
