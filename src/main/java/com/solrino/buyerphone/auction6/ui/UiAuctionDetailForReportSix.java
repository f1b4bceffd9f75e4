package com.solrino.buyerphone.auction6.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.solrino.base.api.ApiConstants.Api;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.auction6.adapter.AbnormalRecycleViewAdapter;
import com.solrino.buyerphone.auction6.adapter.CarConfigAdapter;
import com.solrino.buyerphone.auction6.adapter.DefectsSpotViewEntityPageAdapter;
import com.solrino.buyerphone.auction6.adapter.DefectsSpotViewPageAdapter;
import com.solrino.buyerphone.auction6.adapter.FormalitiesPhotoAdapter;
import com.solrino.buyerphone.auction6.bean.CarConfigInfoBean;
import com.solrino.buyerphone.auction6.bean.CarConfigInfoListBean;
import com.solrino.buyerphone.auction6.bean.CarPicsInfo;
import com.solrino.buyerphone.auction6.bean.ConfigItemBean;
import com.solrino.buyerphone.auction6.bean.DetectClass;
import com.solrino.buyerphone.auction6.bean.PublishReportVo;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 六类报告车辆详情：按 auctionId 取在售车辆（Api.auctionInfo）及其车源的在售报告（Api.pubInfo，PublishReportVo），
 * 展示车辆图片、配置、手续照片、车况检测的瑕疵点与异常图片；点图片进入 UiAuctionGalleryForReportSix。
 * 取不到车辆或车辆不是六类报告时提示后关闭。
 */
public class UiAuctionDetailForReportSix extends BaseUi {
    private static final int REQUEST_DETAIL = 13048;
    private static final int REQUEST_REPORT = 13054;
    /** 瑕疵图宽高比，报告未给出时使用 */
    private static final double DEFAULT_RATIO = 1.5;

    private String auctionId;
    private String carName;
    private DetailPicturesBean pictures;

    private TextView titleText;
    private TextView nameText;
    private TextView priceText;
    private ViewPager picturesPager;
    private ViewPager formalitiesPager;
    private ViewPager defectSpotsPager;
    private ViewPager abnormalPhotosPager;
    private RecyclerView configList;
    private RecyclerView abnormalList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction_detail_for_report_six);
        auctionId = getIntent().getStringExtra("auctionId");
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = findViewById(R.id.id_detail_title_tv_text);
        nameText = findViewById(R.id.id_car_basic_info_tv_name);
        priceText = findViewById(R.id.id_report_six_tv_price);
        picturesPager = findViewById(R.id.id_report_six_vp_pictures);
        formalitiesPager = findViewById(R.id.id_report_six_vp_formalities);
        defectSpotsPager = findViewById(R.id.id_report_six_vp_defect_spots);
        abnormalPhotosPager = findViewById(R.id.id_report_six_vp_abnormal_photos);
        configList = findViewById(R.id.id_report_six_rv_config);
        abnormalList = findViewById(R.id.id_report_six_rv_abnormal);
        configList.setLayoutManager(new LinearLayoutManager(this));
        abnormalList.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_detail_title_iv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(REQUEST_DETAIL, Api.auctionInfo, map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_detail_title_iv_left) {
            finish();
        }
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        if (super.handleErrorWhat(msg)) {
            return true;
        }
        try {
            if (msg.what == REQUEST_DETAIL) {
                onDetailResult(new JSONObject(new String((byte[]) msg.obj)));
            } else if (msg.what == REQUEST_REPORT) {
                onReportResult(new JSONObject(new String((byte[]) msg.obj)));
            }
        } catch (JSONException e) {
            AppLog.e("BaseUi", e.getMessage());
        }
        return false;
    }

    private void onDetailResult(JSONObject json) {
        int result = json.optInt("result");
        if (result != 0) {
            showInfoDialog(result == 3 ? "抱歉，该车辆已经加价结束！" : "抱歉，不能获取到加价信息！");
            exitAfterDelay();
            return;
        }
        RespAuctionDetail detail = new Gson().fromJson(json.optString("data"), RespAuctionDetail.class);
        if (detail == null || detail.getState() == null) {
            ToastUtil.showToast("亲，当前出价结束，请看看其他车辆吧！");
            exitAfterDelay();
            return;
        }
        if (!"6".equals(detail.getSourceFrom())) {
            showInfoDialog("报告类型错误！");
            exitAfterDelay();
            return;
        }
        carName = detail.getAuctionName();
        titleText.setText(detail.getChannelName());
        nameText.setText(carName);
        priceText.setText("起步价：" + detail.getStartPrice() + "万");

        HashMap<String, String> map = new HashMap<>();
        map.put("req", "{\"carSourceID\":\"" + detail.getCarSourceID() + "\",\"auctionId\":\"" + auctionId + "\"}");
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        mPostWrapper.post(REQUEST_REPORT, Api.pubInfo, map);
    }

    private void onReportResult(JSONObject json) {
        PublishReportVo report = json.optInt("result") != 0 ? null
                : new Gson().fromJson(json.optString("data"), PublishReportVo.class);
        if (report == null) {
            ToastUtil.showToast("车辆报告返回数据错误");
            return;
        }
        if (!TextUtils.isEmpty(report.getNameInfo())) {
            carName = report.getNameInfo();
            nameText.setText(carName);
        }
        pictures = galleryPictures(report);

        FormalitiesPhotoAdapter carPhotos = new FormalitiesPhotoAdapter(report.getCarConfigPicsInfo(), this);
        carPhotos.setOnClickListener(() -> openGallery(pictures.getConfigPicsStartIndex() + picturesPager.getCurrentItem()));
        picturesPager.setAdapter(carPhotos);

        FormalitiesPhotoAdapter papers = new FormalitiesPhotoAdapter(report.getCarProcedurePicsInfo(), this);
        papers.setOnClickListener(() -> openGallery(pictures.getFormalitiesPicsStartIndex() + formalitiesPager.getCurrentItem()));
        formalitiesPager.setAdapter(papers);

        configList.setAdapter(new CarConfigAdapter(this, configItems(report.getConfigInfoList())));

        List<DetectClass> conditions = new ArrayList<>(report.getInjuryConditions());
        conditions.addAll(report.getCarConditions());
        double ratio = conditions.isEmpty() ? 0 : AuctionUtils.stringToDouble(conditions.get(0).getImageRatioXY());
        defectSpotsPager.setAdapter(new DefectsSpotViewPageAdapter(conditions, this, ratio > 0 ? ratio : DEFAULT_RATIO));

        List<CarPicsInfo> abnormal = new ArrayList<>();
        for (CarPicsInfo info : report.getCarConfigPicsInfo()) {
            if (!TextUtils.isEmpty(info.getPoint())) {
                abnormal.add(info);
            }
        }
        DefectsSpotViewEntityPageAdapter abnormalPhotos = new DefectsSpotViewEntityPageAdapter(abnormal, this, DEFAULT_RATIO);
        abnormalPhotos.setOnClickListener(() -> abnormalPhotosPager.setVisibility(View.GONE));
        abnormalPhotosPager.setAdapter(abnormalPhotos);
        AbnormalRecycleViewAdapter abnormalAdapter = new AbnormalRecycleViewAdapter(this, abnormal);
        abnormalAdapter.setOnImageClick(info -> {
            abnormalPhotosPager.setVisibility(View.VISIBLE);
            abnormalPhotosPager.setCurrentItem(abnormal.indexOf(info));
        });
        abnormalList.setAdapter(abnormalAdapter);
    }

    /** 配置分组：组名为标题行，其下各配置项为内容行 */
    private static List<ConfigItemBean> configItems(List<CarConfigInfoListBean> groups) {
        List<ConfigItemBean> items = new ArrayList<>();
        if (groups == null) {
            return items;
        }
        for (CarConfigInfoListBean group : groups) {
            items.add(new ConfigItemBean(group.configName));
            if (group.configInfos == null) {
                continue;
            }
            for (int i = 0; i < group.configInfos.size(); i++) {
                CarConfigInfoBean info = group.configInfos.get(i);
                items.add(new ConfigItemBean(1, info.itemName, i == 0));
            }
        }
        return items;
    }

    /** 图片浏览页的数据：车辆图片在前，手续图片随后 */
    private static DetailPicturesBean galleryPictures(PublishReportVo report) {
        DetailPicturesBean bean = new DetailPicturesBean();
        bean.setConfigPics(galleryPictures(report.getCarConfigPicsInfo()));
        bean.setFormalitiesPics(galleryPictures(report.getCarProcedurePicsInfo()));
        bean.setVideoPics(new ArrayList<>());
        bean.initOtherData(2);
        return bean;
    }

    private static ArrayList<RespDetailPictureBean> galleryPictures(List<CarPicsInfo> infos) {
        ArrayList<RespDetailPictureBean> list = new ArrayList<>();
        for (CarPicsInfo info : infos) {
            RespDetailPictureBean picture = new RespDetailPictureBean(info.getPicDes(), info.getFileName(), info.getPicDes());
            picture.setFileType(info.getCarPicsType());
            picture.setPoint(info.getPoint());
            picture.setTag(info.getTag());
            picture.setColor(info.getColor());
            list.add(picture);
        }
        return list;
    }

    private void openGallery(int index) {
        pictures.setCurIndex(index);
        Intent intent = new Intent(this, UiAuctionGalleryForReportSix.class);
        intent.putExtra(UiAuctionGalleryForReportSix.KEY, pictures);
        intent.putExtra("carName", carName);
        startActivity(intent);
    }

    /** 自动消失的提示框 */
    private void showInfoDialog(final String tips) {
        new UxinDialog(this, R.layout.ui_uxindialog_default, 2000, new UxinDialog.OnDialogCreatedListener() {
            @Override
            public void onDialogCreated(Dialog dialog) {
                ((TextView) dialog.findViewById(R.id.tv_uxindialog_info)).setText(tips);
            }
        }).show();
    }

    private void exitAfterDelay() {
        mHandler.postDelayed(this::finish, 1000L);
    }
}
