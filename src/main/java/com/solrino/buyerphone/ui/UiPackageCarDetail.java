/*
 * Shows the detail screen for one bundle of cars. The screen reads the publish id and a display
 * mode from the launching intent, then builds the parameters for the detail request. When the
 * detail response arrives, it fills the summary, the after-sale/transfer/supplement rows and the
 * per-car report list. It also swaps one of several price-area layouts into priceArea, chosen from
 * a PackageCarFlow stage. Bidding works through the plus/minus buttons and the price input, which
 * trigger the total-price calculation, then a tender check, a confirmation dialog and the tender
 * itself. Every response comes back through handleResponseData, keyed by request code. The shared
 * detail field is replaced by the detail response and patched in place by the attention and tender
 * responses, so most rendering methods need a detail response first.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.solrino.base.config.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.dialog.DetailBidLessMarginDialog;
import com.solrino.buyerphone.auction.dialog.DetailDialogCallback;
import com.solrino.buyerphone.auction.dialog.DetailRefreshDialog;
import com.solrino.buyerphone.auction.dialog.DetailTenderConfirmDialog;
import com.solrino.buyerphone.auction.other.AuctionFormatUtils;
import com.solrino.buyerphone.bean.PackageCarFlow;
import com.solrino.buyerphone.bean.RespPCCalculateTotalPriceBean;
import com.solrino.buyerphone.bean.RespPCDetail;
import com.solrino.buyerphone.bean.RespPCReportBean;
import com.solrino.buyerphone.bean.RespPCTenderPriceBean;
import com.solrino.buyerphone.bean.RespPCTenderPriceCheckBean;
import com.solrino.buyerphone.custom.CountDownView;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打包车详情页
 */
public class UiPackageCarDetail extends BaseUi
{
    /**
     * Scrolled to the report section when the "all" text in the summary is tapped.
     */
    private ScrollView mScrollView;
    
    /**
     * Views of the fixed part of the screen, bound once in initView and reused on every detail
     * refresh.
     */
    private ImageView coverImage;
    private TextView nameText;
    private View attentionDivider;
    private TextView attentionText;
    private TextView typeText;
    private TextView countText;
    private TextView briefPricePrefix;
    private TextView briefPriceText;
    private TextView allText;
    private RelativeLayout priceArea;
    private View priceAreaDivider;
    private LinearLayout afterSaleLayout;
    private LinearLayout transferInfoLayout;
    private LinearLayout supplementInfoLayout;
    private RelativeLayout reportView;
    private LinearLayout reportLayout;
    
    /**
     * Present in every price-area layout and bound by bindPriceAreaViews. After showPriceArea
     * swaps layouts they point at the newest inflated views. countDownView is also read by
     * showPriceArea and onDestroy to stop the previous timer.
     */
    private TextView priceAreaTitle;
    private TextView remainTimePrefix;
    private CountDownView countDownView;
    private View bidLine;
    private ImageView questionIcon;
    
    /**
     * Formula views shared by the bidding, bid-result and deal layouts. showPriceFormula and
     * showCalculatingPrice write them, and priceRepeatTask reads bidPriceText as the current price
     * for each step, so its text must stay a plain number.
     */
    private TextView pricePrefix;
    private TextView bidPriceText;
    private TextView tradeFeeText;
    private TextView deliveryFeeText;
    private TextView totalPriceText;
    
    /**
     * Bound only when the bidding layout is inflated, so these stay null until a BID_PRICE stage
     * has been shown.
     */
    private ImageView addIcon;
    private ImageView subIcon;
    private EditText bidPriceInput;
    private TextView bidConfirmButton;
    
    /**
     * Bound only for the bid-result layout.
     */
    private TextView myPriceText;
    private TextView highPriceTip;
    private TextView resultTip;
    
    /**
     * Bound only for the no-deal layout.
     */
    private TextView noDealText;
    private TextView noDealTop;
    private TextView noDealBottom;
    
    /**
     * Bound only for the deal layout.
     */
    private TextView dealText;
    private TextView dealTip;
    
    /**
     * Bound only for the buyer layout, which uses its own title and formula views instead of the
     * shared ones above.
     */
    private TextView buyerTitle;
    private TextView buyerTime;
    private View buyerLine;
    private TextView buyerStatus;
    private TextView carPriceText;
    private TextView buyerTradeFeeText;
    private TextView buyerDeliveryFeeText;
    
    private TextView disputePrefix;
    private TextView disputeSymbol;
    private TextView disputePrice;
    private TextView disputeSuffix;
    
    private TextView preTotalPrefix;
    private TextView preTotalPrice;
    private TextView payButton;
    
    /**
     * Created in initData and used for all inflation, so initData must run before any response is
     * rendered.
     */
    private LayoutInflater mInflater;
    
    /**
     * Read from the "auctionId" extra and put into every request parameter map built here.
     */
    private String publishId;
    /**
     * Read from the "packageShowType" extra, defaulting to 0. The value 1 hides the price area,
     * shows the order number instead of the start price and allows the delivery-progress link in
     * report rows.
     */
    private int showType;
    /**
     * Null until the first detail response. Nearly every render method reads it, and the attention
     * and tender handlers change it in place, so the screen can be redrawn without a new detail
     * request.
     */
    private RespPCDetail detail;
    
    /**
     * Price change per repeat step in 万 units, set to -0.01 or 0.01 when the minus or plus icon is
     * pressed.
     */
    private double bidStep;
    /**
     * Lowest accepted bid in 万, set by showBidding and passed to checkPackageCarTenderPrice as the
     * lower bound.
     */
    private double minBidPrice;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.ui_package_car_detail);
        
        // Views are bound before listeners are attached to them. initData comes last because it
        // triggers the first detail request.
        initView();
        initListener();
        initData();
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        // Uses the title bar from BaseUi, so super.initView must have run first.
        initTitleBar("打包车");
        
        mScrollView = (ScrollView) findViewById(R.id.id_package_car_detail_sv);
        
        coverImage = (ImageView) findViewById(R.id.id_package_car_detail_iv);
        nameText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_name);
        attentionDivider = findViewById(R.id.id_package_car_detail_brief_attention_divider);
        attentionText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_attention);
        typeText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_type);
        countText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_count);
        briefPricePrefix = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_price_prefix);
        briefPriceText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_price);
        allText = (TextView) findViewById(R.id.id_package_car_detail_brief_tv_all);
        
        priceArea = (RelativeLayout) findViewById(R.id.id_package_car_detail_arl_price_area);
        priceAreaDivider = findViewById(R.id.id_package_car_detail_divider_price_area);
        
        afterSaleLayout = (LinearLayout) findViewById(R.id.id_package_car_detail_after_sale_all);
        transferInfoLayout = (LinearLayout) findViewById(R.id.id_package_car_detail_transfer_info_all);
        supplementInfoLayout = (LinearLayout) findViewById(R.id.id_package_car_detail_supplement_info_all);
        
        reportView = (RelativeLayout) findViewById(R.id.id_package_car_detail_report);
        reportLayout = (LinearLayout) findViewById(R.id.id_package_car_detail_report_all);
    }
    
    /**
     * 初始化标题栏
     */
    private void initTitleBar(String titleStr)
    {
        // title is the title bar inherited from BaseUi; only its left button is left visible here.
        title.setTitle(titleStr);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }
    
    @Override
    protected void initListener()
    {
        // Only the fixed views get listeners here. Price-area buttons are wired each time their
        // layout is inflated.
        attentionText.setOnClickListener(this);
        allText.setOnClickListener(this);
        
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                // The left title button closes the screen; the right one has no action.
                finish();
            }
            
            @Override
            public void onRightClick()
            {
                
            }
        });
    }
    
    @Override
    protected void initData()
    {
        // Later inflation of info rows, report rows and price-area layouts all goes through this
        // inflater.
        mInflater = LayoutInflater.from(this);
        
        Intent intent = getIntent();
        // The id arrives under the "auctionId" key even though it is sent as "publishId" in
        // requests.
        publishId = intent.getStringExtra("auctionId");
        showType = intent.getIntExtra("packageShowType", 0);
        
        // The first detail load happens here, after publishId and showType are known.
        requestDetail();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //从支付或电子合同页面返回后刷新详情
        if (requestCode == 100 || requestCode == 101)
        {
            // Codes 100 (payment) and 101 (electronic contract) are the request codes passed by
            // goToPay and goToSignContract, so returning from either reloads the detail.
            requestDetail();
        }
    }
    
    /**
     * 添加一项车源信息
     * @param title
     * @param content
     * @param isDivider
     */
    private void addInfoItem(LinearLayout infoLayout, String title, String content, boolean isDivider)
    {
        // Inflated with attachToRoot false so that the row gets layout params from infoLayout,
        // then added explicitly below.
        View child = mInflater.inflate(R.layout.ui_package_car_detail_info_item, infoLayout, false);
        TextView titleText = (TextView) child.findViewById(R.id.id_package_car_detail_info_item_tv_title);
        titleText.setText(title);
        TextView contentText = (TextView) child.findViewById(R.id.id_package_car_detail_info_item_tv_content);
        // An empty content string is shown as "无" ("none"); any other value is shown as given.
        contentText.setText("".equals(content) ? "无" : content);
        
        View divider = child.findViewById(R.id.id_package_car_detail_info_item_divider_horizontal);
        // Callers pass false for the last row of each group, so the final row has no bottom
        // divider.
        divider.setVisibility(isDivider ? View.VISIBLE : View.GONE);
        
        infoLayout.addView(child);
    }
    
    /**
     * 添加一条车辆报告
     * @param report
     */
    private void addReportItem(final RespPCReportBean report, boolean isLast)
    {
        // Each report row is inflated against reportLayout and appended at the end, so rows keep
        // the order of the list given to showReports.
        View child = mInflater.inflate(R.layout.ui_package_car_detail_report_item, reportLayout, false);
        
        ImageView carImage = (ImageView) child.findViewById(R.id.id_package_car_detail_report_item_iv);
        // Loaded with the application context, so the image request follows the application
        // lifecycle rather than this activity. The default attention image is shown while loading
        // and on error.
        Glide.with(getApplicationContext())
            .load(report.getCarImageUrl())
            .placeholder(R.drawable.attention_default)
            .error(R.drawable.attention_default)
            .into(carImage);
        
        TextView carNameText = (TextView) child.findViewById(R.id.id_package_car_detail_report_item_tv_car_name);
        carNameText.setText(report.getCarInfo());
        
        TextView infoText = (TextView) child.findViewById(R.id.id_package_car_detail_report_item_tv_brief_info);
        infoText.setText(report.getCarInfoDigest());
        
        TextView levelText = (TextView) child.findViewById(R.id.id_package_car_detail_report_item_tv_level);
        levelText.setText(report.getConditionGrade());
        
        TextView licenceText = (TextView) child.findViewById(R.id.id_package_car_detail_report_item_tv_licence);
        // The licence line is shown only when the plate number is not an empty string; otherwise
        // the view is removed from layout.
        if (!"".equals(report.getLicenseNumber()))
        {
            licenceText.setText(report.getLicenseNumber());
            licenceText.setVisibility(View.VISIBLE);
        }
        else
        {
            licenceText.setVisibility(View.GONE);
        }
        
        TextView deliveryText = (TextView) child.findViewById(R.id.id_package_car_detail_report_item_tv_delivery);
        // The delivery-progress link is shown only in display mode 1, for car type 400, and only
        // when the bundle is not new cars. It reads the shared detail, so it relies on a detail
        // response having arrived.
        if (showType == 1 && detail.getCarType() == 400 && !detail.isNewCar()){
        	deliveryText.setVisibility(View.VISIBLE);
        }else {
        	deliveryText.setVisibility(View.GONE);
		}
        deliveryText.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				String deliveryHtml = ApiConstants.Api.deliveryProgressUrl;
				// When the configured delivery URL holds the domain placeholder, the placeholder
				// is swapped for the current city's domain from CityConfig before use.
				if(deliveryHtml.contains(ApiConstants.Domain.placeholder)){
					deliveryHtml = deliveryHtml.replace(ApiConstants.Domain.placeholder, com.solrino.base.city.CityConfig.getInstance(AppContext.getContext()).getDomain());
				}
				// The sub-order serial is appended directly after the base URL with no separator
				// of its own, followed by "&carSourceId=" and the car source id.
				bundle.putString("url", StringUtils.joinStr(
						deliveryHtml , report.getTstSubOrderSerial() ,
						"&carSourceId=" , report.getCarSourceId() ));
				bundle.putString("title", "交付进度");
				// Opens the shared web-view screen with the built URL and the "交付进度" title; -1
				// means no result is expected.
				startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView" , false , false , false , bundle , -1);
			}
		});
        
        // Tapping anywhere else on the row opens that car's report page in the web view, titled
        // with the car title.
        child.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                
                // The car source id is appended straight after the "req=" query key of the fixed
                // report page address.
                bundle.putString("url",
                    StringUtils.joinStr("https://cdn.example/static/dbc/index.html?req=",
                        report.getCarSourceId()));
                bundle.putString("title", report.getCarTitle());
                
                startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView",
                    false,
                    false,
                    false,
                    bundle,
                    -1);
            }
        });
        
        View divider = child.findViewById(R.id.id_package_car_detail_report_item_divider);
        // The last row has no divider, matching the pattern used by addInfoItem.
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        
        reportLayout.addView(child);
    }
    
    @Override
    public void onClick(View v)
    {
        // All clickable views of the screen and of every price-area layout route here by view id,
        // since each binds this activity as its listener.
        int id = v.getId();
        
        if (id == R.id.id_package_car_detail_brief_tv_attention)
        {
            // 关注
            toggleAttention();
        }
        else if (id == R.id.id_package_car_detail_brief_tv_all)
        {
            // getY is the report view's position inside its parent, so this scrolls the page until
            // the report section reaches the top, as far as the scroll range allows.
            mScrollView.smoothScrollTo(0, (int) reportView.getY());
        }
        else if (id == R.id.id_package_car_detail_price_area_iv_question)
        {
            // 报价规则
            showPriceRules();
        }
        else if (id == R.id.id_package_car_detail_price_area_bid_tv_confirm)
        {
            // The raw input text, in 万, is handed to submitTender, which converts it for the
            // request.
            submitTender(bidPriceInput.getText().toString());
        }
        else if (id == R.id.id_package_car_detail_price_area_no_permission_tv_apply)
        {
            // Reached from the no-permission button, which is wired only when signStatus is
            // between 0 and 3.
            goToSignContract();
        }
        else if (id == R.id.id_package_car_detail_price_area_buyer_tv_pay)
        {
            // Reached only from the pay button, which gets this listener only when isPay is 1.
            goToPay();
        }
    }
    
    /**
     * 报价规则
     */
    private void showPriceRules()
    {
        // Opens the quotation-rule page in the shared web view; no result is expected.
        Bundle bundle = new Bundle();
        
        bundle.putString("url", "https://cdn.example/static/dbc/rules/dbrule.html");
        bundle.putString("title", "报价规则");
        
        startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
    }
    
    /**
     * 支付车款
     */
    private void goToPay()
    {
        Bundle bundle = new Bundle();
        // Order number, publish id and payable total come from the current detail. Request code
        // 100 makes onActivityResult reload the detail on return.
        bundle.putString("order_no", detail.getOrderSerial());
        bundle.putInt("carId", detail.getPublishId());
        bundle.putString("order_amt", detail.getPayTotal());
        bundle.putInt("currentState", 1);
        bundle.putString("from", UiPackageCarDetail.class.getName());
        
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, bundle, 100);
    }
    
    /**
     * 跳转到线上电子合同
     */
    private void goToSignContract()
    {
        Bundle bundle = new Bundle();
        // The current sign status is passed on, and request code 101 makes onActivityResult reload
        // the detail when the contract screen returns.
        bundle.putInt("state", detail.getSignStatus());
        
        startTargetActivity(UiOnlineElectronicContract.class.getName(), false, true, false, bundle, 101);
    }
    
    /**
     * 构建车源详情的请求参数
     */
    private void requestDetail()
    {
        // Builds the detail parameters from publishId and showType. This runs on start, after
        // returning from payment or contract, on the refresh dialog's confirm, and 3 seconds after
        // a bid countdown ends.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", publishId);
        map.put("packageCarDetailType", showType);

    }
    
    /**
     * 切换关注状态
     */
    private void toggleAttention()
    {
        // The current attention flag comes from detail, so this needs a detail response first.
        boolean isAttention = detail.isAddAttention();
        
        // Once the buyer has tendered or bid, unfollowing is refused with a toast and no request
        // is made. Following is still allowed.
        if (isAttention && detail.isTenderOrBid())
        {
            ToastUtil.showToast("已出价的车辆不能进行取消关注操作");
            return;
        }
        
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", publishId);
        // The current state is sent, not the wanted one. The state shown afterwards is taken from
        // isAddAttention in the response.
        map.put("isAddAttention", isAttention);
        // Request code 15001 routes the reply to handleAttentionResponse.
        requestHttpData(ApiConstants.Api.attentionUrl, 15001, StringUtils.joinJson(map), false, HashMap.class);
    }
    
    /**
     * 构建计算报价总价的参数
     * @param bidPrice 单位：万元
     */
    private void requestPriceStep(String bidPrice)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", publishId);
        map.put("curPrice", PriceMath.mul(StringUtils.todouble(bidPrice), 10000.0));
    }
    
    /**
     * 构建提交报价的参数
     */
    private void submitTender(String bidPrice)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", publishId);
        // Uses the same 万-to-base conversion as requestPriceStep on the text typed in the price
        // input, e.g. "8.5" becomes 85000.
        map.put("curPrice", PriceMath.mul(StringUtils.todouble(bidPrice), 10000.0));
    }
    
    /**
     * 构建确认报价的参数
     * @param bidPrice
     */
    private void requestTender(double bidPrice)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("publishId", publishId);
        // The price is passed unchanged because it comes from the tender-check response's
        // curPrice, which is already in the base unit.
        map.put("curPrice", bidPrice);
    }
    
    @Override
    public void handleResponseData(BaseRespBean baseResp, int bizRequestCode)
    {
        // Each code matches the one used when its request was made. Codes not listed here are
        // ignored.
        switch (bizRequestCode)
        {
            // 车源详情
            case 15002:
                handleDetailResponse(baseResp);
                break;
            // 关注车源
            case 15001:
                handleAttentionResponse(baseResp);
                break;
            // 计算总价
            case 15003:
                handleCalculateResponse(baseResp);
                break;
            // 报价检测
            case 15004:
                handleTenderCheckResponse(baseResp);
                break;
            // 提交报价
            case 15005:
                handleTenderResponse(baseResp);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void handleResponseError(String errorStr, int bizRequestCode)
    {
        // The base class handles the error first. Only a failed detail request (15002) adds a
        // retry dialog; other failures get nothing more here.
        super.handleResponseError(errorStr, bizRequestCode);
        switch (bizRequestCode)
        {
            // 打包车详情
            case 15002:
                showRefreshDialog();
                break;
            default:
                break;
        }
    }
    
    /**
     * 解析车源详情
     * @param baseResp
     */
    private void handleDetailResponse(BaseRespBean baseResp)
    {
        // Replaces the shared detail, so the later render steps and all later handlers see the new
        // data.
        detail = (RespPCDetail) baseResp.getData();
        
        showDetail(detail);
        
        // In display mode 1 the price area and its divider are hidden. Any other mode picks the
        // stage layout from PackageCarFlow.getFlow.
        if (showType != 1)
        {
            showPriceArea(PackageCarFlow.getFlow(detail, showType));
        }
        else
        {
            priceArea.setVisibility(View.GONE);
            priceAreaDivider.setVisibility(View.GONE);
        }
        
        // The info groups are cleared and rebuilt, so repeated detail responses do not stack
        // duplicate rows.
        showDetailInfos(detail);
        
        // Report rows are rebuilt the same way from the bundle's car list.
        showReports(detail.getPackageCarSourceIdList());
    }
    
    /**
     * 处理关注/取消关注的返回数据
     * @param baseResp
     */
    @SuppressWarnings("unchecked")
    private void handleAttentionResponse(BaseRespBean baseResp)
    {
        // The response data is read as a map. isAddAttention must be present as a Boolean, since
        // unboxing a missing value throws a NullPointerException.
        HashMap<String, Object> data = (HashMap<String, Object>) baseResp.getData();
        boolean isAttention = (Boolean) data.get("isAddAttention");
        
        // The detail is updated as well as the button, so a later toggleAttention sends the new
        // state.
        detail.setAddAttention(isAttention);
        
        updateAttentionButton(isAttention);
    }
    
    /**
     * 处理计算总价的返回数据
     * @param baseResp
     */
    private void handleCalculateResponse(BaseRespBean baseResp)
    {
        RespPCCalculateTotalPriceBean priceData = (RespPCCalculateTotalPriceBean) baseResp.getData();
        
        // Server values are in the base unit and shown in 万: a curPrice of 123500 shows as 12.35.
        // This refills the formula views of the bidding layout after a price change.
        showPriceFormula(PriceMath.div(priceData.getCurPrice(), 10000.0),
            PriceMath.div(priceData.getBuyerTradeFee(), 10000.0),
            PriceMath.div(priceData.getBuyerAgentFee(), 10000.0),
            PriceMath.div(priceData.getHandPrice(), 10000.0));
    }
    
    /**
     * 处理验证报价的返回数据
     * @param baseResp
     */
    private void handleTenderCheckResponse(BaseRespBean baseResp)
    {
        RespPCTenderPriceCheckBean priceData = (RespPCTenderPriceCheckBean) baseResp.getData();
        
        int resultCode = priceData.getTenderResult();
        // 0 leads to the confirmation dialog and 205 to the deposit dialog. The other known codes
        // show a specific toast, and any unknown code shows a generic failure toast.
        switch (resultCode)
        {
            case 0:// 可报价
                // Only this path reaches requestTender, through the dialog's confirm button.
                showTenderConfirmDialog(priceData);
                break;
            case 205:// 出价保证金不足，弹窗
                showBidLessMarginDialog(priceData);
                break;
            case 202:// 报价失败！您的报价需低于市场行情
                ToastUtil.showToast("您的报价需低于市场行情！");
                break;
            case 206:// 报价失败！您的报价需高于起步价
                ToastUtil.showToast("您的报价需高于起步价！");
                break;
            case 203:// 该价格已被他人报价，请重新报价！
                ToastUtil.showToast("该价格已被其他买家报价，请重新报价！");
                break;
            case 207:
                ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数！");
                break;
            default:
                ToastUtil.showToast("报价失败，请重试！");
                break;
        }
    }
    
    /**
     * 处理提交报价的返回数据
     * @param baseResp
     */
    private void handleTenderResponse(BaseRespBean baseResp)
    {        
        // The tender result uses the same failure codes and toasts as the tender check, apart from
        // 205.
        RespPCTenderPriceBean data = (RespPCTenderPriceBean) baseResp.getData();
        
        int resultCode = data.getTenderResult();
        switch (resultCode)
        {
            case 0:// 报价成功
                // The new tender and fee figures are written into detail so that bindBidResult,
                // which reads detail, shows them without another detail request.
                detail.setMyTenderPrice(data.getCurPrice());
                detail.setBuyerAgentFee(data.getBuyerAgentFee());
                detail.setBuyerTradeFee(data.getBuyerTradeFee());
                detail.setHandPrice(data.getHandPrice());
                
                // Defaults to the not-highest result. Only an isTenderHighest reply switches to
                // the highest result and also records this price as the highest tender.
                PackageCarFlow flow = PackageCarFlow.BID_PRICE_NOT_HIGH;
                if (data.isTenderHighest())
                {
                    flow = PackageCarFlow.BID_PRICE_HIGH;
                    detail.setHighestTenderPrice(data.getCurPrice());
                }
                // Replaces the bidding layout with the bid-result layout. This cancels the running
                // countdown, and bindBidResult then starts a new one.
                showPriceArea(flow);
                
                // 提交报价后，默认添加关注
                detail.setAddAttention(true);
                // Mirrors the local attention flag, so the button reads "followed" without an
                // attention request.
                updateAttentionButton(true);
                break;
            case 202:// 报价失败！您的报价需低于市场行情
                ToastUtil.showToast("您的报价需低于市场行情！");
                break;
            case 206:// 报价失败！您的报价需高于起步价
                ToastUtil.showToast("您的报价需高于起步价！");
                break;
            case 203:// 该价格已被他人报价，请重新报价！
                ToastUtil.showToast("该价格已被其他买家报价，请重新报价！");
                break;
            case 207:
                ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数！");
                break;
            default:// 报价失败，请重试
                ToastUtil.showToast("报价失败，请重试！");
                break;
        }
    }
    
    /**
     * 显示车辆信息
     * @param detail
     */
    private void showDetail(RespPCDetail detail)
    {
        // The cover uses the same default image for the placeholder and for a failed load.
        Glide.with(getApplicationContext())
            .load(detail.getImageUrl())
            .error(R.drawable.ud_auction_report3_topdefault)
            .placeholder(R.drawable.ud_auction_report3_topdefault)
            .into(coverImage);
        
        // 关注
        updateAttentionButton(detail.isAddAttention());
        // 车辆名称
        nameText.setText(detail.getPackageName());
        // 城市与新车/二手车
        typeText.setText(StringUtils.joinStr(detail.getCityName(), "/", detail.isNewCar() ? "新车" : "二手车"));
        // 订单编号或起步价
        if (showType == 1)
        {
            // Mode 1 shows the order number in gray in the slot that otherwise holds the start
            // price.
            briefPricePrefix.setText("订单编号：");
            briefPriceText.setText(detail.getOrderSerial());
            briefPriceText.setTextColor(Color.parseColor("#707070"));
        }
        else
        {
            // The start price is shown in 万: a sourceStartPrice of 123400 is displayed as
            // "12.34万", depending on StringUtils.formatDouble.
            briefPricePrefix.setText("起步价：");
            briefPriceText.setText(StringUtils.joinStr(StringUtils.formatDouble(PriceMath.div(detail.getSourceStartPrice(),
                10000.0)), "万"));
        }
        // 车辆台数
        countText.setText(StringUtils.joinStr("共", detail.getCarCount(), "辆"));
    }
    
    /**
     * 关注/取消关注，改变界面
     * @param isAttention
     */
    public void updateAttentionButton(boolean isAttention)
    {
        // 竞价状态大于0时不显示关注按钮
        if (detail.getPubBidStatus() > 0)
        {
            // Any bidding status above 0 removes both the follow button and its divider, whatever
            // the attention state.
            attentionDivider.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            return;
        }
        
        // Always replaced by one of the two drawables below before use.
        int iconRes = -1;
        if (isAttention)
        {
            // 已关注
            iconRes = R.drawable.ud_auction_icon_ygz;
            attentionText.setText("已关注");
        }
        else
        {
            // 加关注
            iconRes = R.drawable.ud_auction_icon_gz;
            attentionText.setText("加关注");
        }
        
        Drawable attentionIcon = ContextCompat.getDrawable(this, iconRes);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // from its minimum size first.
        attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
        
        attentionText.setCompoundDrawables(attentionIcon, null, null, null);
    }
    
    /**
     * 显示不同阶段的界面
     * @param flow
     */
    private void showPriceArea(PackageCarFlow flow)
    {
        // Stops the timer of the layout about to be removed, so its finish callback cannot
        // schedule a refresh after the swap.
        if (countDownView != null)
        {
            countDownView.cancelCountDown();
        }
        
        // Every stage inflates into this container, so clearing it first keeps only one stage
        // layout on screen.
        priceArea.removeAllViews();
        
        // A null flow leaves the price area empty.
        if (flow == null)
        {
            return;
        }
        
        // Each stage picks one layout helper and passes it the title background, the title text
        // and, where needed, a tip text and a highest-bidder flag.
        switch (flow)
        {
        // 无权限出价
            case BID_WITHOUT_PERMISSION:
                showNoPermission();
                break;
            // 等待出价
            case BID_PRICE:
                showBidPriceArea();
                break;
            // 出价最高价
            case BID_PRICE_HIGH:
                showBidResult(true);
                break;
            // 出价非最高价
            case BID_PRICE_NOT_HIGH:
                showBidResult(false);
                break;
            // 流拍未出价
            case LIU_PAI_NO_PRICE:
                showDonePriceArea(R.drawable.ud_auction_detail_price_area_title_red, "未成交");
                break;
            // 流拍最高价
            case LIU_PAI_PRICE_HIGH:
                // The two no-sale stages differ only in isHighest, which decides whether the tip
                // shows the buyer's own price alone or also the highest price.
                showNoDealArea(R.drawable.ud_auction_detail_price_area_title_red, "未成交", "此车最高价未达到保留价，未成交！", true);
                break;
            // 流拍出价
            case LIU_PAI_PRICE_NOT_HIGH:
                showNoDealArea(R.drawable.ud_auction_detail_price_area_title_red, "未成交", "此车最高价未达到保留价，未成交！", false);
                break;
            // 结标未出价
            case WAIT_DEAL_NO_PRICE:
                showDonePriceArea(R.drawable.ud_auction_detail_price_area_title_yellow, "等待成交");
                break;
            // 结标最高价
            case WAIT_DEAL_PRICE_HIGH:
                // This is the only stage that passes true, so only here does the deal tip add the
                // wait-for-seller text.
                showDealPriceArea(R.drawable.ud_auction_detail_price_area_title_yellow,
                    "等待成交",
                    "恭喜您，您是最高价！",
                    true);
                break;
            // 结标非最高价
            case WAIT_DEAL_PRICE_NOT_HIGH:
                showNoDealArea(R.drawable.ud_auction_detail_price_area_title_yellow,
                    "等待成交",
                    "很遗憾，您不是出价最高价!",
                    false);
                break;
            // 成交未参与
            case DEAL_NO_PRICE:
                showDonePriceArea(R.drawable.ud_auction_detail_price_area_title_green, "    成交");
                break;
            // 成交最高价
            case DEAL_PRICE_HIGH:
                showDealPriceArea(R.drawable.ud_auction_detail_price_area_title_green,
                    "    成交",
                    "恭喜您！您是最高价，\n已购得此车！",
                    false);
                break;
            // 成交非最高价
            case DEAL_PRICE_NOT_HIGH:
                showNoDealArea(R.drawable.ud_auction_detail_price_area_title_green,
                    "    成交",
                    "您不是出价最高价，未购得此车！",
                    false);
                break;
            // 买家等待付款
            case BUYER_WAIT_PAY:
                // The color string is parsed with Color.parseColor for the buyer line, so it must
                // be a valid color literal.
                showBuyerPriceArea(R.drawable.ud_auction_detail_price_area_title_yellow, "等待付款", "#FFB51A");
                break;
            // 买家手续办理
            case BUYER_PROCESSING:
                showBuyerPriceArea(R.drawable.ud_auction_detail_price_area_title_yellow, "手续办理", "#FFB51A");
                break;
            // 买家等待收车
            case BUYER_WAIT_RECEIVE:
                showBuyerPriceArea(R.drawable.ud_auction_detail_price_area_title_yellow, "等待收车", "#FFB51A");
                break;
            // 买家交易失败
            case BUYER_TRADE_FAILURE:
                showBuyerPriceArea(R.drawable.ud_auction_detail_price_area_title_red, "交易失败", "#F14A54");
                break;
            // 买家交易成功
            case BUYER_TRADE_SUCCESS:
                showBuyerPriceArea(R.drawable.ud_auction_detail_price_area_title_green, "交易成功", "#49CB24");
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 标题栏
     */
    private void bindPriceAreaViews(View priceView)
    {
        // Called for every stage layout, because each of them contains these title views.
        priceAreaTitle = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_tv_title);
        remainTimePrefix = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_tv_remain_time_prefix);
        countDownView = (CountDownView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_tv_remain_time);
        bidLine = priceView.findViewById(R.id.id_package_car_detail_price_area_bid_view_line);
        questionIcon = (ImageView) priceView.findViewById(R.id.id_package_car_detail_price_area_iv_question);
    }
    
    /**
     * 价格区域标题，remainTime不小于0时开始倒计时
     * @param resource
     * @param content
     * @param remainTime
     * @param isRemain
     */
    private void showPriceTitle(int resource, String content, long remainTime, boolean isRemain)
    {
        // The title text sits on the stage-specific background drawable.
        priceAreaTitle.setBackgroundResource(resource);
        priceAreaTitle.setText(content);
        
        // This only turns the countdown views on. When isRemain is false they keep whatever
        // visibility the inflated layout gives them.
        if (isRemain)
        {
            remainTimePrefix.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.VISIBLE);
            bidLine.setVisibility(View.VISIBLE);
        }
        
        // Bidding stages pass a value of 0 or more and start the timer. The other stages pass -1
        // and skip it.
        if (remainTime >= 0)
        {
            // 报价倒计时
            countDownView.setCallBack(new CountDownView.OnCountDownFinishListener()
            {
                @Override
                public void onCountDownFinished()
                {
                    // Any refresh still pending is removed before a new one is posted, so one
                    // countdown end leads to only one detail reload.
                    mHandler.removeCallbacks(refreshTask);
                    // 3秒后刷新详情
                    mHandler.postDelayed(refreshTask, 3000);
                }
            });
            countDownView.startCountDown(remainTime, 2);
        }
        
        // The rules icon shows for bidding status below 5 and is hidden from 5 up. It is clickable
        // only where bindQuestionClick has run.
        if (detail.getPubBidStatus() < 5)
        {
            questionIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            questionIcon.setVisibility(View.GONE);
        }
    }
    
    /**
     * 问号图标点击事件
     */
    private void bindQuestionClick()
    {
        // Clicks go to onClick, which opens the rules page for this icon's id.
        questionIcon.setOnClickListener(this);
    }
    
    /**
     * 价格计算公式
     */
    private void bindPriceFormulaViews(View priceView)
    {
        // Looked up in the given price view; a layout that lacks them leaves these fields null.
        pricePrefix = (TextView) priceView.findViewById(R.id.id_bid_price_formula_tv_price_prefix);
        bidPriceText = (TextView) priceView.findViewById(R.id.id_bid_price_formula_tv_price);
        tradeFeeText = (TextView) priceView.findViewById(R.id.id_bid_price_formula_tv_trade_fee);
        deliveryFeeText = (TextView) priceView.findViewById(R.id.id_bid_price_formula_tv_delivery_fee);
        totalPriceText = (TextView) priceView.findViewById(R.id.id_bid_price_formula_tv_total_price);
    }
    
    /**
     * 显示价格计算公式内容
     * @param carPrice
     * @param tradeFee
     * @param deliveryFee
     * @param totalPrice
     */
    private void showPriceFormula(double carPrice, double tradeFee, double deliveryFee, double totalPrice)
    {
        // All four values are expected in 万 and are formatted with StringUtils.formatDouble.
        bidPriceText.setText(StringUtils.formatDouble(carPrice));
        tradeFeeText.setText(StringUtils.formatDouble(tradeFee));
        deliveryFeeText.setText(StringUtils.formatDouble(deliveryFee));
        totalPriceText.setText(StringUtils.formatDouble(totalPrice));
    }
    
    /**
     * 无权限
     */
    private void showNoPermission()
    {
        // Inflating with priceArea as root attaches the layout to it, so the button is found
        // through priceArea.
        mInflater.inflate(R.layout.ui_package_car_detail_price_area_no_permission, priceArea);
        
        Button button = (Button) priceArea.findViewById(R.id.id_package_car_detail_price_area_no_permission_tv_apply);
        // Hidden by default, and shown below only when a sign status maps to a label.
        button.setVisibility(View.GONE);
        
        String content = "";
        // Sign statuses 0 to 3 get a button label; any other status leaves the button hidden.
        switch (detail.getSignStatus())
        {
            // 未申请
            case 0:
                content = "申请出价权限";
                break;
            // 资质审核中
            case 1:
                content = "资质审核中";
                break;
            // 资质审核失败
            case 2:
                content = "资质审核失败";
                break;
            // 待签署
            case 3:
                content = "立即去签约";
                break;
            default:
                break;
        }
        
        if (content != "")
        {
            button.setVisibility(View.VISIBLE);
            button.setText(content);
            
            // The click goes to onClick, which opens the electronic contract screen.
            button.setOnClickListener(this);
        }
    }
    
    /**
     * 等待出价的阶段
     */
    private void showBidPriceArea()
    {
        // Inflating with priceArea as root attaches the layout and returns priceArea, which is
        // then searched for the views.
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_bid_price, priceArea);
        
        bindBidPriceViews(priceView);
        
        // The price input is filled before bindBidListeners adds its TextWatcher, so this first
        // fill neither checks the value nor asks for a total.
        showBidding();
        
        bindBidListeners();
    }
    
    /**
     * 出价阶段View的绑定
     * @param priceView
     */
    private void bindBidPriceViews(View priceView)
    {
        bindPriceAreaViews(priceView);
        
        bindPriceFormulaViews(priceView);
        
        bindBidInputViews(priceView);
    }
    
    /**
     * 正在报价
     */
    private void showBidding()
    {
        // The stop time is multiplied by 1000, e.g. 90 becomes 90000. A value of 0 or less is
        // clamped to 0, which still starts the countdown.
        long stopTime = detail.getTenderStopTime() * 1000;
        showPriceTitle(R.drawable.ud_auction_detail_price_area_title_orange,
            "正在报价",
            stopTime > 0 ? stopTime : 0,
            true);
        
        // The formula label reads "quote" here and "car price" in the deal layout.
        pricePrefix.setText("报    价");
        
        // Must be set before the TextWatcher and priceRepeatTask use it as the lower bound.
        minBidPrice = calcMinBidPrice();
        // Before any calculation the formula shows the minimum bid next to the fee and total
        // figures already held in detail, converted to 万.
        showPriceFormula(minBidPrice,
            PriceMath.div(detail.getBuyerTradeFee(), 10000.0),
            PriceMath.div(detail.getBuyerAgentFee(), 10000.0),
            PriceMath.div(detail.getHandPrice(), 10000.0));
        setPriceInput(StringUtils.formatDouble(minBidPrice));
    }
    
    /**
     * 出价阶段界面监听
     */
    private void bindBidListeners()
    {
        bindQuestionClick();
        
        // A press sets the direction and schedules the first step after 100 ms. Releasing or
        // cancelling only clears isActionDown, and the next run of the repeat task sees that and
        // stops.
        subIcon.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        isActionDown = true;
                        bidStep = -0.01;
                        mHandler.postDelayed(priceRepeatTask, 100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isActionDown = false;
                        break;
                }
                // The touch is consumed, so the icon gets no click events.
                return true;
            }
        });
        // Same press handling as the minus icon, with a positive step.
        addIcon.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        isActionDown = true;
                        bidStep = 0.01;
                        mHandler.postDelayed(priceRepeatTask, 100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isActionDown = false;
                        break;
                }
                return true;
            }
        });
        
        bidPriceInput.addTextChangedListener(new TextWatcher()
        {
            // Holds the text from before each edit, so an invalid edit can be rolled back.
            private String lastText;// 记录变化前的金额
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // 记录上次的金额
                lastText = s.toString();
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The typed text is checked against minBidPrice. Codes 5 and 6 are treated as bad
                // number format, codes 1 to 3 as empty, too low or too high.
                int resultCode =
                    StringUtils.checkPackageCarTenderPrice(s.toString(), minBidPrice);
                // 数值格式不正确时恢复为变化前的金额
                if (resultCode == 5
                    || resultCode == 6)
                {
                    // The watcher is removed while the old text is restored, because setText would
                    // otherwise call this method again.
                    bidPriceInput.removeTextChangedListener(this);
                    setPriceInput(lastText);
                    bidPriceInput.addTextChangedListener(this);
                }
                
                // While a plus/minus icon is held, no totals are requested; priceRepeatTask
                // requests once the press ends. Codes 5 and 6 also fail here, so a rolled-back
                // edit just shows a toast.
                if (!isActionDown && validateTenderResult(resultCode))
                {
                    requestPriceStep(s.toString());
                }
            }
        });
        
        // The confirm button reads the input through onClick and submitTender.
        bidConfirmButton.setOnClickListener(this);
    }
    
    /**
     * 出价区域的报价加减Layout
     * @param priceView
     */
    private void bindBidInputViews(View priceView)
    {
        // Found in the bidding layout only; bindBidListeners needs these set first.
        addIcon = (ImageView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_iv_add);
        subIcon = (ImageView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_iv_sub);
        bidPriceInput = (EditText) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_et_price);
        bidConfirmButton = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_tv_confirm);
    }
    
    /**
     * 起步价（万元）加0.01作为默认报价
     */
    private double calcMinBidPrice()
    {
        // The start price in 万 plus one step: a sourceStartPrice of 123400 gives 12.34 + 0.01 =
        // 12.35. PriceMath is used so the decimal sum is exact.
        return PriceMath.add(Double.valueOf(PriceMath.div(detail.getSourceStartPrice(), 10000.0)),
            Double.valueOf(0.01));
    }
    
    /**
     * 设置价格输入框内容
     * @param price
     */
    private void setPriceInput(String price)
    {
        // Calling setText fires any attached TextWatcher, so callers rely on that to trigger
        // validation and the total calculation.
        bidPriceInput.setText(price);
        // Puts the cursor after the last character so that typing continues at the end.
        bidPriceInput.setSelection(price.length());
    }
    
    /**
     * 价格计算公式区域显示为正在计算
     * @param bidPrice
     */
    private void showCalculatingPrice(String bidPrice)
    {
        // The new price shows at once while the three computed figures show "..." until a
        // calculation response refills them.
        bidPriceText.setText(bidPrice);
        tradeFeeText.setText("...");
        deliveryFeeText.setText("...");
        totalPriceText.setText("...");
    }
    
    /**
     * 显示出价的结果，递增或递减后判断能否出价
     * @param resultCode
     */
    private boolean validateTenderResult(int resultCode)
    {
        // Codes 1, 2, 3, 5 and 6 show a toast and return false; every other code, including the OK
        // code, returns true.
        boolean isRight = true;
        
        switch (resultCode)
        {
            case 2:
                isRight = false;
                ToastUtil.showToast("报价失败！\n您的报价需高于起步价！");
                break;
            case 3:
                isRight = false;
                ToastUtil.showToast("报价失败！\n您的报价需低于市场行情！");
                break;
            case 1:
                isRight = false;
                ToastUtil.showToast("报价失败！\n您的报价不能为空！");
                break;
            case 5:
            case 6:
                isRight = false;
                ToastUtil.showToast("报价失败！\n请输入正确数值，价格最多4位整数2位小数！");
                break;
            default:
                break;
        }
        
        return isRight;
    }
    
    /**
     * 出价阶段的结果界面
     * @param isHighest
     */
    private void showBidResult(boolean isHighest)
    {
        // The result layout replaces the bidding layout, so there is no price input here.
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_bid_price_show, priceArea);
        
        bindBidPriceShowViews(priceView);
        
        bindBidResult(isHighest);
        
        bindQuestionClick();
    }
    
    /**
     * 出价阶段结果的View的绑定
     * @param priceView
     */
    private void bindBidPriceShowViews(View priceView)
    {
        bindPriceAreaViews(priceView);
        
        bindPriceFormulaViews(priceView);
        
        bindBidPriceShowFields(priceView);
    }
    
    /**
     * 出价阶段结果的特有View绑定
     * @param priceView
     */
    private void bindBidPriceShowFields(View priceView)
    {
        myPriceText = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_price_show_tv_price);
        highPriceTip =
            (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_price_show_tv_high_price_tip);
        resultTip = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_bid_price_show_tv_tip);
    }
    
    /**
     * 出价结果不同状态的反馈
     * isHighest 是否最高价
     */
    private void bindBidResult(boolean isHighest)
    {
        // The same countdown as in bidding is started, but isRemain is false, so the countdown
        // views are not forced visible.
        long stopTime = detail.getTenderStopTime() * 1000;
        showPriceTitle(R.drawable.ud_auction_detail_price_area_title_orange,
            "正在报价",
            stopTime > 0 ? stopTime : 0,
            false);
        pricePrefix.setText("报    价");
        
        // The buyer's tender, converted to 万, is used for both the formula and the text line
        // below.
        double myTenderPrice = PriceMath.div(detail.getMyTenderPrice(), 10000.0);
        showPriceFormula(myTenderPrice,
            PriceMath.div(detail.getBuyerTradeFee(), 10000.0),
            PriceMath.div(detail.getBuyerAgentFee(), 10000.0),
            PriceMath.div(detail.getHandPrice(), 10000.0));
        
        myPriceText.setText(StringUtils.joinStr("您的报价金额：",
            StringUtils.formatDouble(myTenderPrice),
            "万"));
        
        highPriceTip.setText(isHighest ? "(您是报价最高价)" : "(您不是报价最高价)");
        
        // The reveal time text comes from detail as given and is placed inside the sentence.
        resultTip.setText(StringUtils.joinStr("报价结果将于", detail.getTenderStopMsg(), "揭晓"));
    }
    
    /**
     * 已成交未出价
     * @param resource
     * @param content
     */
    private void showDonePriceArea(int resource, String content)
    {
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_done_no_price, priceArea);
        
        bindPriceAreaViews(priceView);
        
        // -1 means no countdown is started for this stage.
        showPriceTitle(resource, content, -1, false);
        
        bindQuestionClick();
    }
    
    /**
     * 未成交界面
     * @param resource
     * @param content
     * @param noDealTip
     * @param isHighest
     */
    private void showNoDealArea(int resource, String content, String noDealTip, boolean isHighest)
    {
        // Used for the no-sale and not-highest stages; the tip text and the highest flag come from
        // showPriceArea.
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_no_deal, priceArea);
        
        bindNoDealViews(priceView);
        
        showNoDealContent(resource, content, noDealTip, isHighest);
        
        bindQuestionClick();
    }
    
    /**
     * 未成交界面View的绑定
     * @param priceView
     */
    private void bindNoDealViews(View priceView)
    {
        bindPriceAreaViews(priceView);
        bindNoDealFields(priceView);
    }
    
    /**
     * 未成交界面
     * @param priceView
     */
    private void bindNoDealFields(View priceView)
    {
        noDealText = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_price_no_deal_tv_text);
        noDealTop = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_price_no_deal_tv_top);
        noDealBottom =
            (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_price_no_deal_tv_bottom);
    }
    
    /**
     * 未成交界面显示
     * @param resource
     * @param content
     * @param noDealTip
     * @param isHighest
     */
    private void showNoDealContent(int resource, String content, String noDealTip, boolean isHighest)
    {
        // No countdown is started, as in the other closed stages.
        showPriceTitle(resource, content, -1, false);
        showNoDealTip(noDealTip, isHighest);
    }
    
    /**
     * 未成交提示信息
     * @param noDealTip
     * @param isHighest
     */
    private void showNoDealTip(String noDealTip, boolean isHighest)
    {
        noDealText.setText(noDealTip);
        
        // A highest bidder sees only their own price on the top line. Others see the highest price
        // on top and their own price below, both in 万.
        if (isHighest)
        {
            noDealBottom.setVisibility(View.GONE);
            noDealTop.setText(StringUtils.joinStr("您是最高价：",
                StringUtils.formatDouble(PriceMath.div(detail.getMyTenderPrice(), 10000.0)),
                "万元"));
        }
        else
        {
            noDealBottom.setVisibility(View.VISIBLE);
            noDealTop.setText(StringUtils.joinStr("出价最高价：",
                StringUtils.formatDouble(PriceMath.div(detail.getHighestTenderPrice(), 10000.0)),
                "万元"));
            noDealBottom.setText(StringUtils.joinStr("您最高出价：",
                StringUtils.formatDouble(PriceMath.div(detail.getMyTenderPrice(), 10000.0)),
                "万元"));
        }
    }
    
    /**
     * 成交界面
     * @param resource
     * @param content
     * @param dealTip
     * @param isCorrected
     */
    private void showDealPriceArea(int resource, String content, String dealTip, boolean isCorrected)
    {
        // Used for deal stages where the buyer holds the highest price.
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_deal, priceArea);
        
        bindDealViews(priceView);
        
        showDealArea(resource, content, dealTip, isCorrected);
        
        bindQuestionClick();
    }
    
    /**
     * Binds title, formula and deal-tip views from the freshly inflated layout before showDealArea
     * writes to them.
     */
    private void bindDealViews(View priceView)
    {
        bindPriceAreaViews(priceView);
        
        bindPriceFormulaViews(priceView);
        
        bindDealFields(priceView);
    }
    
    private void bindDealFields(View priceView)
    {
        dealText = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_price_deal_tv_text);
        dealTip = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_price_deal_tv_tip);
    }
    
    /**
     * The fourth argument is the isCorrected flag from showDealPriceArea under another name.
     */
    private void showDealArea(int resource, String content, String dealTip, boolean isDisputed)
    {
        showPriceTitle(resource, content, -1, false);
        
        // The label switches to "car price" because the formula here shows the winning tender and
        // not an editable bid.
        pricePrefix.setText("车    款");
        
        showPriceFormula(PriceMath.div(detail.getMyTenderPrice(), 10000.0),
            PriceMath.div(detail.getBuyerTradeFee(), 10000.0),
            PriceMath.div(detail.getBuyerAgentFee(), 10000.0),
            PriceMath.div(detail.getHandPrice(), 10000.0));
        
        showDealTip(dealTip, isDisputed);
    }
    
    /**
     * 成交提示，isDisputed为true时显示等待卖家选择成交的说明
     * @param dealTip
     * @param isDisputed
     */
    private void showDealTip(String dealTip, boolean isDisputed)
    {
        dealText.setText(dealTip);
        // When isDisputed is false the tip is cleared to an empty string. When true it explains
        // the seller's choice window using the waiting hours from detail.
        this.dealTip.setText(isDisputed ? StringUtils.joinStr("未过保留价，需等待卖家",
            detail.getWaitDealTime(),
            "小时内选择成交!") : "");
    }
    
    /**
     * 买家成交
     * @param resource
     * @param content
     * @param color
     */
    private void showBuyerPriceArea(int resource, String content, String color)
    {
        // All buyer stages (waiting for payment, paperwork, waiting for pickup, failed, succeeded)
        // share this layout and differ only in title, background and line color.
        View priceView = mInflater.inflate(R.layout.ui_package_car_detail_price_area_buyer, priceArea);
        
        bindBuyerViews(priceView);
        
        showBuyerState(resource, content, color);
    }
    
    /**
     * The buyer layout has its own formula view ids, so the shared formula fields are not rebound
     * here.
     */
    private void bindBuyerViews(View priceView)
    {
        bindBuyerTitleViews(priceView);
        bindBuyerFormulaViews(priceView);
        bindBuyerPayView(priceView);
    }
    
    private void bindBuyerTitleViews(View priceView)
    {
        buyerTitle = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_buyer_tv_title);
        buyerTime = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_buyer_tv_time);
        buyerLine = priceView.findViewById(R.id.id_package_car_detail_price_area_buyer_view_line);
        buyerStatus = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_buyer_tv_status);
    }
    
    private void bindBuyerFormulaViews(View priceView)
    {
        carPriceText = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_price);
        buyerTradeFeeText = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_trade_fee);
        buyerDeliveryFeeText = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_delivery_fee);
        disputePrefix = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_dispute_price_prefix);
        disputeSymbol = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_dispute_price_symbol);
        disputePrice = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_dispute_price);
        disputeSuffix = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_dispute_price_suffix);
        preTotalPrefix = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_pre_total_price_prefix);
        preTotalPrice = (TextView) priceView.findViewById(R.id.id_buyer_price_formula_tv_pre_total_price);
    }
    
    private void bindBuyerPayView(View priceView)
    {
        payButton = (TextView) priceView.findViewById(R.id.id_package_car_detail_price_area_buyer_tv_pay);
    }
    
    /**
     * @param resource
     * @param content
     * @param color 字符串颜色，#92D967
     */
    private void showBuyerState(int resource, String content, String color)
    {
        // Title and formula are filled before the pay button, and each step reads the current
        // detail.
        showBuyerPriceInfo(resource, content, color);
        bindBuyerFormula();
        bindPayButton();
    }
    
    private void showBuyerPriceInfo(int resource, String content, String color)
    {
        buyerTitle.setBackgroundResource(resource);
        buyerTitle.setText(content);
        
        // The deal time string from detail is shown after the "deal time" label.
        buyerTime.setText(StringUtils.joinStr("成交时间：",
            detail.getDealTime()));
        buyerLine.setBackgroundColor(Color.parseColor(color));
        
        // The status line is shown only when appealStatus is 1.
        buyerStatus.setVisibility(detail.getAppealStatus() == 1
            ? View.VISIBLE
            : View.GONE);
    }
    
    private void bindBuyerFormula()
    {
        // Values are cast to int, which drops any fraction: 1234.9 shows as 1234. These figures
        // are shown as they are, without the 万 conversion used in the other layouts.
        carPriceText.setText(String.valueOf((int) detail.getCarPrice()));
        buyerTradeFeeText.setText(String.valueOf((int) detail.getBuyerTradeFee()));
        buyerDeliveryFeeText.setText(String.valueOf((int) detail.getBuyerAgentFee()));
        
        String bargainPrice = detail.getArbitrationBargainAmount();
        // The four arbitration views are shown only when the amount parses to more than 0.
        // Otherwise all four are hidden, so the formula never shows a partial line.
        if (StringUtils.formatInt(bargainPrice) > 0)
        {
            disputePrice.setText(bargainPrice);
            
            disputePrefix.setVisibility(View.VISIBLE);
            disputeSymbol.setVisibility(View.VISIBLE);
            disputePrice.setVisibility(View.VISIBLE);
            disputeSuffix.setVisibility(View.VISIBLE);
        }
        else
        {
            disputePrefix.setVisibility(View.GONE);
            disputeSymbol.setVisibility(View.GONE);
            disputePrice.setVisibility(View.GONE);
            disputeSuffix.setVisibility(View.GONE);
        }
        
        // isPay 2 labels the total as actually paid; any other value labels it as payable.
        preTotalPrefix.setText(detail.getIsPay() == 2 ? "实付总计" : "应付总计");
        preTotalPrice.setText(detail.getPayTotal());
    }
    
    private void bindPayButton()
    {
        // isPay 1 shows an active pay button. isPay 2 shows a "paid" label with no listener. Any
        // other value hides the button.
        switch (detail.getIsPay())
        {
            case 1:
                payButton.setText("支付车款");
                payButton.setVisibility(View.VISIBLE);
                payButton.setOnClickListener(this);
                break;
            case 2:
                payButton.setText("已付款");
                payButton.setVisibility(View.VISIBLE);
                break;
            default:
                payButton.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Posted 3 seconds after a countdown ends and removed again in onDestroy.
     */
    private Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            requestDetail();
        }
    };
    
    /**
     * True while a plus or minus icon is held. It is read by priceRepeatTask to keep stepping and
     * by the TextWatcher to hold back calculation requests.
     */
    private boolean isActionDown;
    
    /**
     * 长按加或减，持续更改价格
     */
    private Runnable priceRepeatTask = new Runnable()
    {
        @Override
        public void run()
        {
            // The current price is read from the formula's price text, which each step also
            // updates, not from the input field. From 12.35 with a step of 0.01 the next price is
            // 12.36.
            double doublePrice = StringUtils.todouble(bidPriceText.getText().toString());
            String bidPrice = StringUtils.formatDouble(PriceMath.add(Double.valueOf(doublePrice), Double.valueOf(bidStep)));
            
            int resultCode =
                StringUtils.checkPackageCarTenderPrice(bidPrice, minBidPrice);
            
            // After release, this last run applies the step once more if it passes validation.
            // Setting the input then fires the TextWatcher, which asks for the total now that
            // isActionDown is false.
            if (!isActionDown)
            {
                if (validateTenderResult(resultCode))
                {
                    showCalculatingPrice(bidPrice);
                    setPriceInput(bidPrice);
                }
            }
            // 长按减到起步价以下或加到市场行情以上时，停止连续加减
            else if (resultCode == 2 && bidStep == -0.01
                || resultCode == 3 && bidStep == 0.01)
            {
                // At the bound the toast is shown and a calculation is requested for the
                // out-of-range price. The task is not reposted, so stepping stops with the input
                // unchanged.
                validateTenderResult(resultCode);
                requestPriceStep(bidPrice);
            }
            else
            {
                // While the press lasts and the price stays within bounds, the view and input
                // update and the next step runs 100 ms later. The watcher sees isActionDown true
                // and sends no request.
                showCalculatingPrice(bidPrice);
                setPriceInput(bidPrice);
                
                mHandler.postDelayed(priceRepeatTask, 100);
            }
        }
    };
    
    private void showReports(ArrayList<RespPCReportBean> reports)
    {
        // Old rows are removed first, so repeated detail responses do not duplicate reports.
        reportLayout.removeAllViews();
        
        // The list must not be null; an empty list leaves the section with no rows.
        int size = reports.size();
        for (int i = 0; i < size; i++)
        {
            addReportItem(reports.get(i), i == size - 1);
        }
    }
    
    /**
     * 显示重新加载的弹窗
     */
    private void showRefreshDialog()
    {
        // No dialog is created once the activity is finishing.
        if (isFinishing())
        {
            return;
        }
        
        final DetailRefreshDialog dialog = new DetailRefreshDialog(this);
        // The dialog cannot be dismissed by back or an outside tap, so the user must retry or
        // leave.
        dialog.setCancelable(false);
        dialog.setListener(new DetailDialogCallback()
        {
            
            @Override
            public void onCancel()
            {
                // Declining a retry closes the detail screen.
                finish();
            }
            
            @Override
            public void onConfirm()
            {
                // Confirming retries the detail request; another failure brings up a new dialog
                // through handleResponseError.
                requestDetail();
            }
        });
        dialog.show();
    }
    
    /**
     * 显示确认报价的弹窗
     * @param tenderCheck
     */
    private void showTenderConfirmDialog(final RespPCTenderPriceCheckBean tenderCheck)
    {
        if (isFinishing())
        {
            return;
        }
        
        // Price and final price are formatted by AuctionFormatUtils, while the two fees are cast
        // to int, dropping fractions.
        final DetailTenderConfirmDialog dialog = new DetailTenderConfirmDialog(this, AuctionFormatUtils.formatPrice(tenderCheck.getCurPrice()), AuctionFormatUtils.formatPrice(tenderCheck.getHandPrice()), (int) tenderCheck.getBuyerTradeFee(), (int) tenderCheck.getBuyerAgentFee());
        dialog.setListener(new DetailDialogCallback()
        {
            
            @Override
            public void onConfirm()
            {
                // The confirmed price is the checked curPrice from the response, not the text
                // currently in the input.
                requestTender(tenderCheck.getCurPrice());
            }
            
            @Override
            public void onCancel()
            {
            }
        });
        dialog.show();
    }
    
    /**
     * 显示保证金不足的提示弹窗
     */
    private void showBidLessMarginDialog(RespPCTenderPriceCheckBean data)
    {
        if (isFinishing())
        {
            return;
        }
        
        // The frozen and usable deposit amounts are cast to int for display.
        DetailBidLessMarginDialog dialog = new DetailBidLessMarginDialog(this, (int) data.getFreezeAmount(), (int) data.getUsableAmount());
        dialog.setCancelable(false);
        dialog.setListener(new DetailDialogCallback()
        {
            
            @Override
            public void onCancel()
            {
            }
            
            @Override
            public void onConfirm()
            {
                // Confirming opens the deposit screen without extras; no result is expected, so
                // the detail is not reloaded on return.
                startTargetActivity("com.solrino.buyerphone.ui.UiDeposit",
                    false,
                    false,
                    false,
                    null,
                    -1);
            }
        });
        dialog.show();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The countdown and the pending refresh are stopped so that neither runs against this
        // activity after it is destroyed.
        if (countDownView != null)
        {
            countDownView.cancelCountDown();
        }
        mHandler.removeCallbacks(refreshTask);
    }
    
    /**
     * 售后、过户、补充信息
     * @param detail
     */
    private void showDetailInfos(RespPCDetail detail)
    {
        // All three groups are cleared before refilling, so a refreshed detail replaces the rows
        // instead of appending to them.
        afterSaleLayout.removeAllViews();
        transferInfoLayout.removeAllViews();
        supplementInfoLayout.removeAllViews();
        // In each group every row but the last passes true for its divider, so only the final row
        // of a group has none.
        addInfoItem(afterSaleLayout, "证件手续", detail.getDocProcessDays(), true);
        addInfoItem(afterSaleLayout, "补办手续费用", detail.getProcedureFeeType(), true);
        addInfoItem(afterSaleLayout, "过户要求", detail.getTransferType(), true);
        addInfoItem(afterSaleLayout, "过户时间", detail.getExpectTransferExpired(), true);
        addInfoItem(afterSaleLayout, "过户地点", detail.getTransferAddress(), true);
        addInfoItem(afterSaleLayout, "特别事项", detail.getSpecialItems(), false);
        addInfoItem(transferInfoLayout, "物流说明", detail.getLogisticsType(), true);
        addInfoItem(transferInfoLayout, "特殊说明", detail.getLogisticsItems(), false);
        addInfoItem(supplementInfoLayout, "违章说明", detail.getViolationType(), true);
        addInfoItem(supplementInfoLayout, "特殊说明", detail.getSupplementaryItems(), false);
    }
}
