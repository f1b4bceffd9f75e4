/*
 * Models one filter group: key/value options with checked flags, a title, an int type and a tag,
 * plus an optional special item whose key equals noLimitText and which checkNoLimit keeps
 * exclusive with the regular options. All methods read and change the one data list in place, and
 * getmMaps returns that same list.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.pojo.KeyValue;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FilterType<T> {
    private int type;

    private CharSequence primaryTitle;
    /**
     * Stays this empty list when the constructor gets null.
     */
    private ArrayList<KeyValue<String, T>> data = new ArrayList<>();
    /**
     * Key of the special item; if StringUtils.isEmpty holds for it, isNoLimit is false for every
     * pair.
     */
    private String noLimitText;//不限
    private String tag;

    public FilterType(int type, CharSequence primaryTitle, ArrayList<KeyValue<String, T>> data, String noLimitText, String tag) {
        this.type = type;
        this.primaryTitle = primaryTitle;
        this.noLimitText = noLimitText;
        if (data != null) {
            this.data = data;
        }
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<KeyValue<String, T>> getmMaps() {
        return data;
    }

    public CharSequence getPrimaryTitle() {
        return primaryTitle;
    }

    public String getTag() {
        return tag;
    }

    public void reset() {
        for (KeyValue<String, T> pair : data) {
            pair.setChecked(isNoLimit(pair));
        }
    }

    /**
     * noLimitKey must be non-null because equals is called on it; only pairs with that key end
     * checked.
     */
    public void resetExpectSpecialItem(String noLimitKey) {
        for (KeyValue<String, T> pair : data) {
            pair.setChecked(noLimitKey.equals(pair.getKey()));
        }
    }

    public int getCheckedNum() {
        int num = 0;
        for (KeyValue<String, T> pair : data) {
            if (pair.isChecked()) {
                num++;
            }
        }
        return num;
    }

    public int getCheckedNumExpectSpecialItem(String noLimitKey) {
        int num = 0;
        for (KeyValue<String, T> pair : data) {
            if (pair.isChecked() && !noLimitKey.equals(pair.getKey())) {
                num++;
            }
        }
        return num;
    }

    /**
     * With pairs [special checked, A, B] this gives 0, so a group showing only the special item
     * counts as no selection.
     */
    public int getCheckedNumExpectNoLimitItem() {
        if (isContainNoLimit()) {
            return getCheckedNumExpectSpecialItem(noLimitText);
        } else {
            return getCheckedNum();
        }
    }

    /**
     * Builds a fresh map with one entry, tag to the checked values in list order; the entry holds
     * an empty list, not null, when nothing is checked.
     */
    public HashMap<String, ArrayList<T>> getValues() {
        HashMap<String, ArrayList<T>> map = new HashMap<>();
        ArrayList<T> values = new ArrayList<>();
        for (KeyValue<String, T> pair : data) {
            if (pair.isChecked()) {
                values.add(pair.getValue());
            }
        }
        map.put(tag, values);
        return map;
    }

    //存在不限的逻辑，需要对不限进行特殊处理
    public void checkNoLimit(KeyValue<String, T> pair) {
        // A checked regular pair is unchecked; any other pair, the special one included, is
        // checked, so tapping the special item never clears it. Trace with [special checked, A,
        // B]: tapping A checks A and clears special; tapping A again leaves no regular pair
        // checked, so special is checked again; tapping special clears A and B.
        if (pair.isChecked() && !isNoLimit(pair)) {
            pair.setChecked(false);
        } else {
            pair.setChecked(true);
        }

        if (!pair.isChecked()) {
            boolean flag = true;
            for (KeyValue<String, T> temp : data) {
                if (!isNoLimit(temp) && temp.isChecked()) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                for (KeyValue<String, T> temp : data) {
                    if (isNoLimit(temp)) {
                        temp.setChecked(true);
                    }
                }
            }
        } else {
            // Only the first pair with the special key is cleared, since the loop breaks there.
            if (!isNoLimit(pair)) {
                for (KeyValue<String, T> temp : data) {
                    if (isNoLimit(temp)) {
                        temp.setChecked(false);
                        break;
                    }
                }
            } else {
                for (KeyValue<String, T> temp : data) {
                    if (!isNoLimit(temp)) {
                        temp.setChecked(false);
                    }
                }
            }
        }
    }

    private boolean isNoLimit(KeyValue<String, T> pair) {
        return !StringUtils.isEmpty(noLimitText) && noLimitText.equals(pair.getKey());
    }

    public boolean isContainNoLimit() {
        return !StringUtils.isEmpty(noLimitText);
    }

    public KeyValue<String, T> getNoLimitItem() {
        if (isContainNoLimit()) {
            for (KeyValue<String, T> pair : data) {
                if (isNoLimit(pair)) {
                    return pair;
                }
            }
        }
        return null;
    }

}
