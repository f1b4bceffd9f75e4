package com.solrino.buyerphone.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnero.homemodule.pojo.RespUniqueId;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单号二维码: the QR code of a bought car's order number, asked of the server by the car (extra publishId).
 */
public class UiUniqueCode extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private static final int CODE_SIZE = 240;

    private TextView carTitleText;
    private ImageView codeImage;
    private TextView orderNoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_unique_code);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("订单二维码");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        carTitleText = (TextView) findViewById(R.id.uitv_car_title);
        codeImage = (ImageView) findViewById(R.id.uiiv_unique_code);
        orderNoText = (TextView) findViewById(R.id.uitv_order_no);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("publishId", getIntent().getStringExtra("publishId"));
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.UNIQUE_CODE, 14106, StringUtils.joinJson(params), false, RespUniqueId.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        cancelCommonProgressDialog();
        RespUniqueId car = (RespUniqueId) respBean.getData();
        if (respBean.getCode() != 0 || car == null) {
            ToastUtil.showToast(respBean.getMsg());
            return;
        }
        carTitleText.setText(car.getAuctionTitle());
        orderNoText.setText(StringUtils.joinStr("订单号 ", car.getOrderSerial()));
        try {
            BitMatrix matrix = new QRCodeWriter().encode(car.getOrderSerial(), BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE);
            int[] pixels = new int[CODE_SIZE * CODE_SIZE];
            for (int y = 0; y < CODE_SIZE; y++) {
                for (int x = 0; x < CODE_SIZE; x++) {
                    pixels[y * CODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            codeImage.setImageBitmap(Bitmap.createBitmap(pixels, CODE_SIZE, CODE_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
