package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LllegalCustomDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * 车源订阅-添加号牌: the plates a subscription takes, as the "map" of province to letters it is given (全部: the whole
 * province). The province button picks the province, the letter grid ticks its letters or 全部 (which stands alone);
 * 确定 hands the "map" back with RESULT_OK.
 */
@Route(path = "/App/AddPlateNumber")
public class UiAddPlateNumber extends BaseUi {
    private static final String ALL = "全部";
    private static final String[] LETTERS = {ALL, "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final HashMap<String, TreeSet<String>> map = new HashMap<>();
    private String province = "京";
    private Button provinceButton;
    private GridView letterGrid;
    private LllegalCustomDialog provinceDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_add_plate_number);
        HashMap<String, TreeSet<String>> given = (HashMap<String, TreeSet<String>>) getIntent().getSerializableExtra("map");
        if (given != null) {
            for (Map.Entry<String, TreeSet<String>> entry : given.entrySet()) {
                map.put(entry.getKey(), new TreeSet<>(entry.getValue()));
                province = entry.getKey();
            }
        }
        initView();
        initListener();
        showLetters();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("添加号牌");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(true);
        title.setRightText("确定");
        provinceButton = findViewById(R.id.uibtn_carip);
        provinceButton.setText(province);
        letterGrid = findViewById(R.id.uigv_letter);
        letterGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        letterGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, LETTERS));
        provinceDialog = new LllegalCustomDialog(this, R.style.ui_grid_numberplate_theme) {
            @Override
            public void setProvinceText(CharSequence text) {
                province = text.toString();
                provinceButton.setText(text);
                showLetters();
            }
        };
        provinceDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initListener() {
        provinceButton.setOnClickListener(this);
        letterGrid.setOnItemClickListener((parent, view, position, id) -> onLetterClick(position));
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("map", map);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.uibtn_carip) {
            provinceDialog.show();
        }
    }

    /** The grid has just ticked or unticked the letter: 全部 takes the letters' place, a letter takes 全部's. */
    private void onLetterClick(int position) {
        TreeSet<String> letters = map.containsKey(province) ? map.get(province) : new TreeSet<>();
        if (letterGrid.isItemChecked(position)) {
            if (position == 0) {
                letters.clear();
            } else {
                letters.remove(ALL);
            }
            letters.add(LETTERS[position]);
        } else {
            letters.remove(LETTERS[position]);
        }
        if (letters.isEmpty()) {
            map.remove(province);
        } else {
            map.put(province, letters);
        }
        showLetters();
    }

    private void showLetters() {
        TreeSet<String> letters = map.get(province);
        for (int i = 0; i < LETTERS.length; i++) {
            letterGrid.setItemChecked(i, letters != null && letters.contains(LETTERS[i]));
        }
    }
}
