package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The plate's province picker of the violation check: a grid of the provinces' one-character abbreviations; a tap
 * hands the chosen one to setProvinceText, which the page overrides, and closes the dialog.
 */
public class LllegalCustomDialog extends Dialog {
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
            "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    public LllegalCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, PROVINCES));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setProvinceText(PROVINCES[position]);
            dismiss();
        });
        setContentView(grid);
    }

    /** The chosen province's abbreviation. */
    public void setProvinceText(CharSequence text) {
    }
}
