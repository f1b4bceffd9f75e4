package com.solrino.base.bean.filter;

import java.util.ArrayList;

/**
 * The states and labels picked in the list's state panel; confirm is set when the panel's
 * confirm button sends it.
 */
public class FilterStateBean {
    private ArrayList<String> stateList = new ArrayList<>();
    private ArrayList<String> tagList = new ArrayList<>();
    private boolean confirm;

    public ArrayList<String> getStateList() {
        return stateList;
    }

    public void setStateList(ArrayList<String> stateList) {
        this.stateList = stateList;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }
}
