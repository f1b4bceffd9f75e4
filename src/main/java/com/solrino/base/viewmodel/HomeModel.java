/*
 * Holds the data behind a home screen and the personal-centre screens, and routes many network
 * requests and their results through one place. Each public load method starts the request of one
 * loader field, and every loader is constructed with this model as its NetworkCallback. onResponse
 * then picks the target LiveData by notifyId and posts the payload, casting it to the bean type
 * for that case. Each LiveData starts null and is created on first use by either its getter or its
 * onResponse case, so a screen can observe before or after data arrives. Failures are only logged,
 * except one notifyId that posts its message, and an invalid session posts its message to
 * sessionMessage.
 */
package com.solrino.base.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solrino.base.bean.resp.RespHallBean;
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.bean.resp.RespNewBannerBean;
import com.solrino.base.bean.resp.RespPackPaymentConfirmBean;
import com.solrino.base.bean.resp.RespPersonCenterInfo;
import com.solrino.base.g.ActivityInfoLoader;
import com.solrino.base.g.PackPaymentLoader;
import com.solrino.base.g.IdentityCardLoader;
import com.solrino.base.g.SignStatusLoader;
import com.solrino.base.g.SignStatusAltLoader;
import com.solrino.base.g.PersonCenterLoader;
import com.solrino.base.g.OrderNumLoader;
import com.solrino.base.g.AuctionSubscribeLoader;
import com.solrino.base.g.HallLoader;
import com.solrino.base.g.HotFiltersLoader;
import com.solrino.base.g.NewBannerLoader;
import com.solrino.base.g.DepositTotalLoader;
import com.solrino.base.g.ElectronicContractLoader;
import com.solrino.base.g.BaseDataLoader;
import com.solrino.base.g.LaPayStatusLoader;
import com.solrino.base.g.C2BLoader;
import com.solrino.base.g.PopCountLoader;
import com.solrino.base.g.C2BClueLoader;
import com.solrino.base.g.IndividualOrderNumLoader;
import com.solrino.base.g.IndividualPosLoader;
import com.solrino.base.g.PrivilegeRankLoader;
import com.solrino.base.g.ContinuePurchaseLoader;
import com.solrino.base.g.LowestDiscountLoader;
import com.solrino.base.g.SearchFiltersLoader;
import com.solrino.base.g.ContractInfoLoader;
import com.solrino.base.g.PopCountAltLoader;
import com.solrino.base.pojo.ActivityInformationBean;
import com.solrino.base.pojo.AuctionSubscribeBean;
import com.solrino.base.pojo.C2BBean;
import com.solrino.base.pojo.C2BClueBean;
import com.solrino.base.pojo.ContinuePurchaseBean;
import com.solrino.base.pojo.DepositTotalBean;
import com.solrino.base.pojo.ElectronicContractBean;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.pojo.HotFiltersBean;
import com.solrino.base.pojo.IndividualOrderNumBean;
import com.solrino.base.pojo.IndividualPosManageStateBean;
import com.solrino.base.pojo.IndividualPrivilegeRankBean;
import com.solrino.base.pojo.LowestDiscountBean;
import com.solrino.base.pojo.NewSignUrlBean;
import com.solrino.base.pojo.OrderNumBean;
import com.solrino.base.pojo.PopCountBean;
import com.solrino.base.pojo.RespIdentityCardStatus;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.pojo.SignStatusChangeBean;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.NetworkCallback;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ViewModel it is kept across configuration changes, so its loaders and LiveData outlive any
 * one activity or fragment instance that observes them.
 */
public class HomeModel extends ViewModel implements NetworkCallback {
    /**
     * Every loader is created when the model is constructed and receives this model as its
     * callback, so each model instance owns its own set of loaders and its own result channels.
     */
    private LaPayStatusLoader laPayStatusLoader = new LaPayStatusLoader(this);
    private PersonCenterLoader personCenterLoader = new PersonCenterLoader(this);
    /**
     * Used by loadHall; the instance held here is a ContinuePurchaseLoader, so loadHall starts
     * that loader's request.
     */
    private ContinuePurchaseLoader hallLoader = new ContinuePurchaseLoader(this);
    /**
     * Used by loadC2B; the instance is a HallLoader.
     */
    private HallLoader c2bLoader = new HallLoader(this);
    /**
     * Used by loadHotFilters; the instance is a C2BLoader.
     */
    private C2BLoader hotFiltersLoader = new C2BLoader(this);

    private ElectronicContractLoader electronicContractLoader = new ElectronicContractLoader(this);
    /**
     * Used by loadFaceSignStatus; the instance is a BaseDataLoader.
     */
    private BaseDataLoader faceSignStatusLoader = new BaseDataLoader(this);

    private OrderNumLoader orderNumLoader = new OrderNumLoader(this);
    private DepositTotalLoader depositTotalLoader = new DepositTotalLoader(this);
    /**
     * Used by loadSearchKeywords; the instance is a HotFiltersLoader.
     */
    private HotFiltersLoader searchKeywordLoader = new HotFiltersLoader(this);

    private C2BClueLoader c2bClueLoader = new C2BClueLoader(this);
    /**
     * Used by loadActivity; the instance is a ContractInfoLoader, while loadActivityInfo uses
     * activityInfoLoader below.
     */
    private ContractInfoLoader activityLoader = new ContractInfoLoader(this);
    private IndividualOrderNumLoader individualOrderLoader = new IndividualOrderNumLoader(this);
    private PrivilegeRankLoader privilegeRankLoader = new PrivilegeRankLoader(this);
    private IndividualPosLoader posManageLoader = new IndividualPosLoader(this);
    private ActivityInfoLoader activityInfoLoader = new ActivityInfoLoader(this);
    /**
     * Used by loadContinuePurchase; the instance is a LowestDiscountLoader.
     */
    private LowestDiscountLoader continuePurchaseLoader = new LowestDiscountLoader(this);
    private SearchFiltersLoader searchFiltersLoader = new SearchFiltersLoader(this);
    private NewBannerLoader newBannerLoader = new NewBannerLoader(this);

    private SignStatusLoader signStatusLoader = new SignStatusLoader(this);
    private SignStatusAltLoader signStatusAltLoader = new SignStatusAltLoader(this);
    private IdentityCardLoader identityCardLoader = new IdentityCardLoader(this);
    private PopCountLoader popCountLoader = new PopCountLoader(this);
    private PopCountAltLoader popCountAltLoader = new PopCountAltLoader(this);

    /**
     * Shared by loadPackPayment and requestPaymentConfirm, which call two different methods on
     * this one instance.
     */
    private PackPaymentLoader packPaymentLoader = new PackPaymentLoader(this);

    private AuctionSubscribeLoader auctionSubscribeLoader = new AuctionSubscribeLoader(this);

    /**
     * Every LiveData field below starts null and is created by whichever runs first, its getter or
     * its onResponse case; both check for null before creating, so an observer and a later
     * response use the same instance.
     */
    private MutableLiveData<RespPersonCenterInfo> personCenterInfo;

    private MutableLiveData<RespLaPayGetStatusBean> laPayStatus;
    private MutableLiveData<ElectronicContractBean> electronicContract;
    private MutableLiveData<FaceSignStatusBean> faceSignStatus;
    private MutableLiveData<DepositTotalBean> depositTotal;
    private MutableLiveData<ArrayList<OrderNumBean>> orderNums;

    private MutableLiveData<ArrayList<OrderNumBean>> individualOrderNums;
    private MutableLiveData<IndividualPrivilegeRankBean> privilegeRank;
    private MutableLiveData<IndividualPosManageStateBean> posManageState;

    private MutableLiveData<NewSignUrlBean> newSignUrl;
    private MutableLiveData<RespIdentityCardStatus> identityCardStatus;
    private MutableLiveData<PopCountBean> popCount;
    private MutableLiveData<PopCountBean> popCountAlt;
    private MutableLiveData<AuctionSubscribeBean> auctionSubscribe;

    private MutableLiveData<RespHallBean> hall;

    private MutableLiveData<HotFiltersBean> hotFilters;
    private MutableLiveData<ArrayList<String>> keywordList;
    private MutableLiveData<C2BBean> c2bInfo;
    private MutableLiveData<C2BClueBean> c2bClue;
    private MutableLiveData<ActivityInformationBean> activityInfo;
    private MutableLiveData<SearchFiltersItem> searchFilters;

    /**
     * Set only by onSessionInvalid, with the message it receives.
     */
    private MutableLiveData<String> sessionMessage;

    private MutableLiveData<List<ContinuePurchaseBean>> continuePurchase;
    private MutableLiveData<ArrayList<RespNewBannerBean>> newBanners;

    private MutableLiveData<RespPackPaymentConfirmBean> packPaymentConfirm;

    private MutableLiveData<LowestDiscountBean> lowestDiscount;

    private MutableLiveData<SignStatusChangeBean> signStatusChange;
    private MutableLiveData<SignStatusChangeBean> signStatusChangeAlt;

    /**
     * Each load method only starts a loader and returns nothing; the data reaches the UI only
     * through the LiveData that onResponse fills for the matching notifyId.
     */
    public void loadLaPayStatus() {
        laPayStatusLoader.loadData();
    }

    public void loadPersonCenter() {
        personCenterLoader.loadData();
    }

    public void loadHall() {
        hallLoader.loadData();
    }

    public void loadC2B() {
        c2bLoader.loadData();
    }

    public void loadHotFilters() {
        hotFiltersLoader.loadData();
    }

    public void loadElectronicContract() {
        electronicContractLoader.loadData();
    }

    public void loadFaceSignStatus() {
        faceSignStatusLoader.loadData();
    }

    public void loadActivityInfo() {
        activityInfoLoader.loadData();
    }

    public void loadNewBanners() {
        newBannerLoader.loadData();
    }

    public void loadOrderNums() {
        orderNumLoader.loadData();
    }

    public void loadDepositTotal() {
        depositTotalLoader.loadData();
    }

    public void loadSearchKeywords() {
        searchKeywordLoader.loadData();
    }

    public void loadC2BClue() {
        c2bClueLoader.loadData();
    }

    public void loadActivity() {
        activityLoader.loadData();
    }

    public void loadIndividualOrders() {
        individualOrderLoader.loadData();
    }

    public void loadPrivilegeRank() {
        privilegeRankLoader.loadData();
    }

    public void loadPosManage() {
        posManageLoader.loadData();
    }

    public void loadContinuePurchase() {
        continuePurchaseLoader.loadData();
    }

    /**
     * The search value is passed through unchanged to the loader; this is one of the two load
     * methods that take an argument.
     */
    public void loadSearchFilters(String searchValue) {
        searchFiltersLoader.loadData(searchValue);
    }

    public void loadSignStatus() {
        signStatusLoader.loadData();
    }

    public void loadSignStatusAlt() {
        signStatusAltLoader.loadData();
    }

    public void loadIdentityCard() {
        identityCardLoader.loadData();
    }

    public void loadPopCount() {
        popCountLoader.loadData();
    }

    public void loadPopCountAlt() {
        popCountAltLoader.loadData();
    }

    /**
     * The pay type is passed to loadByType on the loader that requestPaymentConfirm also uses.
     */
    public void loadPackPayment(int payType) {
        packPaymentLoader.loadByType(payType);
    }

    /** Whether the package order is paid; the answer comes as getPackPaymentConfirm's value. */
    public void requestPaymentConfirm(String orderNo) {
        packPaymentLoader.loadByOrder(orderNo);
    }

    /**
     * Returns the read-only LiveData type, so observers cannot post to it; the getters further
     * down return MutableLiveData, which lets callers set values as well.
     */
    public LiveData<RespPersonCenterInfo> getPersonCenterInfo() {
        if (this.personCenterInfo == null) {
            this.personCenterInfo = new MutableLiveData<>();
        }
        return this.personCenterInfo;
    }

    public LiveData<RespLaPayGetStatusBean> getLaPayStatus() {
        if (this.laPayStatus == null) {
            this.laPayStatus = new MutableLiveData<>();
        }
        return this.laPayStatus;
    }

    public LiveData<RespHallBean> getHall() {
        if (this.hall == null) {
            this.hall = new MutableLiveData<>();
        }
        return this.hall;
    }

    /**
     * Creates the holder on first call so observation can begin before the matching response
     * arrives; the same null check in onResponse keeps one instance.
     */
    public MutableLiveData<HotFiltersBean> getHotFilters() {
        if (hotFilters == null) {
            hotFilters = new MutableLiveData<>();
        }
        return hotFilters;
    }

    public MutableLiveData<SearchFiltersItem> getSearchFilters() {
        if (searchFilters == null) {
            searchFilters = new MutableLiveData<>();
        }
        return searchFilters;
    }

    public MutableLiveData<LowestDiscountBean> getLowestDiscount() {
        if (lowestDiscount == null) {
            lowestDiscount = new MutableLiveData<>();
        }
        return lowestDiscount;
    }

    public MutableLiveData<ElectronicContractBean> getElectronicContract() {
        if (electronicContract == null) {
            electronicContract = new MutableLiveData<>();
        }
        return electronicContract;
    }

    public MutableLiveData<FaceSignStatusBean> getFaceSignStatus() {
        if (faceSignStatus == null) {
            faceSignStatus = new MutableLiveData<>();
        }
        return faceSignStatus;
    }

    /**
     * Holds the list that the 16036 response casts from a raw ArrayList.
     */
    public MutableLiveData<ArrayList<OrderNumBean>> getOrderNums() {
        if (orderNums == null) {
            orderNums = new MutableLiveData<>();
        }
        return orderNums;
    }

    /**
     * Holds the list unwrapped from an IndividualOrderNumBean by the 16048 case, not the bean
     * itself.
     */
    public MutableLiveData<ArrayList<OrderNumBean>> getIndividualOrderNums() {
        if (individualOrderNums == null) {
            individualOrderNums = new MutableLiveData<>();
        }
        return individualOrderNums;
    }

    public MutableLiveData<DepositTotalBean> getDepositTotal() {
        if (depositTotal == null) {
            depositTotal = new MutableLiveData<>();
        }
        return depositTotal;
    }

    public MutableLiveData<ArrayList<String>> getKeywordList() {
        if (keywordList == null) {
            keywordList = new MutableLiveData<>();
        }
        return keywordList;
    }

    public MutableLiveData<C2BBean> getC2bInfo() {
        if (c2bInfo == null) {
            c2bInfo = new MutableLiveData<>();
        }
        return c2bInfo;
    }

    public MutableLiveData<C2BClueBean> getC2bClue() {
        if (c2bClue == null) {
            c2bClue = new MutableLiveData<>();
        }
        return c2bClue;
    }

    public MutableLiveData<ActivityInformationBean> getActivityInfo() {
        if (activityInfo == null) {
            activityInfo = new MutableLiveData<>();
        }
        return activityInfo;
    }

    /**
     * A value appears here only after onSessionInvalid runs; nothing else in this class posts to
     * it.
     */
    public MutableLiveData<String> getSessionMessage() {
        if (sessionMessage == null) {
            sessionMessage = new MutableLiveData<>();
        }
        return sessionMessage;
    }

    public MutableLiveData<List<ContinuePurchaseBean>> getContinuePurchase() {
        if (continuePurchase == null) {
            continuePurchase = new MutableLiveData<>();
        }
        return continuePurchase;
    }

    public MutableLiveData<IndividualPrivilegeRankBean> getPrivilegeRank() {
        if (privilegeRank == null) {
            privilegeRank = new MutableLiveData<>();
        }
        return privilegeRank;
    }

    public MutableLiveData<IndividualPosManageStateBean> getPosManageState() {
        if (posManageState == null) {
            posManageState = new MutableLiveData<>();
        }
        return posManageState;
    }

    public MutableLiveData<ArrayList<RespNewBannerBean>> getNewBanners() {
        if (newBanners == null) {
            newBanners = new MutableLiveData<>();
        }
        return newBanners;
    }

    /**
     * Receives the result posted by the 14042 case.
     */
    public MutableLiveData<RespPackPaymentConfirmBean> getPackPaymentConfirm() {
        if (packPaymentConfirm == null) {
            packPaymentConfirm = new MutableLiveData<>();
        }
        return packPaymentConfirm;
    }

    public MutableLiveData<SignStatusChangeBean> getSignStatusChange() {
        if (signStatusChange == null) {
            signStatusChange = new MutableLiveData<>();
        }
        return signStatusChange;
    }

    public MutableLiveData<SignStatusChangeBean> getSignStatusChangeAlt() {
        if (signStatusChangeAlt == null) {
            signStatusChangeAlt = new MutableLiveData<>();
        }
        return signStatusChangeAlt;
    }

    /**
     * Receives both the 16096 response and, from onFailure, a bean built from the failure message
     * for that same notifyId.
     */
    public MutableLiveData<NewSignUrlBean> getNewSignUrl() {
        if (newSignUrl == null) {
            newSignUrl = new MutableLiveData<>();
        }
        return newSignUrl;
    }

    public MutableLiveData<RespIdentityCardStatus> getIdentityCardStatus() {
        if (identityCardStatus == null) {
            identityCardStatus = new MutableLiveData<>();
        }
        return identityCardStatus;
    }

    public MutableLiveData<PopCountBean> getPopCount() {
        if (popCount == null) {
            popCount = new MutableLiveData<>();
        }
        return popCount;
    }

    public MutableLiveData<AuctionSubscribeBean> getAuctionSubscribe() {
        if (auctionSubscribe == null) {
            auctionSubscribe = new MutableLiveData<>();
        }
        return auctionSubscribe;
    }

    @Override // com.solrino.library.http.NetworkCallback
    public synchronized void onResponse(BaseGlobalBean baseGlobalBean, int notifyId) {
        // Each case lazily creates its LiveData, casts getData() to that case's type and posts it;
        // a payload of the wrong type throws ClassCastException, and a null payload in most cases
        // posts null.
        switch (notifyId) {
            case 13001:
                if (personCenterInfo == null) {
                    personCenterInfo = new MutableLiveData<>();
                }

                // The data may arrive as a raw JSON string; parse it, else use it as the bean
                RespPersonCenterInfo personCenterBean = null;
                if (baseGlobalBean.getData() instanceof String) {
                    personCenterBean = (RespPersonCenterInfo) JsonUtil.fromJson((String) baseGlobalBean.getData(),
                            RespPersonCenterInfo.class);
                    // A string that cannot be parsed leaves the earlier value in place instead of
                    // posting null, because the switch is exited before setValue.
                    if (personCenterBean == null) {
                        break;
                    }
                }
                // With a payload that is already a bean, personCenterBean stays null and the
                // payload itself is cast and posted; with a JSON string that parses, the parsed
                // bean is posted. A null payload fails the instanceof test and posts null.
                personCenterInfo.setValue(
                        personCenterBean == null ? (RespPersonCenterInfo) baseGlobalBean.getData() : personCenterBean);
                break;
            case 12001:
                if(this.laPayStatus == null){
                    this.laPayStatus = new MutableLiveData<>();
                }

                this.laPayStatus.setValue((RespLaPayGetStatusBean) baseGlobalBean.getData());
                break;
            case 16003:
                if (hotFilters == null) {
                    hotFilters = new MutableLiveData<>();
                }
                hotFilters.setValue((HotFiltersBean) baseGlobalBean.getData());
                break;
            case 13003:
                if (hall == null) {
                    hall = new MutableLiveData<>();
                }

                // The same string-or-bean handling as the 13001 case, here for the RespHallBean.
                RespHallBean hallBean = null;
                if (baseGlobalBean.getData() instanceof String) {
                    hallBean = (RespHallBean) JsonUtil.fromJson((String) baseGlobalBean.getData(),
                            RespHallBean.class);
                    if (hallBean == null) {
                        break;
                    }
                }
                hall.setValue(
                        hallBean == null ? (RespHallBean) baseGlobalBean.getData() : hallBean);
                break;
            case 16042:
                if (c2bInfo == null) {
                    c2bInfo = new MutableLiveData<>();
                }
                c2bInfo.setValue((C2BBean) baseGlobalBean.getData());
                break;
            case 16041:
                if (keywordList == null) {
                    keywordList = new MutableLiveData<>();
                }
                // A raw ArrayList cast; the element type is not checked here, so wrong elements
                // only fail when an observer reads them.
                keywordList.setValue((ArrayList) baseGlobalBean.getData());
                break;
            case 16092:
                if (c2bClue == null) {
                    c2bClue = new MutableLiveData<>();
                }
                c2bClue.setValue((C2BClueBean) baseGlobalBean.getData());
                break;
            case 16032:
                if (activityInfo == null) {
                    activityInfo = new MutableLiveData<>();
                }

                ActivityInformationBean activity = (ActivityInformationBean) baseGlobalBean.getData();
                activityInfo.setValue(activity);
                break;
            case 16033:
                if (electronicContract == null) {
                    electronicContract = new MutableLiveData<>();
                }

                ElectronicContractBean contractBean = (ElectronicContractBean) baseGlobalBean.getData();
                // The bean is dereferenced before posting, so a null payload throws
                // NullPointerException and nothing is posted; the call's return value is not used.
                contractBean.getSignStatusForSkyNet();
                electronicContract.setValue(contractBean);
                break;
            case 16034:
                if (faceSignStatus == null) {
                    faceSignStatus = new MutableLiveData<>();
                }

                FaceSignStatusBean signStatus = (FaceSignStatusBean) baseGlobalBean.getData();
                faceSignStatus.setValue(signStatus);
                break;
            case 16036:
                if (orderNums == null) {
                    orderNums = new MutableLiveData<>();
                }
                // The same unchecked raw list cast as for the keyword list.
                orderNums.setValue((ArrayList) baseGlobalBean.getData());
                break;
            case 16038:
                if (depositTotal == null) {
                    depositTotal = new MutableLiveData<>();
                }
                depositTotal.setValue((DepositTotalBean) baseGlobalBean.getData());
                break;
            case 16094:
                if (continuePurchase == null) {
                    continuePurchase = new MutableLiveData<>();
                }
                // The raw ArrayList is posted into a LiveData typed as List, which it satisfies.
                continuePurchase.setValue((ArrayList) baseGlobalBean.getData());
                break;
            case 16076:
                if (privilegeRank == null) {
                    privilegeRank = new MutableLiveData<>();
                }
                privilegeRank.setValue((IndividualPrivilegeRankBean) baseGlobalBean.getData());
                break;
            case 16049:
                if (posManageState == null) {
                    posManageState = new MutableLiveData<>();
                }
                posManageState.setValue((IndividualPosManageStateBean) baseGlobalBean.getData());
                break;
            case 16048:
                if (individualOrderNums == null) {
                    individualOrderNums = new MutableLiveData<>();
                }

                IndividualOrderNumBean num = (IndividualOrderNumBean) baseGlobalBean.getData();
                // getResult() is called on the payload, so a null payload throws here; observers
                // receive the inner list, not the wrapper bean.
                individualOrderNums.setValue(num.getResult());
                break;
            case 14041:
                if (newBanners == null) {
                    newBanners = new MutableLiveData<>();
                }
                // Another unchecked raw list cast, here for the banner list.
                newBanners.setValue((ArrayList) baseGlobalBean.getData());
                break;
            case 14042:
                if (packPaymentConfirm == null) {
                    packPaymentConfirm = new MutableLiveData<>();
                }
                // The answer that requestPaymentConfirm asks for arrives in this case.
                packPaymentConfirm.setValue((RespPackPaymentConfirmBean) baseGlobalBean.getData());
                break;
            case 16093:
                if (lowestDiscount == null) {
                    lowestDiscount = new MutableLiveData<>();
                }
                lowestDiscount.setValue((LowestDiscountBean) baseGlobalBean.getData());
                break;
            case 16095:
                if (signStatusChange == null) {
                    signStatusChange = new MutableLiveData<>();
                }
                // SignStatusChangeBean has two channels: this case fills signStatusChange, and the
                // 16100 case fills signStatusChangeAlt.
                signStatusChange.setValue((SignStatusChangeBean) baseGlobalBean.getData());
                break;
            case 16096:
                if (newSignUrl == null) {
                    newSignUrl = new MutableLiveData<>();
                }
                newSignUrl.setValue((NewSignUrlBean) baseGlobalBean.getData());
                break;
            case 16097:
                if (identityCardStatus == null) {
                    identityCardStatus = new MutableLiveData<>();
                }
                // Posted as RespIdentityCardStatus and read through getIdentityCardStatus.
                identityCardStatus.setValue((RespIdentityCardStatus) baseGlobalBean.getData());
                break;
            case 16098:
                if (popCount == null) {
                    popCount = new MutableLiveData<>();
                }
                // Only this notifyId reaches popCount; the popCountAlt field is filled by none of
                // these cases.
                popCount.setValue((PopCountBean) baseGlobalBean.getData());
                break;
            case 16100:
                if (signStatusChangeAlt == null) {
                    signStatusChangeAlt = new MutableLiveData<>();
                }
                // Kept apart from signStatusChange so observers of the two channels do not see
                // each other's results.
                signStatusChangeAlt.setValue((SignStatusChangeBean) baseGlobalBean.getData());
                break;
            // This notifyId has six digits while all the others here have five; it is matched
            // exactly as written.
            case 161001:
                if (auctionSubscribe == null) {
                    auctionSubscribe = new MutableLiveData<>();
                }
                auctionSubscribe.setValue((AuctionSubscribeBean) baseGlobalBean.getData());
                break;
            // Any notifyId not listed is ignored, with no log and no LiveData change.
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception exception, String msg, int notifyId) {
        // The id and message are joined with no separator; for example notifyId 16096 with message
        // "timeout" logs "id=16096timeout", and a null message logs "id=16096null".
        AppLog.e("HomeModel=====>", "id=" + notifyId + msg);
        // Only a non-empty message for notifyId 16096 is turned into a NewSignUrlBean, so that
        // channel's observers receive failure text through the same LiveData as a success.
        // TextUtils.isEmpty is true for both null and "", so either one posts nothing.
        if (!TextUtils.isEmpty(msg) && notifyId == 16096) {
            // The getter is used so the LiveData exists even if no 16096 response has arrived
            // before.
            getNewSignUrl().setValue(new NewSignUrlBean(msg));
        }
    }

    @Override
    public void onSessionInvalid(String msg, int notifyId) {
        AppLog.e("HomeModel=====>", "id=" + notifyId + msg);
        // setValue again needs the main thread; observers of getSessionMessage see each
        // invalid-session message, with the latest one replacing the previous value.
        getSessionMessage().setValue(msg);
    }
}
