package com.evnero.personalmodule.bean;

/**
 * One answer of the questionnaire: the item, its type (1 a choice, 3 a text), the chosen options
 * and the text.
 */
public class ReqQuestionnaireInfoBean {
    private String itemId;
    private String itemType;
    private int[] options;
    private String content;

    public ReqQuestionnaireInfoBean(String itemId, String itemType, int[] options, String content) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.options = options;
        this.content = content;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public int[] getOptions() {
        return options;
    }

    public String getContent() {
        return content;
    }
}
