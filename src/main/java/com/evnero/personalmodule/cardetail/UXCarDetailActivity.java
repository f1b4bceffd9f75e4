/*
 * Shows one car's detail page in one of two modes picked by the injected fromWhere: bidding (1) or
 * occupying (2). Each resume requests the basic car info and, in either mode, that mode's status,
 * then restarts a PollingUtil that re-requests the status through callback until onStop pauses it
 * or onDestroy stops it. Every server reply reaches onResponse keyed by request code, which binds
 * the reply into UI sections and picks a bottom action bar from the status numbers. Failures of
 * the three page-loading requests hide the content and show a retry layout. Face-check and
 * contract results come back through onActivityResult and start further requests, and leaving the
 * page returns tabIndex and the last statuses to the caller.
 */
package com.evnero.personalmodule.cardetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.status.StatusNotifier;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.g.BaseDataLoader;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.pojo.filter.CarDetailActivityBean;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.PollingUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.annotation.StringParam;
import com.evnero.personalmodule.helper.CarDetailBeanConverter;
import com.evnero.personalmodule.helper.CarDetailBottomBarHelper;
import com.evnero.personalmodule.router.CarDetailPageRouter;
import com.evnero.personalmodule.bean.CarBasicInfoSectionBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.bean.CarDetailContractCarInfoBean;
import com.evnero.personalmodule.bean.CarDetailGetFaceSignInfoBean;
import com.evnero.personalmodule.bean.CarDetailSignInfo;
import com.evnero.personalmodule.bean.CarDetailWatchCarInfo;
import com.evnero.personalmodule.bean.CarOwnerDesSectionBean;
import com.evnero.personalmodule.bean.CarPicInfoBean;
import com.evnero.personalmodule.bean.FollowUpBean;
import com.evnero.personalmodule.bean.PersonalCarBasicAllInfoBean;
import com.evnero.personalmodule.bean.RespSignStatusBean;
import com.evnero.personalmodule.bean.SeeCarSectionBean;
import com.evnero.personalmodule.bean.SendMessageBean;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomNotContractUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomNotSeeCarUI;
import com.evnero.personalmodule.cardetail.uisection.CarDetaiCarPictureInfoSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailCarInfoSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailCarOnwerDescriptionSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailDealRulerSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailFollowUpIntentInfoSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailOfferInfoSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailPromotionInfoSection;
import com.evnero.personalmodule.cardetail.uisection.CarDetailSeeCarInfoSection;
import com.evnero.personalmodule.dialog.CustomSingleMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆详情.
 */
@Route(path = "/Personal/CarDetail")
public class UXCarDetailActivity extends BaseActivity implements PollingUtil.PollingCallback {
    /**
     * onResume, callback and bindPromotion compare fromWhere with these two values; any other
     * value skips the status requests and polling on resume.
     */
    public static final int FROM_WHERE_BID = 1; //叫价
    public static final int FROM_WHERE_OCCUPY = 2; //占位
    /**
     * Result extra keys that finishWithResult fills with the last occupy and sub statuses recorded
     * in dispatchBottomView.
     */
    public static final String EXTRA_CLUB_STATUS = "clubStatus";
    public static final String EXTRA_OCCUPY_STATUS = "occupyStatus";
    /**
     * Interval handed to each new PollingUtil built in restartPolling.
     */
    private static final long POLLING_INTERVAL_MS = 5000L;

    /**
     * These fields are filled from the launching Intent by the generated injector during onCreate.
     * Until ARouter.inject runs, they hold Java defaults (null, false, 0).
     */
    @Autowired
    String publishId;

    @Autowired
    String carId;

    @Autowired
    String occupyId;

    @Autowired
    boolean isVipUser;

    @Autowired
    int fromWhere;

    /**
     * Not read by the page itself; it is only handed back unchanged in finishWithResult.
     */
    @Autowired
    int tabIndex;

    /**
     * When true, every bid status reply shows the dealer bar instead of the status-driven bar, and
     * the see-car section and its splitter bar are hidden.
     */
    @Autowired(name = "whether_to_open_personal_business")
    boolean openPersonalBusiness;

    // 经销商等级
    @Autowired(name = "dealerLevel")
    @StringParam
    String dealerLevel;

    /**
     * Auction name from the last basic info reply. It is handed to the contract bar and pushed
     * into an already created not-see-car view.
     */
    private String actionName;

    //权益、订单信息部分
    private CarDetailOfferInfoSection offerInfoSection;

    //优惠信息
    private CarDetailPromotionInfoSection promotionInfoSection;

    //车主描述
    private CarDetailCarOnwerDescriptionSection ownerDescriptionSection;

    //车辆信息
    private CarDetailCarInfoSection carInfoSection;

    //车辆图片
    private CarDetaiCarPictureInfoSection carPictureSection;

    //交易规则
    private CarDetailDealRulerSection dealRulerSection;

    //跟进意向
    private CarDetailFollowUpIntentInfoSection followUpIntentSection;

    //看车信息
    private CarDetailSeeCarInfoSection seeCarInfoSection;

    /**
     * Beans converted from the latest replies. refreshSections binds only the non-null ones, so a
     * section keeps its old content until its bean arrives.
     */
    private CarBasicInfoSectionBean basicInfoBean;
    private CarOwnerDesSectionBean ownerDescriptionBean;
    private SeeCarSectionBean seeCarBean;    //看车

    //状态
    private CarDetailBidStatusBean bidStatusBean;
    /**
     * Latest bid and club status replies, handed to every bottom bar. They come from separate
     * requests, so either can still be null when a bar is built.
     */
    private CarDetailClubStatusBean clubStatusBean;

    /**
     * These views are kept so later calls can reach them: the not-see-car view receives new action
     * names, and the not-contract view is torn down before a replacement dealing bar is built.
     */
    private CarDetailBottomNotSeeCarUI bottomNotSeeCarView;
    private CarDetailBottomNotContractUI bottomNotContractView;

    /**
     * Null until the first restartPolling. It is set back to null when bid status 5 ends polling.
     */
    private PollingUtil pollingUtil;

    /**
     * Copies of the statuses last passed to dispatchBottomView. bindPromotion reads them, and
     * finishWithResult returns them. They stay 0 while no club status has been bound.
     */
    private int subStatus;
    private int occupyStatus;

    /**
     * 跳转看车确认页时使用
     */
    private CarDetailWatchCarInfo watchCarInfo;

    /**
     * occupyId returned by the contract (100) or face-check (101) result. The 16054 handler opens
     * the contract page only when this value is non-empty.
     */
    private String resultOccupyId;

    /**
     * 底部bar
     */
    private FrameLayout bottomContainer;
    private NestedScrollView contentScrollView;
    private View noNetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("wl", "onCreate");
        //获取容器
        bottomContainer = findViewById(R.id.personal_car_detail_bottom_container);
        contentScrollView = findViewById(R.id.id_personal_car_detail_content_container);
        noNetLayout = findViewById(R.id.id_personal_car_detail_no_net_layout);
        // Injection has to come before initSections, which reads openPersonalBusiness. The views
        // are looked up first because initListener attaches a listener to noNetLayout.
        ARouter.getInstance().inject(this);
        initListener();
        initSections();
        //初始化，先都隐藏
        bottomContainer.setVisibility(View.GONE);
        // Everything starts hidden. The first successful reply reveals the content, and a failed
        // page-loading request reveals the retry layout.
        contentScrollView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("wl", "onResume");
        // Resumes a poller that onStop paused. In both status modes, the branch below then stops
        // this poller and builds a fresh one.
        if (pollingUtil != null) {
            pollingUtil.start(true);
        }
        // Re-requested on every resume, so changes made on pages opened from here show up on
        // return.
        requestBasicInfo(); //每次重新获取基础信息
        if (fromWhere == FROM_WHERE_BID) {     //叫价
            requestBidStatus();
            // The direct request covers the first load. The new poller then drives the later
            // requests through callback.
            restartPolling();
        } else if (fromWhere == FROM_WHERE_OCCUPY) {   //占位
            requestClubStatus();
            restartPolling();
        }
    }

    @Override
    public void callback(boolean isFirstLoaded) {
        if (fromWhere == FROM_WHERE_BID) {     //叫价
            requestBidStatusFromCallback();
        } else if (fromWhere == FROM_WHERE_OCCUPY) {   //占位
            requestClubStatus();
        }
    }

    /**
     * Differs from requestBidStatus only in its request code, 11005.
     */
    private void requestBidStatusFromCallback() {
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("publishId", publishId);
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.CAR_BID_STATUS)
                .requestCode(11005)
                .headers(HeaderUtil.getHeaders(params))
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(CarDetailBidStatusBean.class)
                .build();

        reqHttpDataByPost(httpRequest);
    }

    @Override
    protected void onStop() {
        // Pausing keeps the poller from issuing requests while the page is hidden; onResume starts
        // it again.
        super.onStop();
        if (pollingUtil != null) {
            pollingUtil.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollingUtil != null) {
            pollingUtil.stop();
        }
    }

    /**
     * The old poller is stopped before being replaced, so repeated resumes do not leave earlier
     * pollers running alongside the new one.
     */
    private void restartPolling() {
        if (pollingUtil != null) {
            pollingUtil.stop();
            pollingUtil = null;
        }
        pollingUtil = new PollingUtil(this, POLLING_INTERVAL_MS);
        pollingUtil.start(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Retry from the no-net layout requests basic info and the status for the current mode again.
        noNetLayout.setOnClickListener(v -> {
            requestBasicInfo(); //每次重新获取基础信息
            if (fromWhere == FROM_WHERE_OCCUPY) {   //占位
                requestClubStatus();
            } else {
                requestBidStatus();
            }
        });
    }

    //切换显示内容区域与无网络布局
    private void showContentOrNoNet(boolean isNoNetGone) {
        // true shows the content and hides the retry layout; false does the reverse. The bottom
        // container is left as it is.
        contentScrollView.setVisibility(isNoNetGone ? View.VISIBLE : View.GONE);
        noNetLayout.setVisibility(isNoNetGone ? View.GONE : View.VISIBLE);
    }

    /**
     * 基础信息请求
     */
    private void requestBasicInfo() {
        // The dialog is cancelled at the top of onResponse.
        showLoadingDialog(true);
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // Basic info is keyed by carId, bid status by publishId and club status by occupyId. Each
        // is the injected value unless requestFaceSignInfo has replaced occupyId.
        params.put("carId", carId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.CAR_BASIC_INFO)  //路径
                .requestCode(16014)                         //请求码
                .headers(HeaderUtil.getHeaders(params)) //头部
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(PersonalCarBasicAllInfoBean.class)   //返回数据class
                .build();

        // The reply arrives in onResponse under 16014 and goes to bindBasicInfo.
        reqHttpDataByPost(httpRequest);
    }

    /**
     * 请求竞拍信息
     */
    private void requestBidStatus() {
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("publishId", publishId);
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.CAR_BID_STATUS)  //路径
                .requestCode(16015)                          //请求码
                .headers(HeaderUtil.getHeaders(params)) //头部
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(CarDetailBidStatusBean.class)   //返回数据class
                .build();

        reqHttpDataByPost(httpRequest);
    }

    /**
     * 请求占位状态信息
     */
    private void requestClubStatus() {
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // occupyId may already have been replaced by requestFaceSignInfo, in which case this uses
        // the id returned from face check.
        params.put("occupyId", occupyId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.CAR_CLUB_STATUS)  //路径
                .headers(HeaderUtil.getHeaders(params)) //头部
                .requestCode(16016)                          //请求码
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(CarDetailClubStatusBean.class)   //返回数据class
                .build();

        reqHttpDataByPost(httpRequest);
    }

    /**
     * Builds only the sections that live for the whole page; the offer, promotion, picture and
     * follow-up sections are built when their data arrives. carInfoSection is added as a lifecycle
     * observer so it receives this activity's lifecycle events.
     */
    private void initSections() {
        //车主描述
        ownerDescriptionSection = new CarDetailCarOnwerDescriptionSection(this);
        //车辆信息
        carInfoSection = new CarDetailCarInfoSection(this);
        getLifecycle().addObserver(carInfoSection);
        //交易规则
        dealRulerSection = new CarDetailDealRulerSection(this);
        //看车信息
        seeCarInfoSection = new CarDetailSeeCarInfoSection(this);
        // The see-car section and its splitter bar are hidden together when openPersonalBusiness
        // is set.
        seeCarInfoSection.setHidden(openPersonalBusiness);

        View deliverPointBar = this.findViewById(R.id.id_personal_car_detail_see_car_info_section_splitter_bar);
        deliverPointBar.setVisibility(openPersonalBusiness ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps bid statuses 1 to 5 onto bottom bars; any other value leaves the current bar in place.
     * Status 5 also ends polling and nulls the poller, so onResume's start call is skipped. In bid
     * mode, restartPolling on the next resume builds a new poller.
     */
    private void handleBidStatus(int bidStatus) {
        switch (bidStatus) {
            case 1:
                showBidBottomBar();
                break;
            case 2:
                showDealerBottomBar();
                break;
            case 3:
                showAuctionBottomBar();
                break;
            case 4:
                showSeeCarBottomBar();
                break;
            case 5:
                showDealBottomBar();

                //停止轮询
                if (pollingUtil != null) {
                    pollingUtil.pause();
                    pollingUtil.stop();
                    pollingUtil = null;
                }
                break;
        }
    }

    private void showBidBottomBar() {
        // VIP users get a bar whose event 3 re-requests bid status. Other users get a bar whose
        // events are dropped.
        if (isVipUser) {
            CarDetailBottomBarHelper.showVipBidBar(this, bottomContainer, bidStatusBean,
                    this::onVipStatusChanged);
        } else {
            CarDetailBottomBarHelper.showBidBar(this, bottomContainer, bidStatusBean,
                    UXCarDetailActivity::onDialIgnored);
        }
    }

    /**
     * Event 3 triggers a fresh bid status request; every other event is ignored.
     */
    private void onVipStatusChanged(int event) {
        if (event == 3) {
            requestBidStatus();
        }
    }

    private void showDealerBottomBar() {
        // The dealer bar's event 3 re-requests bid status. Its data-load callback runs
        // BaseDataLoader.
        CarDetailBottomBarHelper.showDealerBar(this, bottomContainer, isVipUser, openPersonalBusiness,
                dealerLevel, bidStatusBean, this::onBidStatusChanged, this::onLoadDataRequested);
    }

    private void onBidStatusChanged(int event) {
        if (event == 3) {
            requestBidStatus();
        }
    }

    /**
     * isOpen is not read; every call simply starts a base data load.
     */
    private void onLoadDataRequested(String isOpen) {
        loadBaseData();
    }

    private void showAuctionBottomBar() {
        CarDetailBottomBarHelper.showAuctionBar(this, bottomContainer, isVipUser, bidStatusBean,
                UXCarDetailActivity::onSeeCarIgnored);
    }

    private void showSeeCarBottomBar() {
        CarDetailBottomBarHelper.showSeeCarBar(this, bottomContainer, bidStatusBean, UXCarDetailActivity::onBottomActionIgnored);
    }

    private void showDealBottomBar() {
        CarDetailBottomBarHelper.showDealBar(this, bottomContainer, bidStatusBean,
                UXCarDetailActivity::onPaymentIgnored);
    }

    private void loadBaseData() {
        new BaseDataLoader(this).loadData();
    }

    /**
     * Called after both basic info and bid status replies, so each section is rebound only when
     * its bean exists. The see-car section also takes the bean's publish serial as its car number.
     */
    private void refreshSections() {
        if (basicInfoBean != null)
            carInfoSection.bindBasicInfo(basicInfoBean);
        if (null != ownerDescriptionBean) {
            ownerDescriptionSection.bindOwnerDescription(ownerDescriptionBean);
        }
        if (null != seeCarBean) {
            seeCarInfoSection.bindData(seeCarBean);
            seeCarInfoSection.setCarNumber(seeCarBean.getPublishSerial());
        }
    }

    /**
     * 标题栏绑定title
     */
    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle(R.string.personal_module_car_detail_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_car_detail_layout;
    }

    /**
     * 发送短信
     */
    private void sendOccupyMessage() {
        // The reply under 16071 opens the see-car confirm page with the mobile number and expiry
        // that the server returned.
        String sessionid = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionid);
        params.put("occupyId", occupyId);
        params.put("requestType", "1");
        params.put("type", String.valueOf(1));

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.SEND_MESSAGE)  //路径
                .headers(HeaderUtil.getHeaders(params)) //头部
                .requestCode(16071)                          //请求码
                .headers(HeaderUtil.getHeaders(params))
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(SendMessageBean.class)   //返回数据class
                .build();

        reqHttpDataByPost(httpRequest);
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean baseGlobalBean, int requesetion) {
        // Cancelled for every reply, including requests that never showed the dialog.
        cancelLoadingDialog();
        switch (requesetion) {
            case 16014: //基础信息
                bindBasicInfo((PersonalCarBasicAllInfoBean) baseGlobalBean.getData());
                break;
            case 16015: //竞拍状态
                bindBidStatus((CarDetailBidStatusBean) baseGlobalBean.getData());
                break;
            case 16016: //占位状态
                bindClubStatus((CarDetailClubStatusBean) baseGlobalBean.getData());
                break;
            // Polled bid status reply, bound exactly like 16015.
            case 11005:
                //轮询竞拍状态
                bindBidStatus((CarDetailBidStatusBean) baseGlobalBean.getData());
                break;
            case 16071: //发短信
                SendMessageBean sendMessageBean = (SendMessageBean) baseGlobalBean.getData();
                //进入看车确认页面
                if (watchCarInfo != null && basicInfoBean != null) {
                    ARouter.getInstance().build("/Personal/SeeCarConfirm")
                            .withString("phoneNumber", sendMessageBean.getMobile())
                            .withString("carSimpleDes", basicInfoBean.getAuctionName())
                            .withString("bookingCarAddress", watchCarInfo.getAddress())
                            .withInt("expire", sendMessageBean.getExpire())
                            .withString("occupyId", occupyId)
                            .navigation();
                }
                break;
            // Reply to requestSignStatus; startSignFlow opens the sign page.
            case 16059://获取当前状态
                RespSignStatusBean respSignStatusBean = (RespSignStatusBean) baseGlobalBean.getData();
                startSignFlow(respSignStatusBean);
                break;

            case 16070://获取接口入参，看能否为人脸识别边
                CarDetailGetFaceSignInfoBean getFaceSignInfoBean = (CarDetailGetFaceSignInfoBean) baseGlobalBean.getData();
                // Reply to requestFaceSignInfo. An everPassed of 0 starts face check with request
                // code 101, whose result comes back through onActivityResult. Any other value
                // sends the message at once.
                if (getFaceSignInfoBean.getEverPassed() == 0) {
                    //人脸识别
                    CarDetailPageRouter.startFaceCheck(this, occupyId,
                            101, 2);
                } else {
                    //直接发短信
                    sendOccupyMessage();
                }
                break;

            case 16034:
                // The status is forwarded through handleFaceSignStatus to StatusNotifier.
                FaceSignStatusBean faceSignStatusBean = (FaceSignStatusBean) baseGlobalBean.getData();
                int faceStatus = faceSignStatusBean.getStatus();
                handleFaceSignStatus(faceStatus);
                break;

            case 16054: //请求合同成功
                CarDetailContractCarInfoBean contractCarInfoBean = (CarDetailContractCarInfoBean) baseGlobalBean.getData();
                String callNum = contractCarInfoBean.getVirtualNum();  //主电话
                String spareNum = contractCarInfoBean.getVirtualNumSpared(); //备用电话
                // Reply to requestContractInfo. An everPassed of 0 opens the contract page.
                // Otherwise the user dials the owner, choosing between the main and spare numbers
                // when a spare exists.
                int passed = contractCarInfoBean.getEverPassed();
                if (passed == 0) {
                    //去合同签署页面
                    if (!TextUtils.isEmpty(resultOccupyId)) {
                        CarDetailPageRouter.openContractPage(this, resultOccupyId);
                    }
                } else {
                    //提示电话
                    if (!TextUtils.isEmpty(spareNum)) {
                        CustomSingleMessageDialog prompeDialog = new CustomSingleMessageDialog(this,
                                "呼叫车主的主电话还是备用电话？", "主电话", "备用电话", new CustomSingleMessageDialog.SingleMessageListener() {
                            @Override
                            public void onLeftClick() {
                                PhoneUtils.startDial(UXCarDetailActivity.this, callNum);
                            }

                            @Override
                            public void onRightClick() {
                                PhoneUtils.startDial(UXCarDetailActivity.this, spareNum);
                            }
                        });
                        prompeDialog.setRightButtonColor(R.color.base_262B2F);
                        prompeDialog.show();
                    } else {
                        // Returning here also skips showContentOrNoNet at the end of this method.
                        if (TextUtils.isEmpty(callNum)) return;
                        PhoneUtils.startDial(this, callNum);
                    }
                }

                break;

            default:
                break;
        }
        // Runs after every reply that reaches this point, including unknown codes, so content
        // becomes visible on the first success.
        showContentOrNoNet(true);
    }

    @Override
    public void onFailure(Exception ex, String msg, int requestionCode) {
        // Only the three page-loading requests hide the bottom bar and switch to the retry layout.
        // 16034 and 16071 show the server message, and any other failure gets only the base class
        // handling.
        super.onFailure(ex, msg, requestionCode);
        switch (requestionCode) {
            case 16014:
            case 16015:
            case 16016:
                bottomContainer.setVisibility(View.GONE);
                showContentOrNoNet(false);
                break;

            case 16034: //获取接口异常
                ToastUtil.showToast(msg);
                break;
            case 16071: //发短信异常
                ToastUtil.showToast(msg);
                break;

            default:
                break;
        }
    }

    @Override
    public synchronized void onSessionInvalid(String msg, int requestCode) {
        // Session expiry shows the base class dialog with the server's message.
        super.onSessionInvalid(msg, requestCode);
        showSessionInvalidDialog(msg);
    }

    private void handleFaceSignStatus(Integer status) {
        StatusNotifier.notifyStatus(status);
    }

    /**
     * Stores the auction name and pushes it into an existing not-see-car view. It then converts
     * the reply into section beans and builds the picture section.
     */
    private void bindBasicInfo(PersonalCarBasicAllInfoBean bean) {
        actionName = bean.getAuctionName();
        if (bottomNotSeeCarView != null) {
            bottomNotSeeCarView.setActionName(actionName);
        }
        //UI需要
        basicInfoBean = CarDetailBeanConverter.toBasicInfoSectionBean(bean);
        ownerDescriptionBean = CarDetailBeanConverter.toOwnerDesSectionBean(bean);

        //车辆图片
        ArrayList<CarPicInfoBean> carPicInfoBeans = bean.getCarPics();
        initCarPictures(carPicInfoBeans);
        refreshSections();
    }

    private void initCarPictures(ArrayList<CarPicInfoBean> carPicInfoBeans) {
        // A null or empty list leaves any earlier picture section untouched. A non-empty list
        // builds a new section on the top view on each basic info reply.
        if (carPicInfoBeans == null) return;
        if (carPicInfoBeans.size() > 0) {
            View view = findViewById(R.id.id_personal_car_detail_car_picture_top_view);
            carPictureSection = new CarDetaiCarPictureInfoSection(this, view);
            carPictureSection.showPictures(carPicInfoBeans);
        }
    }

    /**
     * Every bid status reply, polled ones included, calls the bar helper again. The reply must not
     * be null, because its fields are read without checks.
     */
    private void bindBidStatus(CarDetailBidStatusBean bean) {
        bidStatusBean = bean;
        if (carInfoSection != null) {
            carInfoSection.setNewTagVisible(bean.getFreshPublish());
        }
        if (openPersonalBusiness) {
            showDealerBottomBar();
        } else {
            handleBidStatus(bean.getBidStatus());
        }

        //看车信息
        seeCarBean = CarDetailBeanConverter.toSeeCarSectionBean(bean);
        bindPromotion(bean.getActivity());

        refreshSections();
    }

    /**
     * Builds a promotion section only when noActivityDesc is non-empty. In occupy mode with
     * occupyStatus 4, the activity is bound as given. With occupyStatus 3, or with occupyStatus 0
     * and subStatus 50, the else branch runs instead. Bid mode always binds it as given.
     */
    private void bindPromotion(CarDetailActivityBean activityBean) {
        if (activityBean == null) return;
        if (fromWhere == FROM_WHERE_OCCUPY) { //占位
            if (!(occupyStatus == 3) && ((occupyStatus == 4) || (occupyStatus == 5)
                    || subStatus == 10 || subStatus == 20 || subStatus == 30 || subStatus == 40)) {
                if (!TextUtils.isEmpty(activityBean.getNoActivityDesc())) {
                    View view = findViewById(R.id.id_personal_car_detail_sales_promotion_info_section_top_line);
                    promotionInfoSection = new CarDetailPromotionInfoSection(this, view);
                    promotionInfoSection.bindPromotion(activityBean);
                }
            } else {
                //折叠
                activityBean.setIconUrl("");
                activityBean.setDesc("");
                if (!TextUtils.isEmpty(activityBean.getNoActivityDesc())) {
                    View view = findViewById(R.id.id_personal_car_detail_sales_promotion_info_section_top_line);
                    promotionInfoSection = new CarDetailPromotionInfoSection(this, view);
                    promotionInfoSection.bindPromotion(activityBean);
                }
            }
        } else {    //出价
            if (!TextUtils.isEmpty(activityBean.getNoActivityDesc())) {
                View view = findViewById(R.id.id_personal_car_detail_sales_promotion_info_section_top_line);
                promotionInfoSection = new CarDetailPromotionInfoSection(this, view);
                promotionInfoSection.bindPromotion(activityBean);
            }
        }
    }


    /**
     * Expects non-null watchCarInfo and seat/order details. The offer check uses the bean's own
     * sub status, while dispatchBottomView receives the occupy and sub statuses from the
     * seat/order details. dispatchBottomView runs before bindPromotion, so bindPromotion sees
     * current values.
     */
    private void bindClubStatus(CarDetailClubStatusBean bean) {
        clubStatusBean = bean;
        String serialKey = bean.getOrderId();
        carInfoSection.setOrderNumber(serialKey);

        watchCarInfo = bean.getWatchCarInfo();

        SeeCarSectionBean seeCarSectionBean = new SeeCarSectionBean(
                watchCarInfo.getAddress(),
                watchCarInfo.getSellerTimeZone(),
                watchCarInfo.getNegotiatedTimeZone(),
                null,
                null,
                watchCarInfo.isOverdue(),
                watchCarInfo.getVisitAddress(),
                watchCarInfo.getVisitPhotoUrl()
        );
        // The point is read as "longitude,latitude" and must contain a comma. For example,
        // "116.40,39.90" gives longitude "116.40" and latitude "39.90".
        if (!TextUtils.isEmpty(watchCarInfo.getAddressPoint())) {
            String addressPoint = watchCarInfo.getAddressPoint();
            seeCarSectionBean.setLongitude(addressPoint.split(",")[0]);
            seeCarSectionBean.setLatitude(addressPoint.split(",")[1]);
        }

        //更新看车信息
        seeCarInfoSection.bindData(seeCarSectionBean);
        //车辆看车编号
        seeCarInfoSection.setCarNumber(bean.getPublishSerial());

        int status = bean.getSubStatus();
        // For sub statuses 50, 55, 60, 65, 70 and 80, a new offer section shows the sign info and
        // the paid trade fee. Other statuses leave any earlier offer section as it was.
        if (status == 50 || status == 55 || status == 60 || status == 65 || status == 70 || status == 80) {
            CarDetailSignInfo signInfo = bean.getSeatAndOrderDetailsEntity();
            View view = findViewById(R.id.id_personal_car_detail_offer_money_info_section_top_line);
            offerInfoSection = new CarDetailOfferInfoSection(this, view);
            offerInfoSection.bindSignInfo(signInfo);
            offerInfoSection.showPaidAmount(bean.getTradeFee());
        }

        //底部操作按钮
        dispatchBottomView(bean.getLinkSellerStatusOnDiscard(), bean.getActiveDeal(), bean.getSeatAndOrderDetailsEntity().getOccupyStatus(), bean.getSeatAndOrderDetailsEntity().getSubStatus());
        //优惠信息
        bindPromotion(bean.getActivity());
        // 跟进意向
        showFollowUpSection(bean);
    }

    private void showFollowUpSection(CarDetailClubStatusBean bean) {
        int occpyStatus = bean.getSeatAndOrderDetailsEntity().getOccupyStatus();
        int subStatus = bean.getSubStatus();

        // Hidden only for sub status 10 or 20 outside occupy status 4. For example, occupy 5 with
        // sub 10 returns here, while occupy 4 with sub 10, or occupy 5 with sub 30, shows the
        // section.
        if (occpyStatus != 4 && (subStatus == 10 || subStatus == 20)) {
            return;
        }

        int followUpLevel = bean.getFollowUpLevel();
        List<FollowUpBean> followUpBeans = bean.getFollowUpRemarks();
        // This int comes from the status reply and shadows the occupyId field.
        int occupyId = bean.getOccupyId();
        View view = findViewById(R.id.id_personal_car_detail_follow_up_intent_section_top_line);
        // The section is built once and then rebound with fresh data on each club status reply.
        if (followUpIntentSection == null) {
            followUpIntentSection = new CarDetailFollowUpIntentInfoSection(this, view, contentScrollView);
        }
        followUpIntentSection.bindData(occupyId, followUpLevel, followUpBeans);
        followUpIntentSection.setCompletionCallback(this::onFollowUpChanged);
        getLifecycle().addObserver(followUpIntentSection);
    }

    private void onFollowUpChanged(Integer integer) {
        // A follow-up change re-requests club status, and that reply rebinds this section.
        requestClubStatus(); //refresh of followUp tagLevel
    }

    private void dispatchBottomView(int linkSellerStatus, int activeDeal, int occupyStatus, int subStatus) {
        // The statuses are stored first so bindPromotion and finishWithResult see them.
        this.subStatus = subStatus;
        this.occupyStatus = occupyStatus;

        // Occupy statuses 4 and 5 behave the same: an existing seller contact wins over an active
        // deal. For example, occupy 4 with linkSeller 0 and activeDeal 1 shows the pre-bid bar.
        // Any other occupy status falls to the sub status chain, where 20 or an unlisted value
        // leaves the bar untouched.
        if (occupyStatus == 3) {
            CarDetailBottomBarHelper.hideBottomBar(bottomContainer);
        } else if (occupyStatus == 4) {
            if (linkSellerStatus == 1) {  //已发生联系
                showPostBidBottomBar();
            } else if (activeDeal == 1) {
                showPreBidBottomBar();
            } else {
                CarDetailBottomBarHelper.hideBottomBar(bottomContainer);
            }
        } else if (occupyStatus == 5) {
            if (linkSellerStatus == 1) {  //已发生联系
                showPostBidBottomBar();
            } else if (activeDeal == 1) {
                showPreBidBottomBar();
            } else {
                CarDetailBottomBarHelper.hideBottomBar(bottomContainer);
            }
        } else {
            if (subStatus == 10) {
                showDealingBottomBar();
            } else if (subStatus == 20) {
                //不处理底部
            } else if (subStatus == 30) {
                showContractBottomBar();
            } else if (subStatus == 40) {
                showPendingBottomBar();
            } else if (subStatus == 50) {
                showPaidBottomBar();
            } else if (subStatus == 55) {
                showPaidBottomBar();
            } else if (subStatus == 60) {
                showSignBottomBar();
            } else if (subStatus == 65) {
                showSignBottomBar();
            } else if (subStatus == 70) {
                showFinishedBottomBar();
            } else if (subStatus == 80) {
                CarDetailBottomBarHelper.hideBottomBar(bottomContainer);
            }
        }
    }

    @Override
    protected void onLeftImageClick() {
        // The back key and the left toolbar image both leave through finishWithResult.
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // RESULT_OK is always set, and the statuses are 0 when no club status was bound.
        Intent data = new Intent();
        data.putExtra("tabIndex", tabIndex);
        data.putExtra(EXTRA_CLUB_STATUS, subStatus);
        data.putExtra(EXTRA_OCCUPY_STATUS, occupyStatus);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showFinishedBottomBar() {
        CarDetailBottomBarHelper.showFinishedBar(this, bottomContainer, clubStatusBean, bidStatusBean,
                UXCarDetailActivity::onPromoIgnored);
    }

    private void showPaidBottomBar() {
        CarDetailBottomBarHelper.showPaidBar(this, bottomContainer, clubStatusBean, bidStatusBean,
                UXCarDetailActivity::onTradeIgnored);
    }

    private void showSignBottomBar() {
        CarDetailBottomBarHelper.showSignBar(this, bottomContainer, clubStatusBean, bidStatusBean,
                UXCarDetailActivity::onOfferIgnored);
    }

    private void showPreBidBottomBar() {
        // Any event from the pre-bid bar requests sign status.
        CarDetailBottomBarHelper.showPreBidBar(this, bottomContainer, bidStatusBean, this::onCounterSignResult);
    }

    private void onCounterSignResult(int event) {
        requestSignStatus();
    }

    private void showPostBidBottomBar() {
        CarDetailBottomBarHelper.showPostBidBar(this, bottomContainer, clubStatusBean, bidStatusBean, this::onFaceSignResult);
    }

    private void onFaceSignResult(int event) {
        requestSignStatus();
    }

    private void showContractBottomBar() {
        // The returned view is kept so later basic info replies can update its action name.
        bottomNotSeeCarView = CarDetailBottomBarHelper.showContractBar(this, bottomContainer,
                actionName, clubStatusBean, bidStatusBean, this::onOccupyRefresh);
    }

    private void onOccupyRefresh(int event) {
        // Only event 1 refreshes club status.
        if (event == 1) {
            requestClubStatus();
        }
    }

    private void showPendingBottomBar() {
        CarDetailBottomBarHelper.showPendingBar(this, bottomContainer, clubStatusBean, bidStatusBean,
                this::onSignConfirmed);
    }

    private void onSignConfirmed(int event) {
        // Only event 100 requests sign status.
        if (event == 100) {
            requestSignStatus();
        }
    }

    /**
     * Shows the loading dialog; the 16059 reply goes to startSignFlow.
     */
    private void requestSignStatus() {
        showLoadingDialog(true);
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("occupyId", occupyId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.SIGN_STATUS)  //路径
                .requestCode(16059)                          //请求码
                .headers(HeaderUtil.getHeaders(params))
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(RespSignStatusBean.class)   //返回数据class
                .build();

        reqHttpDataByPost(httpRequest);
    }

    private void startSignFlow(RespSignStatusBean respSignStatusBean) {
        // Does nothing until a club status is bound. It also reads basicInfoBean's auction name,
        // so the basic info reply must have arrived.
        if (clubStatusBean != null) {
            int occupyId = clubStatusBean.getOccupyId();
            long publishId = clubStatusBean.getSeatAndOrderDetailsEntity().getPublishId();
            CarDetailPageRouter.openSignPage(this, respSignStatusBean,
                    String.valueOf(occupyId), String.valueOf(publishId), basicInfoBean.getAuctionName());
        }
    }

    private void showDealingBottomBar() {
        if (bottomNotContractView != null) {
            bottomNotContractView.onDestroy(this); // stops the old bar's pollers, which no lifecycle event reaches once removed
            getLifecycle().removeObserver(bottomNotContractView);
        }
        // The new view is added as an observer so it receives later lifecycle events. Its event 1
        // refreshes club status, and event 2 replaces it with the contract bar.
        bottomNotContractView = CarDetailBottomBarHelper.showDealingBar(this, bottomContainer, clubStatusBean, bidStatusBean, this::onContractAction);
        getLifecycle().addObserver(bottomNotContractView);
    }

    private void onContractAction(int event) {
        if (event == 1) {
            requestClubStatus();
        } else if (event == 2) {
            showContractBottomBar();
        }
    }

    /**
     * These no-op handlers are passed where a bar needs a callback; events from those bars are
     * dropped.
     */
    private static void onBottomActionIgnored(int event) {
    }

    private static void onSeeCarIgnored(int event) {
    }

    private static void onDialIgnored(int event) {
    }

    private static void onOfferIgnored(int event) {
    }

    private static void onTradeIgnored(int event) {
    }

    private static void onPromoIgnored(int event) {
    }

    private static void onPaymentIgnored(int event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 leads to a contract info request and request 101 to a face sign info
        // request. Both need RESULT_OK and a non-null data Intent, and both store the returned
        // occupyId.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            resultOccupyId = data.getStringExtra("occupyId");
            requestContractInfo(resultOccupyId);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {   //人脸识别返回
            resultOccupyId = data.getStringExtra("occupyId");
            requestFaceSignInfo(resultOccupyId);

        }
    }

    //提交人脸识别前，需要获取接口入参
    protected void requestFaceSignInfo(String occupyId) {
        // Replaces the page's occupyId, so later club status, sign status and message requests use
        // the id returned from face check. The request is sent through HttpClient.execute with
        // this activity as the callback.
        this.occupyId = occupyId;
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("occupyId", occupyId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.FACE_SIGN_INFO)  //路径
                .requestCode(16070)                          //请求码
                .headers(HeaderUtil.getHeaders(params))
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(CarDetailGetFaceSignInfoBean.class)   //返回数据class
                .build();

        HttpClient.getInstance().execute(httpRequest, this);
    }

    //请求合同车辆信息
    protected void requestContractInfo(String occupyId) {
        // Leaves the occupyId field unchanged. The reply arrives under 16054.
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("occupyId", occupyId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .requestType(2)
                .url(ApiConstants.Api.CONTRACT_CAR_INFO)  //路径
                .requestCode(16054)                          //请求码
                .headers(HeaderUtil.getHeaders(params))
                .params(params)
                .context(this)
                .encrypt(false)
                .responseClass(CarDetailContractCarInfoBean.class)   //返回数据class
                .build();

        reqHttpDataByPost(httpRequest);
    }

}
