/*
 * Shows the no-result page of the maintenance query under the title 查维保, with a fixed image and
 * the message passed in the msg extra. The title's back button finishes the screen.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;

public class UiMaintenanceNoResult extends BaseUi  implements MyCommonTitle.OnTitleClickListener{

    private ImageView resultImage;
    private TextView resultText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_maintenance_query_result);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();

        resultImage = findViewById(R.id.uiiv_image);
        resultText = findViewById(R.id.uitv_text1);
        title.setLeftBtnVisible(true);
        title.setRightTextVisible(false);
        title.setRightBtnVisible(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String text = intent.getStringExtra("msg");

        title.setTitle("查维保");
        // A missing msg extra shows empty text instead of null.
        resultText.setText(text ==null?"":text);
        resultImage.setImageResource(R.drawable.ud_maintenance_no_result);
    }

    @Override
    protected void initListener() {
        // Registers this screen for title clicks; only the left button does anything.
        title.setmOnClickCallBackListener(this);

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
