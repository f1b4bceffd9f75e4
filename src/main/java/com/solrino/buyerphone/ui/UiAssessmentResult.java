/*
 * Activity that shows the result of a used-car price check, taking the query (car, mileage code,
 * city, registration date, condition) from the launching Intent. initView sends a curve request
 * (what 13035) and a recent-deals request (what 13034) through the inherited mPostWrapper; the
 * accuracy radios send a third (what 13036). Responses come back through handleErrorWhat, which
 * routes each body by its what code to msgCurve, handleUxpPrice or handleAccuracyResult. msgCurve
 * fills the residual-time labels, stock months, prices, positioned price labels and shortage
 * score, while handleUxpPrice feeds the deal list through priceInfoAdapter. One LoadingDialog is
 * shared by all requests.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.charts.AreaChartView;
import com.solrino.buyerphone.charts.BarChartView;
import com.solrino.buyerphone.charts.ChartData;
import com.solrino.buyerphone.charts.ChartSeries;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.Assessment;
import com.solrino.buyerphone.dao.AssessmentDao;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.ui.bean.RespCurve;
import com.solrino.buyerphone.ui.bean.RespCurvePrice;
import com.solrino.buyerphone.ui.bean.RespCurveStock;
import com.solrino.buyerphone.ui.bean.RespUxpPrice;
import com.solrino.buyerphone.ui.bean.RespUxpPriceInfo;
import com.solrino.buyerphone.ui.bean.detail.ReqSaveAccuracy;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.ToastUtil;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查价格查询结果
 * 
 * @Description: 查价格-查询结果
 */
public class UiAssessmentResult extends BaseUi {
    /**
     * Created in initView and used by msgCurve and handleUxpPrice to map response JSON onto the
     * bean classes, so neither parser may run before initView.
     */
    private Gson gson = null;

    private RelativeLayout allLayout;
    private ImageView noNetImageView;

    private ImageView brandLogoView;
    private TextView carNameText;
    private TextView carInfoText;

    private TextView shougouPriceText;
    private TextView lingshouPriceText;

    private TextView timeText1,timeText2,timeText3,timeText4,timeText5,timeText6,timeText7;
    private DisplayImageOptions displayOptions;
    private String carSourceId;

    private TextView stockNumText1,stockNumText2,stockNumText3,stockNumText4,stockNumText5,stockNumText6;

    private TextView stockMonthText1,stockMonthText2,stockMonthText3,stockMonthText4,stockMonthText5,stockMonthText6;

    private ImageView scoreIcon;
    private TextView scoreText;
    private TextView scoreDescText;
    private View blueBg;
    private View orangeBg;
    private TextView blueText;
    private TextView orangeText;
    private TextView lingshouNowText;
    private TextView shouguoNowText;

    private RadioButton accurateRadio;
    private RadioButton inaccurateRadio;
    private Button checkNextButton;
    private TextView uxpNumText;
    private TextView nullText;
    private View line5View;
    private View priceCurveView;
    private TextView priceCurveNoDataText;
    private View barChartView;
    private TextView barNoDataText;
    private ListView dataListView;
    private TextView noNetText;
    private ImageLoader imageLoader;

    private String cityname;
    private String carname, mileage, provincename;
    private String cityid;
    private String cartrimid;
    private String buycardate;

    /**
     * Set to "" in initView when the Intent has no "carcondition" extra, so both the curve request
     * and the saved Assessment record get an empty string rather than null.
     */
    private String carcondition;

    /**
     * Read from the "history" extra, false when absent. When true, showCarInfo always shows the
     * registration date, and the price-list response does not write a new Assessment record.
     */
    private Boolean historyFlag;

    /**
     * Only compared with "assessment" in showCarInfo; any other value takes the branch that checks
     * year.
     */
    private String from;

    /**
     * Backing list of the deals ListView. handleUxpPrice replaces this reference and then passes
     * the new list to priceInfoAdapter.setData, because reassigning the field alone would not
     * reach the adapter.
     */
    private List<RespUxpPriceInfo> priceInfoList = new ArrayList<RespUxpPriceInfo>();
    private CommonAdapter<RespUxpPriceInfo> priceInfoAdapter = null;
    private ChartData chartData = new ChartData();
    
    private LinkedList<String> chartLabels = new LinkedList<String>();
    private LinkedList<ChartSeries> chartSeriesList = new LinkedList<ChartSeries>();

    private static final String PAGE_NAME = "查价格-查询结果页面";
    /**
     * Text size applied only to stock counts that are zero. It is set by initDensityTextSize from
     * the screen density and must be set before a curve response is handled.
     */
    private int TEXT;
    private float density;
    public static final String TAG = UiAssessmentResult.class
	    .getSimpleName();

    /**
     * Only checked for emptiness in showCarInfo, where an empty value shows the unregistered text
     * instead of buycardate.
     */
    private String year;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView reads the Intent and sends the requests, initListener wires
        // clicks and the title bar, and initData creates the adapter that handleUxpPrice later
        // updates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_assessmentresult);
        initView();
        initListener();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle(getResources().getString(R.string.us_check_result));
        gson = new Gson();
        dataListView = (ListView) findViewById(R.id.uilv_data);
        allLayout = (RelativeLayout) findViewById(R.id.uirl_all);
        noNetImageView = (ImageView) findViewById(R.id.uiiv_no_net);
        uxpNumText = (TextView) findViewById(R.id.uitv_uxp_num);
        noNetText = (TextView) findViewById(R.id.uitv_no_net);
        // curve
        carNameText = (TextView) findViewById(R.id.uitv_carname);
        brandLogoView = (ImageView) findViewById(R.id.uiIv_logo);
        carInfoText = (TextView) findViewById(R.id.uitv_carinfo);
        shougouPriceText = (TextView) findViewById(R.id.uitv_shougou);
        lingshouPriceText = (TextView) findViewById(R.id.uitv_lingshou);
        checkNextButton = (Button) findViewById(R.id.uibtn_checknext);
        nullText = (TextView) findViewById(R.id.uitv_null);
        line5View = findViewById(R.id.uiv_line5);
        priceCurveView = findViewById(R.id.uiv_price_curve);
        priceCurveNoDataText = (TextView) findViewById(R.id.uiv_price_curve_nodata);
        priceCurveView=new AreaChartView(this);

        // 柱状图
        barChartView = findViewById(R.id.uiv_bar);
        barNoDataText = (TextView) findViewById(R.id.uitv_bar_nodata);
        barChartView=new BarChartView(this);

        lingshouNowText = (TextView) findViewById(R.id.uitv_lingshou_now);
        shouguoNowText = (TextView) findViewById(R.id.uitv_shouguo_now);

        timeText1 = (TextView) findViewById(R.id.uiv_time1);
        timeText2 = (TextView) findViewById(R.id.uiv_time2);
        timeText3 = (TextView) findViewById(R.id.uiv_time3);
        timeText4 = (TextView) findViewById(R.id.uiv_time4);
        timeText5 = (TextView) findViewById(R.id.uiv_time5);
        timeText6 = (TextView) findViewById(R.id.uiv_time6);
        timeText7 = (TextView) findViewById(R.id.uiv_time7);

        stockNumText1 = (TextView) findViewById(R.id.uitv_num1);
        stockNumText2 = (TextView) findViewById(R.id.uitv_num2);
        stockNumText3 = (TextView) findViewById(R.id.uitv_num3);
        stockNumText4 = (TextView) findViewById(R.id.uitv_num4);
        stockNumText5 = (TextView) findViewById(R.id.uitv_num5);
        stockNumText6 = (TextView) findViewById(R.id.uitv_num6);

        stockMonthText1 = (TextView) findViewById(R.id.uiv_month1);
        stockMonthText2 = (TextView) findViewById(R.id.uiv_month2);
        stockMonthText3 = (TextView) findViewById(R.id.uiv_month3);
        stockMonthText4 = (TextView) findViewById(R.id.uiv_month4);
        stockMonthText5 = (TextView) findViewById(R.id.uiv_month5);
        stockMonthText6 = (TextView) findViewById(R.id.uiv_month6);

        scoreIcon = (ImageView) findViewById(R.id.uiiv_score);
        scoreText = (TextView) findViewById(R.id.uitv_score);
        scoreDescText = (TextView) findViewById(R.id.uitv_score_txt);
        blueBg = findViewById(R.id.uiv_blue_bg);
        orangeBg = findViewById(R.id.uiv_orange_bg);
        blueText = (TextView) findViewById(R.id.uiv_blue_txt);
        orangeText = (TextView) findViewById(R.id.uiv_orange_txt);

        // 准确 / 不准确
        accurateRadio = (RadioButton) findViewById(R.id.uirb_zhunque);
        inaccurateRadio = (RadioButton) findViewById(R.id.uirb_buzhunque);

        // intent
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // curve
        carname = intent.getStringExtra("carname");
        mileage = intent.getStringExtra("mileage");
        provincename = intent.getStringExtra("provincename");
        cityname = intent.getStringExtra("cityname");
        cityid = intent.getStringExtra("cityid");
        cartrimid = intent.getStringExtra("cartrimid");
        carSourceId = intent.getStringExtra("carsourceid");
        buycardate = intent.getStringExtra("buycardate");
        year = intent.getStringExtra("year");
        if (intent.getStringExtra("carcondition") == null) {
            carcondition = "";
        } else {
            carcondition = intent.getStringExtra("carcondition");
        }

        historyFlag = intent.getBooleanExtra("history", false);

        // TEXT is computed here, before requestCurve is sent, so the zero-stock labels in msgCurve
        // get a density-based size.
        initDensityTextSize();

        // Both requests call showLoading on the same dialog, so whichever response arrives first
        // dismisses it in handleErrorWhat.
        requestCurve();
        showCarInfo();
        requestPriceList();

        // msgCurve loads the brand logo through imageLoader, so imageLoader has to be set here
        // before a curve response is handled.
        imageLoader = ImageLoader.getInstance();
        // Create global configuration and initialize ImageLoader with this
        // configuration
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(getApplicationContext());
        imageLoader.init(config);

        // A missing or failed logo URL falls back to the default car drawable, and loaded images
        // are cached in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ud_logo_car)
                .showImageOnFail(R.drawable.ud_logo_car).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Makes the car name focusable and asks for focus so that the screen opens with focus on
        // the car name.
        carNameText.setFocusable(true);
        carNameText.setFocusableInTouchMode(true);
        carNameText.requestFocus();

    }

    @Override
    protected void initListener() {

        // The no-network text acts as a retry button, but onClick resends only the price-list
        // request, not the curve request.
        noNetText.setOnClickListener(this);
        accurateRadio.setOnClickListener(this);
        inaccurateRadio.setOnClickListener(this);
        checkNextButton.setOnClickListener(this);
        
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
	    @Override
	    public void onLeftClick() {
		finish();

	    }

	    @Override
	    public void onRightClick() {

	    }
	});
    }

    @Override
    protected void initData() {
        // Each deal row combines four fields into one info line: the registration date, then the
        // mileage with the ten-thousand-km unit, then the city. The deal time and the bid price in
        // ten-thousand units fill the other two views.
        dataListView.setAdapter(priceInfoAdapter = new CommonAdapter<RespUxpPriceInfo>(
                getApplicationContext(),
                priceInfoList,
                R.layout.ui_assessmentresult_uxp_item) {

            @Override
            public void convert(ViewHolder helper, RespUxpPriceInfo item) {
                helper.setText(R.id.uitv_title, item.getModel());
                helper.setText(R.id.uitv_info, item.getBuycardate() + "上牌  "
                        + item.getMileage() + "万公里  " + item.getCityname());
                helper.setText(R.id.uitv_deal, item.getCompeletetime() + "成交");
                helper.setText(R.id.uitv_price, item.getBidprice() + "万");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The accurate radio sends 0 and the inaccurate radio sends 1 to saveAccuracy. The
        // next-check button opens UiAssessment by its class name.
        if (id == R.id.uitv_no_net) {
            requestPriceList();
        } else if (id == R.id.uirb_zhunque) {
            saveAccuracy(0);
        } else if (id == R.id.uirb_buzhunque) {
            saveAccuracy(1);
        } else if (id == R.id.uibtn_checknext) {
            startTargetActivity("com.solrino.buyerphone.ui.UiAssessment", true,
                    false, true, null, -1);
        }
    }

    /**
     * Builds the info line under the car name from the mileage code, the registration date and the
     * city. There are three routes: history entries, entries from "assessment", and other entries,
     * which depend on whether year is empty.
     */
    private void showCarInfo() {
        String carmileage = "";
        // Codes "1" to "6" map to mileage ranges, from under 10,000 km up to over 200,000 km; any
        // other code leaves the range text empty.
        if (mileage.equals("1")) {
            carmileage = "1万公里以内";
        } else if (mileage.equals("2")) {
            carmileage = "1-3万公里";
        } else if (mileage.equals("3")) {
            carmileage = "3-6万公里";
        } else if (mileage.equals("4")) {
            carmileage = "6-10万公里";
        } else if (mileage.equals("5")) {
            carmileage = "10-20万公里";
        } else if (mileage.equals("6")) {
            carmileage = "20万公里以上";
        }
        String cityname2 = cityname;
        String carmile = carmileage;// 公里

        carNameText.setText(carname);
        
        if (historyFlag) {
            // A 7-character date is shown whole and a longer one is cut to its first 8 characters.
            // A date shorter than 7 characters matches neither branch and leaves carInfoText
            // unchanged.
            if (buycardate.length() == 7) {
                carInfoText.setText(buycardate.substring(0, 7) + "上牌  "
                        + carmile + "  " + cityname2);
            } else if (buycardate.length() > 7) {
                carInfoText.setText(buycardate.substring(0, 8) + "上牌  "
                        + carmile + "  " + cityname2);
            }
        } else {
            if (from.equals("assessment")) {
                if (buycardate.length() == 7) {
                    carInfoText.setText(buycardate.substring(0, 7) + "上牌  "
                            + carmile + "  " + cityname2);
                } else if (buycardate.length() > 7) {
                    carInfoText.setText(buycardate.substring(0, 8) + "上牌  "
                            + carmile + "  " + cityname2);
                }
            } else {
                // With no year, the line shows the unregistered label plus mileage and city, and
                // buycardate is not read.
                if (StringUtils.isNullOrEmpty(year)) {
                    carInfoText.setText("  未上牌  " + carmile + "  " + cityname2);
                } else {
                    if (buycardate.length() == 7) {
                        carInfoText.setText(buycardate.substring(0, 7) + "上牌  "
                                + carmile + "  " + cityname2);
                    } else if (buycardate.length() > 7) {
                        carInfoText.setText(buycardate.substring(0, 8) + "上牌  "
                                + carmile + "  " + cityname2);
                    }
                }
            }
        }
    }

    /**
     * Parses the curve response and fills the chart labels, prices and shortage score. Each
     * section depends on the exact list sizes: residual must hold 9 entries and stock must hold 6,
     * otherwise the matching no-data text is shown instead.
     */
    private void msgCurve(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int temp = json.getInt("result");
            // Any result value other than 0 leaves every view as it was, with no message shown.
            if (temp == 0) {
                String result = json.getString("data");
                RespCurve respCurve = gson.fromJson(result,
                        new TypeToken<RespCurve>() {
                        }.getType());
                imageLoader.displayImage(respCurve.getBrandLogo(), brandLogoView,
                        displayOptions);

                // Of the 9 residual entries only indices 1 to 7 label the time axis; entries 0 and
                // 8 are not shown.
                if (respCurve.getResidual().size() == 9) {
                    timeText1.setText(respCurve.getResidual().get(1).getResidualTime());
                    timeText2.setText(respCurve.getResidual().get(2).getResidualTime());
                    timeText3.setText(respCurve.getResidual().get(3).getResidualTime());
                    timeText4.setText(respCurve.getResidual().get(4).getResidualTime());
                    timeText5.setText(respCurve.getResidual().get(5).getResidualTime());
                    timeText6.setText(respCurve.getResidual().get(6).getResidualTime());
                    timeText7.setText(respCurve.getResidual().get(7).getResidualTime());
                }else {
                    priceCurveNoDataText.setVisibility(View.VISIBLE);
                }
                
                if (respCurve.getStock().size() == 6) {
                   stockMonthText1.setText(respCurve.getStock().get(0).getStockTime());
                   stockMonthText2.setText(respCurve.getStock().get(1).getStockTime());
                   stockMonthText3.setText(respCurve.getStock().get(2).getStockTime());
                   stockMonthText4.setText(respCurve.getStock().get(3).getStockTime());
                   stockMonthText5.setText(respCurve.getStock().get(4).getStockTime());
                   stockMonthText6.setText(respCurve.getStock().get(5).getStockTime());
                   
                   // Only zero counts are written and shrunk to TEXT; a non-zero count keeps
                   // whatever text the layout gives. A non-numeric count makes Integer.valueOf
                   // throw, which ends in the catch block below.
                   if (Integer.valueOf(respCurve.getStock().get(0).getStockNumber()) == 0) {
                       stockNumText1.setText("0");
                       stockNumText1.setTextSize(TEXT);
                   }
                   if (Integer.valueOf(respCurve.getStock().get(1).getStockNumber()) == 0) {
                       stockNumText2.setText("0");
                       stockNumText2.setTextSize(TEXT);
                   }
                   if (Integer.valueOf(respCurve.getStock().get(2).getStockNumber()) == 0) {
                       stockNumText3.setText("0");
                       stockNumText3.setTextSize(TEXT);
                   }
                   if (Integer.valueOf(respCurve.getStock().get(3).getStockNumber()) == 0) {
                       stockNumText4.setText("0");
                       stockNumText4.setTextSize(TEXT);
                   }
                   if (Integer.valueOf(respCurve.getStock().get(4).getStockNumber()) == 0) {
                       stockNumText5.setText("0");
                       stockNumText5.setTextSize(TEXT);
                   }
                   if (Integer.valueOf(respCurve.getStock().get(5).getStockNumber()) == 0) {
                       stockNumText6.setText("0");
                       stockNumText6.setTextSize(TEXT);
                   }
                   } else {
                       barNoDataText.setVisibility(View.VISIBLE);
                   }

                // Index 4, the middle of the nine residual points, supplies the current purchase
                // (B2B) and retail (B2C) prices.
                if (respCurve.getResidual().size() == 9) {
                    String shougouPrice = respCurve.getResidual().get(4).getResidualB2BPrice();
                    String lingshouPrice = respCurve.getResidual().get(4).getResidualB2CPrice();
                    
                    // Null, "0", "0.0" and "0.00" all count as no price and show "- -"; a value
                    // such as "0.000" would still be shown as text.
                    if (shougouPrice != null&&!shougouPrice.equals("0")&&!shougouPrice.equals("0.0")&&!shougouPrice.equals("0.00")) {
                        shougouPriceText.setText(shougouPrice);
                    }else {
                        shougouPriceText.setText("- -");
                    }
                    
                    if (lingshouPrice != null&&!lingshouPrice.equals("0")&&!lingshouPrice.equals("0.0")&&!lingshouPrice.equals("0.00")) {
                        lingshouPriceText.setText(lingshouPrice);
                    }else {
                        lingshouPriceText.setText("- -");
                    }
                    
                }else {
                    shougouPriceText.setText("- -");
                    lingshouPriceText.setText("- -");
                }
                if (respCurve.getResidual().size() == 9) {
                    blueBg.setVisibility(View.VISIBLE);
                    orangeBg.setVisibility(View.VISIBLE);
                    blueText.setVisibility(View.VISIBLE);
                    orangeText.setVisibility(View.VISIBLE);
                    
                    // Top margin in dp is 183 - 183 / maxPrice × price, minus 34 for the retail
                    // label and plus 5 for the purchase label. Example: maxPrice 20 and retail 10
                    // give 183 - 91.5 - 34 = 57.5; purchase 8 gives 183 - 73.2 + 5 = 114.8.
                    Double temp1 = 183.0;
                    Double temp2 = 183.000;
                    Double temp3 = 34.000;
                    Double blueTempResult = temp1-((temp2)/Double.valueOf(respCurve.getMaxPrice())*Double.valueOf(respCurve.getResidual().get(4).getResidualB2CPrice()))-temp3;
                    Double orangeTempResult = temp1-((temp2)/Double.valueOf(respCurve.getMaxPrice())*Double.valueOf(respCurve.getResidual().get(4).getResidualB2BPrice()))+5;
                    
                    RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)lingshouNowText.getLayoutParams();
                    // intValue truncates before converting, so 57.5 becomes 57 dp, which dpToPx
                    // then scales to pixels.
                    params.setMargins(0, dpToPx(new Double(blueTempResult).intValue()), 0, 0);
                    lingshouNowText.setText(respCurve.getResidual().get(4).getResidualB2CPrice());                    
                    
                    RelativeLayout.LayoutParams params1 =(RelativeLayout.LayoutParams)shouguoNowText.getLayoutParams();
                    params1.setMargins(0, dpToPx(new Double(orangeTempResult).intValue()), 0, 0);
                    shouguoNowText.setText(respCurve.getResidual().get(4).getResidualB2BPrice());
                    
                    // The retail label is shown only when its price parses to a non-zero number,
                    // while the purchase label is always made visible.
                    if (Double.valueOf(respCurve.getResidual().get(4).getResidualB2CPrice()) != 0) {
                        lingshouNowText.setVisibility(View.VISIBLE);
                    }                    
                    shouguoNowText.setVisibility(View.VISIBLE);
                    
                    // Both labels fade from 0.1 to full opacity, retail over 1000 ms and purchase
                    // over 1500 ms, so they appear one after the other.
                    AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                    AlphaAnimation animation1 = new AlphaAnimation(0.1f, 1.0f);
                    animation.setDuration(1000);//设置动画持续时间
                    animation1.setDuration(1500);
                    lingshouNowText.startAnimation(animation);
                    shouguoNowText.startAnimation(animation1);
                }
                // An empty score hides the number and shows the grey no-data text. A non-empty
                // value that isNumeric rejects changes nothing.
                if (respCurve.getShortageScore().getScore().equals("")) {
                    scoreText.setVisibility(View.GONE);
                    scoreDescText.setText("暂无数据");
                    scoreDescText.setTextSize(14);
                    scoreDescText.setPadding(0,19, 0, 0);
                    scoreDescText.setTextColor(getResources().getColor(R.color.uc_assessment_nodata));
                }else if (isNumeric(respCurve.getShortageScore().getScore())) {
                    // Scores above 5 are displayed one lower, so a raw 6 shows as "5分", while 0 to
                    // 5 show unchanged.
                    if (Integer.valueOf(respCurve.getShortageScore().getScore()) > 5) {
                        scoreText.setText(Integer.valueOf(respCurve
                                .getShortageScore().getScore()) - 1 + "分");
                    } else {
                        scoreText.setText(Integer.valueOf(respCurve
                                .getShortageScore().getScore()) + "分");
                    }

                    // The icon and wording use the raw score: 0 and 1 share the first level, 5 and
                    // 6 share the top level, and values outside 0 to 6 leave the icon and text as
                    // they were.
                    switch (Integer.valueOf(respCurve.getShortageScore()
                            .getScore())) {
                    case 0:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen1);
                        scoreDescText.setText("不太紧缺");
                        break;
                    case 1:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen1);
                        scoreDescText.setText("不太紧缺");
                        break;
                    case 2:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen2);
                        scoreDescText.setText("一般紧缺");
                        break;
                    case 3:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen3);
                        scoreDescText.setText("已经紧缺");
                        break;
                    case 4:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen4);
                        scoreDescText.setText("非常紧缺");
                        break;
                    case 5:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen5);
                        scoreDescText.setText("已经稀缺");
                        break;
                    case 6:
                        scoreIcon.setBackgroundResource(R.drawable.ud_fen5);
                        scoreDescText.setText("已经稀缺");
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the steps above lands here, such as malformed JSON, a missing list or
            // score object, or a non-numeric price. It logs the error and shows a generic
            // data-error toast, and views already updated keep their new values.
            AppLog.e("UiEmissionResult", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * Parses the deals response twice: once as JSONObject to read msgtype, and once as a whole
     * into RespUxpPrice.
     */
    private void handleUxpPrice(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            int msgType = jo.getInt("msgtype");
            RespUxpPrice uxpPrice = gson.fromJson(json,
                    new TypeToken<RespUxpPrice>() {
                    }.getType());
            // msgtype 0 shows the count and replaces the list contents. msgtype 2 shows the count
            // plus the empty-state text and divider. Other types change nothing.
            if (msgType == 0) {
                priceInfoList = uxpPrice.getData();
                uxpNumText.setText(uxpPrice.getListnum() + "条");
                priceInfoAdapter.setData(priceInfoList);
                priceInfoAdapter.notifyDataSetChanged();
                
            } else if (msgType == 2) {
                uxpNumText.setText(uxpPrice.getListnum() + "条");
                nullText.setVisibility(View.VISIBLE);
                line5View.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLog.e("UiEmissionResult", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    private void handleAccuracyResult(String json) {
        try {
            AppLog.e("fffffffffffffff", json);
        } catch (Exception e) {
            AppLog.e("UiEmissionResult", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * android.text.format.Time counts months from 0, hence the + 1. Parts are not zero-padded, so
     * the result has the form year/month/day with single digits where they occur.
     */
    private String getTime() {
        Time time = new Time();
        time.setToNow();
        return time.year + "/" + (time.month + 1) + "/" + time.monthDay;
    }

    /**
     * Reuses one dialog across calls and creates it only the first time.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling it after an earlier response
     * already closed the dialog has no effect.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * dp转px
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 57 dp at
        // density 1.5 gives 85.5 + 0.5 = 86 px.
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Density buckets map to the text size for zero stock counts. A density between buckets takes
     * the size of the bucket below it.
     */
    private void initDensityTextSize() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getResources().getDisplayMetrics();
        density = dm.density;
        // For example, density 3.5 gives 7 and density 2.5 gives 6.
        if (density >= 4.0) {
            TEXT = 8;
        } else if (density >= 3.0) {
            TEXT = 7;
        } else if (density >= 2.75) {
            TEXT = 7;
        } else if (density >= 2.0) {
            TEXT = 6;
        } else {
            TEXT = 6;
        }
    }
    /**
     * Accepts only strings that Integer.parseInt can read. "3.0", " 3" and values beyond int range
     * return false, and null also returns false because parseInt throws NumberFormatException for
     * it.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /*
     * **************************************************网络请求
     */

    private void requestCurve() {
        // checkNetwork, from the base class, sets isNetworkOk. When there is no network the method
        // shows a toast and returns before showLoading, so no dialog is left open.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mileage", mileage);
        params.put("cityname", cityname);
        params.put("buycardate", buycardate);
        params.put("cartrimid", cartrimid);
        params.put("cityid", cityid);
        params.put("carcondition", carcondition);    
        params.put("sessionID", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        mPostWrapper.post(
                13035,
                ApiConstants.Api.ASSESSMENT_CURVE_URL,
                params, true);
    }

    private void requestPriceList() {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is turned into a string by concatenation, so a numeric id becomes its
        // decimal text.
        params.put("userid", ""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
        params.put("cityname", cityname);
        params.put("mileage", mileage);
        params.put("buycardate", buycardate);
        params.put("cityid", cityid);
        params.put("cartrimid", cartrimid);
        // The token is the MD5 of a fixed prefix followed by cartrimid, buycardate and mileage in
        // that order, sent in lower case. Changing that order or these values changes the token.
        String token = Md5Util.getMD5("YOUR_TOKEN_SALT" + cartrimid
                + buycardate + mileage);
        params.put("token", token.toLowerCase());
        mPostWrapper.post(13034, ApiConstants.Api.ASSESSMENT_PRICE_URL, params);
    }

    /**
     * isAccurate is 0 or 1 as chosen in onClick. It is sent together with the car source, trim,
     * city, registration date and mileage, so the feedback refers to this exact query.
     */
    private void saveAccuracy(int isAccurate) {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        ReqSaveAccuracy reqSaveAccuracy = new ReqSaveAccuracy();
        reqSaveAccuracy.setAccurate(isAccurate);
        reqSaveAccuracy.setCarSourceId(carSourceId);
        reqSaveAccuracy.setCarTrimId(cartrimid);
        reqSaveAccuracy.setCityId(cityid);
        reqSaveAccuracy.setBuycardate(buycardate);
        reqSaveAccuracy.setMileage(mileage);
        // The whole request is serialized by ReqSaveAccuracy.toJson into a single "req" parameter,
        // next to the session id.
        params.put("req", reqSaveAccuracy.toJson());
        params.put("sessionID", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        mPostWrapper.post(13036, ApiConstants.Api.SAVE_ACCURACY_URL,
                params);
    }

    @Override
    public boolean handleErrorWhat(Message paramMessage) {
        super.handleErrorWhat(paramMessage);
        // Dismisses the shared loading dialog for any what code, including ones no case handles.
        hideLoading();
        switch (paramMessage.what) {
        case 13034:
            // Only non-history queries are saved. The record stores the query fields, the current
            // date from getTime and the user id.
            if (!historyFlag) {
                Assessment assessment = new Assessment();
                assessment.setBuycardate(buycardate);
                assessment.setCarname(carname);
                assessment.setCartrimid(cartrimid);
                assessment.setCityid(cityid);
                assessment.setCityname(cityname);
                assessment.setMileage(mileage);
                assessment.setProvincename(provincename);
                assessment.setTime(getTime());
                assessment.setCarcondition(carcondition);
                assessment.setUserid(""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
                // The property array and the value array are matched by position (cartrimid,
                // cityid, buycardate, mileage), so they must stay in the same order.
                DaoProxy.getInstance(getApplicationContext()).insert(assessment, 20,
                        new Property[] { AssessmentDao.Properties.Cartrimid,
                                AssessmentDao.Properties.Cityid,
                                AssessmentDao.Properties.Buycardate,
                                AssessmentDao.Properties.Mileage },
                        new String[] { cartrimid, cityid, buycardate, mileage },""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
            }
            // new String(byte[]) decodes the body with the platform default charset.
            handleUxpPrice(new String((byte[]) paramMessage.obj).toString());
            break;
        case 13035:          
            msgCurve(new String((byte[]) paramMessage.obj).toString());
            break;
        case 13036:
            handleAccuracyResult(new String((byte[]) paramMessage.obj)
                    .toString());
            break;
        default:
            break;
        }
        // Returns false after handling every case.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same PAGE_NAME, so each visit is
        // recorded as one page view.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void isNetWorkOK(boolean isWifiOrGPRSConnected) {
        if (!isWifiOrGPRSConnected) {
            noNetText.setVisibility(View.VISIBLE);
            noNetImageView.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
        } else {
            noNetText.setVisibility(View.GONE);
            noNetImageView.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
        }
    }
}
