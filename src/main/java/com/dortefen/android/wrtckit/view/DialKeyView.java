package com.dortefen.android.wrtckit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone keypad: a grid of the twelve keys, each key's text under "name".
 */
public class DialKeyView extends FrameLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};

    private final GridView gridView;
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();

    public DialKeyView(Context context) {
        this(context, null);
    }

    public DialKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String key : KEYS) {
            Map<String, String> value = new HashMap<>();
            value.put("name", key);
            valueList.add(value);
        }
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    public GridView getGridView() {
        return gridView;
    }
}
