/*
 * Shows a read-only summary of one vehicle, filled from a JSON string passed in the "obj" intent
 * extra. onCreate sets the layout and then calls initView, initListener and initData in that
 * order, because initData writes into the views that initView looks up. initData parses the JSON
 * with Gson into a RespUniqueId, fills each text view, maps the use-type code to a label and
 * passes the image list to showImages. showImages builds a horizontal thumbnail strip whose taps
 * open UiAuctionGallery. onResume and onPause report the page to Umeng analytics under one fixed
 * page name.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import air.com.wuba.cardealertong.car.android.widgets.HorizontalListView;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.library.util.AppLog;
import com.evnero.homemodule.pojo.RespUniqueId;

import java.util.Arrays;
import java.util.List;

@Route(path = "/App/CarInfoForSweep")
public class UiCarinfoForSweep extends BaseUi {

    private TextView parkingNumberView;//车位号
    private TextView auctionTitleView;//拍卖标题
    private TextView licenseNumberView;//车牌号
    private TextView mileageView;//表显里程
    private TextView ownNatureView;//权属性质
    private TextView useNatureView;//使用性质
    private TextView annualDetectionView;//年检有效期
    private TextView registDateView;//注册日期
    // 横向列表
    private HorizontalListView carImageList;
    /**
     * Thumbnail URLs after the rewrite in showImages; kept as a field so the item click listener
     * passes the same array to the gallery.
     */
    private String[] imageUrls;
    /**
     * 页面名称
     */
    private static final String pageName = "扫一扫-已检测未发布显示页面";
    /**
     * Indexed by the numeric use-type code from the response: code 0 gives the first label and 4
     * the last, and useTypeName returns an empty string outside 0..4.
     */
    private String[] carUseTypeNames = {
            "非营运", "营运", "营转非", "租赁", "租赁公司非营运"
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_carinfo_for_sweep);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar("车辆信息");
        carImageList = (HorizontalListView) findViewById(R.id.ui_carinfo_hlv);
        parkingNumberView = (TextView) findViewById(R.id.ui_carinfo_tv_car_park);
        auctionTitleView = (TextView) findViewById(R.id.ui_carinfo_tv_car_info);
        licenseNumberView = (TextView) findViewById(R.id.ui_carinfo_tv_car_num);
        mileageView = (TextView) findViewById(R.id.ui_carinfo_tv_car_mileage);
        ownNatureView = (TextView) findViewById(R.id.ui_carinfo_tv_own_nature);
        useNatureView = (TextView) findViewById(R.id.ui_carinfo_tv_use_nature);
        annualDetectionView = (TextView) findViewById(R.id.ui_carinfo_tv_limited_status);
        registDateView = (TextView) findViewById(R.id.ui_carinfo_tv_factory_date);
    }

    /**
     * Shows only the back button; both right-side controls are hidden because this page has no
     * action there.
     */
    private void initTitleBar(String text) {
        title.setTitle(text);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                UiCarinfoForSweep.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Any exception below aborts the remaining setText calls and is only logged, so the page
        // stays partly filled. A missing extra makes Gson return null and fails on the first
        // getter, and a null image list fails in showImages.
        try {

            String obj = getIntent().getStringExtra("obj");
            Gson gson = new Gson();
            RespUniqueId respUniqueId = gson.fromJson(obj, RespUniqueId.class);
            parkingNumberView.setText("车位号:" + respUniqueId.getParkingNumber());
            auctionTitleView.setText(respUniqueId.getAuctionTitle());
            licenseNumberView.setText(respUniqueId.getLicenseNumber());
            mileageView.setText(respUniqueId.getMileage() + "公里");
            // Owner codes "0" and "1" choose private or corporate wording; any other value,
            // including null, leaves the view's layout text untouched.
            if ("0".equals(respUniqueId.getCarOwner())){
                ownNatureView.setText("私户");
            }else  if ("1".equals(respUniqueId.getCarOwner())){
                ownNatureView.setText("公户");
            }
            useNatureView.setText(useTypeName(respUniqueId.getCarUseType()));
            annualDetectionView.setText(respUniqueId.getAnnualDetectionDate());
            registDateView.setText(respUniqueId.getRegistDate());
            showImages(respUniqueId.getImgs());

        } catch (Exception e) {
            AppLog.e("UiCarInfoForSweep", e.getMessage());
        }

    }

    /**
     * Parses the code as an int and uses it as an index: "2" gives the third label, while "7",
     * "abc" or null give an empty string. Integer.parseInt also throws NumberFormatException for
     * null, so that case is logged too.
     */
    private String useTypeName(String type) {
        try {
            int index = Integer.parseInt(type);
            if (index >= 0 && index < carUseTypeNames.length) {
                return carUseTypeNames[index];
            }
        } catch (NumberFormatException e) {
            AppLog.e("UiCarInfoForSweep", e.getMessage());
        }
        return "";
    }
    // 展示拍卖图片
    private void showImages(List<String> images) {
        int size = images.size();
        imageUrls = new String[size];
        for (int i = 0; i < size; i++) {
            // URLs containing "58cdn" are used as-is. Every other URL has each ".jpg" replaced, so
            // "a/b.jpg" becomes "a/b_middle.jpg", and a URL without ".jpg" passes through
            // unchanged.
            if (images.get(i).contains("58cdn")) {
                // 58cdn 的图片保持原地址
                imageUrls[i] = images.get(i);
            } else {
                imageUrls[i] = images.get(i)
                        .replace(".jpg", "_middle.jpg");
            }
        }
        com.solrino.base.adapter.common.CommonAdapter adapter = new com.solrino.base.adapter.common.CommonAdapter<String>(this, Arrays.asList(imageUrls),
                R.layout.ui_horizontal_list_item) {
            @Override
            public void convert(com.solrino.base.adapter.common.ViewHolder holder, String img) {
                holder.setImageUrl(img, R.drawable.img_no_car, R.id.id_list_item_iv);
            }
        };
        carImageList.setAdapter(adapter);
        carImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the whole rewritten URL array plus the tapped position, so the gallery can
                // open at that image.
                Intent intent = new Intent(getApplicationContext(), UiAuctionGallery.class);
                intent.putExtra("urls", imageUrls);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 手动统计页面
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 手动统计页面
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }


}
