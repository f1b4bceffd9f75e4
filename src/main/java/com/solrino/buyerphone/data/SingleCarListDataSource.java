/*
 * Holds the search filters for a paged dealer car list, posts them as one JSON request and hands
 * each page to a SingleCarListCallBack. Setters and the change* methods fill the filter fields.
 * loadData turns them into a ReqDealerCarList posted with flag 13042, and the reply comes back
 * through handleMessageImpl to parseServerCarListResp. Paging uses a cursor: the server's
 * lastPublishID is stored and sent back with the next request, and a negative value stops
 * loadMore. Pages accumulate in mAlAuctionList together with a shared marker item and, at the end,
 * a no-more-data item; mIsLoadMore and mIsNeedBackToFirst each last for one request and its reply.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.utils.FilterUtil;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.pojo.DealerCarList;
import com.solrino.buyerphone.pojo.ReqDealerCarList;
import com.solrino.buyerphone.presenter.Contract;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SingleCarListDataSource extends SingleCarBaseListDataSource
        implements Contract.OnItemClickListener {

    public static final String TAG = "车辆列表数据源";
    /**
     * Compared against mFromWhere. Hall lists reload on every resume and keep the city list, while
     * channel lists reload only on the first resume and may drop the city list in getCity.
     */
    public static int FROM_CHANNEL = 1;
    public static int FROM_HALL = 2;
    private int mSearchChannelID = 0;
    /**
     * Paging cursor sent as lastPublishID. A value of 0 asks for the first page, and each
     * non-empty reply overwrites it with the server's value. A negative value makes loadMore stop,
     * and resumeData treats exactly -1 as the reached end.
     */
    private int mSearchLastPublishID = 0;
    private int mSearchPartner = 0;
    private List<String> mSearchOnLine = new ArrayList<>();
    private List<String> mSearchCondition = new ArrayList<>();
    private List<String> mSearchGrade = new ArrayList<>();
    private List<String> mSearchBrand = new ArrayList<>();
    private List<String> mSearchSerial = new ArrayList<>();
    private List<String> mSearchOrderNum = new ArrayList<>();
    private List<String> mEmission = new ArrayList<>();
    private List<String> mSearchLicense = new ArrayList<>();
    private List<String> mOwnerSearch = new ArrayList<>();
    private List<String> mCarUseTypeSearch = new ArrayList<>();
    private List<String> mFrameGradeSearch = new ArrayList<>();
    private List<String> mAppearanceGradeSearch = new ArrayList<>();
    private List<String> mMaintenanceGradeSearch = new ArrayList<>();
    private List<String> mSearchCity = new ArrayList<>();
    /**
     * Server flag echoed back on the next request; refreshData resets it to "0" and each non-empty
     * reply replaces it.
     */
    private String mIsWait = "0";

    private int yearSearchLow;
    private int yearSearchHigh;
    private int moneySearchLow;
    private int moneySearchHigh;
    private int mileageSearchLow;
    private int mileageSearchHigh;
    private int mNotLookSmallReport;//0表示默认，不开启功能，1表示开启功能

    private List<String> mColor = new ArrayList<>();
    private List<String> publishMode = new ArrayList<>();
    private List<String> gearbox = new ArrayList<>();
    private List<String> seatNumber = new ArrayList<>();
    private List<String> appearanceGradeNew = new ArrayList<>();
    private List<String> frameGradeNew = new ArrayList<>();
    private List<String> interiorGrade = new ArrayList<>();
    private List<String> otherCondition = new ArrayList<>();
    private SingleCarListCallBack mCallBack;
    private int mFromWhere;
    /**
     * Every item shown so far across pages, including the marker and end items added in
     * parseServerCarListResp; this same list object is what the callback receives.
     */
    private ArrayList<DealerCarItem> mAlAuctionList = new ArrayList<>();

    /**
     * mFromWhere and mSearchPartner are assigned before getCity because getCity reads them.
     * mIsQuickBid is still false here, so a channel list starts with no cities until getCity runs
     * again in loadData.
     */
    public SingleCarListDataSource(Context context, SingleCarListCallBack callBack, int serverType, int channelId, int fromWhere, int partner) {
        super(context, serverType);
        mFromWhere = fromWhere;
        recover();

        mSearchChannelID = channelId;
        mSearchPartner = partner;
        mCallBack = callBack;
        getCity();
    }

    /**
     * Resets every filter to its default. Emission and sort go back to a single "0" rather than
     * empty, which is the default isFilter checks for. Channel, partner and city are left
     * unchanged.
     */
    public void recover() {
        mSearchBrand.clear();
        mSearchSerial.clear();
        mEmission.clear();
        mEmission.add("0");
        mSearchOnLine.clear();
        mSearchCondition.clear();
        mSearchGrade.clear();
        mSearchOrderNum.clear();
        mSearchOrderNum.add("0");
        mSearchLastPublishID = 0;
        mSearchLicense.clear();
        mMaintenanceGradeSearch.clear();
        interiorGrade.clear();
        mAppearanceGradeSearch.clear();
        appearanceGradeNew.clear();
        mFrameGradeSearch.clear();
        frameGradeNew.clear();
        mCarUseTypeSearch.clear();
        mOwnerSearch.clear();

        yearSearchLow = 0;
        yearSearchHigh = 0;
        moneySearchLow = 0;
        moneySearchHigh = 0;
        mileageSearchLow = 0;
        mileageSearchHigh = 0;
        mNotLookSmallReport = 0;
        otherCondition.clear();
        publishMode.clear();
        gearbox.clear();
        seatNumber.clear();
        mColor.clear();
    }

    @Override
    public void loadData() {
        // City ids are re-read on each load, so a change of city or of mIsQuickBid takes effect on
        // the next request.
        getCity();
        // Only server type 2 sends a request; for type 1 nothing is posted and no callback
        // follows.
        if (mServerType == 1) {
        } else if (mServerType == 2) {
            //对接口传入的多级筛选的数据做转换
            yearSearchHigh = FilterUtil.changeMaxYearToApi(yearSearchHigh);

            // The JSON string captures mClickId and mCurrentPage at this moment, which is why
            // resumeData can reset them right after loadData returns.
            String params = new ReqDealerCarList(mSearchChannelID, mSearchCity, mSearchBrand,
                    mSearchSerial, mMaintenanceGradeSearch, mAppearanceGradeSearch, mFrameGradeSearch, mSearchLicense,
                    mSearchOrderNum, mCurrentPage, mSearchPartner, mPageSize, mSearchLastPublishID, mClickId
                    , mSearchOnLine, mEmission, mCarUseTypeSearch, mOwnerSearch, mIsWait,
                    mNotLookSmallReport, yearSearchLow, yearSearchHigh, moneySearchLow, moneySearchHigh,
                    mileageSearchLow, mileageSearchHigh, mColor, publishMode, gearbox, seatNumber,
                    appearanceGradeNew, frameGradeNew, interiorGrade, otherCondition
            ).toJson();
            // The request body is two form fields: the session id of the logged-in user, and the
            // filter JSON under "req".
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("sessionId", UserInfoHelper.getUserInfo(mContext).getSessionId());
            mapParams.put("req", params);
            LogUtil.e(TAG, "CarList==params=" + params);
            mPostWrapper.post(13042, ApiConstants.Urls.CAR_LIST, mapParams, true);
        }
    }

    /**
     * Starts over from the first page with page 1, cursor 0 and wait flag "0". The reply replaces
     * mAlAuctionList unless mIsLoadMore is still set.
     */
    public void refreshData() {
        mCurrentPage = 1;
        mSearchLastPublishID = 0;
        mIsWait = "0";
        loadData();
    }

    @Override
    public void loadMore() {
        Log.e(TAG, "加载下一页mSearchLastPublishID" + mSearchLastPublishID);
        mIsLoadMore = true;
        // A negative cursor means the last reply was the final page, so no request is sent and the
        // callback gets an empty list with message "最后一页". The flag is cleared here because no
        // reply will arrive to clear it.
        if (mSearchLastPublishID < 0) {
            emptyData(mIsLoadMore, "最后一页");
            mIsLoadMore = false;
        } else {
            loadData();
        }
    }

    @Override
    public void resumeData() {
        // A nonzero mClickId means onClick recorded an item before the list was left, so the list
        // is reloaded around that item instead of refreshed.
        if (mClickId != 0) {
            if (mSearchLastPublishID == -1) {
                if (mAlAuctionList.size() == 0) {
                    mCurrentPage = 1;
                    mSearchLastPublishID = 0;
                } else {
                    // When the end was already reached, the cursor is rebuilt from the last real
                    // item. Example: for [A id 5, B id 9, end item], the end item (type -1) is
                    // skipped, and B gives cursor 9 and mClickId 9. If B's auction title were
                    // "middle", A at the previous index would be used instead.
                    int position = mAlAuctionList.size() - 1;
                    DealerCarItem carItem = mAlAuctionList.get(position);
                    if (carItem.getmType() == -1) {
                        position--;
                        carItem = mAlAuctionList.get(position);
                    }
                    if ("middle".equals(carItem.getAuctionTitle())) {
                        carItem = mAlAuctionList.get(position - 1);
                    }
                    int id = StringUtil.parseInt(carItem.getId());
                    mSearchLastPublishID = id;
                    mClickId = mSearchLastPublishID;
                }
            }
            // Page 0 is sent only for this one restoring request. mClickId and the page are reset
            // afterwards so the next loadMore continues normally.
            mCurrentPage = 0;
            loadData();
            mClickId = 0;
            mCurrentPage = 1;
        } else {
            // Without a click, hall lists refresh on every resume and ask the view to return to
            // the top, while channel lists refresh only the first time.
            if (mFromWhere == FROM_HALL) {
                mIsNeedBackToFirst = true;
                refreshData();
            } else if (mFromWhere == FROM_CHANNEL && mIsFirstLoadData) {
                refreshData();
            }
            mIsFirstLoadData = false;
        }
    }

    /**
     * Synchronized so that two parses on this object cannot interleave their changes to
     * mAlAuctionList and the cursor.
     */
    private synchronized void parseServerCarListResp(String resp) {
        try {
            String error;
            JSONObject jo = new JSONObject(resp);
            int result = jo.optInt("result");
            String data = jo.optString("data");
            error = String.valueOf(result);
            // The StringBean is filled from the parsed data before the result code is checked. A
            // reply whose data cannot be read therefore ends in the catch block with message
            // "error".
            DealerCarList dealerCarList = new Gson().fromJson(data, DealerCarList.class);
            StringBean stringBean = new StringBean();
            stringBean.bannerUrl = dealerCarList.getBannerImgUrl();
            stringBean.attentionCarNum = dealerCarList.getAttentionCount();
            stringBean.total = dealerCarList.getTotal();
            if ("0".equals(error) && dealerCarList.getItems() != null) {
                if (dealerCarList.getItems().size() == 0) {
                    emptyData(mIsLoadMore, "empty");
                } else {
                    ArrayList<DealerCarItem> list = dealerCarList.getItems();
                    // A load-more reply is appended and any other reply replaces the list.
                    // mPosition 0 tells the callback to go back to the first item when a hall
                    // resume requested it.
                    if (mIsLoadMore) {
                        mAlAuctionList.addAll(list);
                    } else {
                        mAlAuctionList = list;
                        if (mIsNeedBackToFirst) {
                            stringBean.mPosition = 0;
                        }
                    }
                    // Integer.valueOf throws on a non-numeric lastPublishID, and the catch turns
                    // that into an "error" callback.
                    mSearchLastPublishID = Integer.valueOf(dealerCarList.getLastPublishID());
                    mIsWait = dealerCarList.getIsWait();
                    stringBean.isWait = mIsWait;
                    stringBean.listChannelName = dealerCarList.getListChannelName();

                    addToWishFragmentItem();

                    // endIndex includes the marker item added just above. Example: total 15 with
                    // 15 cars plus the marker gives 16 entries and endIndex 15, and since 15 >= 15
                    // the page is marked as the end.
                    int endIndex = mAlAuctionList.size() - 1;
                    boolean bEnd = endIndex >= StringUtil.parseInt(dealerCarList.getTotal());

                    // The no-more-data item (type -1) is appended only when the list has more than
                    // mPageSize + 1 entries and has also reached the end, so a short single page
                    // gets no trailing item.
                    if (endIndex > mPageSize && endIndex >= StringUtil.parseInt(dealerCarList.getTotal())) {
                        //显示没有更多数据的提示标志
                        mAlAuctionList.add(new DealerCarItem(-1));
                    }
                    mCallBack.carsCallBack(mIsLoadMore, mAlAuctionList, stringBean, "have data", bEnd);
                }
            } else if ("1012".equals(error) || "18".equals(error)) {
                emptyData(mIsLoadMore, "1012");
            } else if ("3".equals(error)) {
                emptyData(mIsLoadMore, "3");
            } else if ("99".equals(error)) {
                emptyData(mIsLoadMore, "99");
            } else {
                //其他错误
                emptyData(mIsLoadMore, "error");
            }
        } catch (Exception e) {
            // Any exception during parsing, including a malformed JSON body, reports "error" with
            // an empty list.
            emptyData(mIsLoadMore, "error");
            LogUtil.e(TAG, "e=" + e);
        }
    }

    /**
     * Every failed or empty result goes through here, with an empty list, a fresh StringBean whose
     * mPosition is -1, and bEnd set to true.
     */
    private void emptyData(boolean isMore, String message) {
        mCallBack.carsCallBack(isMore, new ArrayList<DealerCarItem>(), new StringBean(), message, true);
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        if (msg.obj != null) {
            // The reply body is the byte array in msg.obj, decoded with the platform default
            // charset.
            String resp = new String((byte[]) msg.obj);
            parseServerCarListResp(resp);
            // mIsNeedBackToFirst applies only to the reply it was set for, and mIsLoadMore is
            // cleared below whether or not a body arrived.
            mIsNeedBackToFirst = false;
            LogUtil.e(TAG, "CarListReturn===resp=" + resp);
        } else {
            emptyData(mIsLoadMore, "error");
        }
        mIsLoadMore = false;
        return true;
    }

    public void getCity() {
        // Cities are sent only for hall lists and for quick-bid channel lists whose partner is not
        // 1. The checks below empty the list in every other channel case.
        mSearchCity = CityInfoHelper.getInstance(AppContext.getContext()).getCityIdList();
        if (mSearchCity.size() == 0) {
            mSearchCity.clear();
        }
        //从频道进入不是名车直约的，不传城市
        if (mFromWhere == FROM_CHANNEL && !mIsQuickBid) {
            mSearchCity.clear();
        }
        if (mFromWhere == FROM_CHANNEL && mIsQuickBid && mSearchPartner == 1) {
            mSearchCity.clear();
        }
    }

    public void setYearSearchLow(int yearSearchLow) {
        this.yearSearchLow = yearSearchLow;
    }

    public void setYearSearchHigh(int yearSearchHigh) {
        this.yearSearchHigh = yearSearchHigh;
    }

    public void setMoneySearchLow(int moneySearchLow) {
        this.moneySearchLow = moneySearchLow;
    }

    public void setMoneySearchHigh(int moneySearchHigh) {
        this.moneySearchHigh = moneySearchHigh;
    }

    public void setmSearchPartner(int mSearchPartner) {
        this.mSearchPartner = mSearchPartner;
    }

    public int getmFromWhere() {
        return mFromWhere;
    }

    public int getmSearchChannelID() {
        return mSearchChannelID;
    }

    public void setmSearchChannelID(int mSearchChannelID) {
        this.mSearchChannelID = mSearchChannelID;
    }

    /**
     * getCity reads this field, so it must be set before loadData for the city filter to follow
     * it.
     */
    public boolean mIsQuickBid = false;//判断是名车直约频道，还是直播市场

    @Override
    public void onClick(String id) {
        // Stores the clicked item's id for resumeData; the id must be numeric, because
        // Integer.valueOf throws otherwise.
        mClickId = Integer.valueOf(id);
    }

    /**
     * 更改筛选条件
     *
     * @param frameGrade      车架等级
     * @param appearanceGrade 外观等级
     * @param interiorGrade   内饰等级
     */
    public void changeCondition(ArrayList<String> frameGrade,
                                ArrayList<String> appearanceGrade, ArrayList<String> interiorGrade
            , boolean isOpen, ArrayList<String> others) {

        // Each grade list is copied into both the old and the extended request field, so the two
        // stay identical. The interior grade list fills both mMaintenanceGradeSearch and
        // interiorGrade, and a null argument makes addAll throw.
        mFrameGradeSearch.clear();
        mFrameGradeSearch.addAll(frameGrade);
        /**拓展的接口新数据*/
        this.frameGradeNew.clear();
        this.frameGradeNew.addAll(frameGrade);
        mAppearanceGradeSearch.clear();
        mAppearanceGradeSearch.addAll(appearanceGrade);
        /**拓展的接口新数据*/
        this.appearanceGradeNew.clear();
        this.appearanceGradeNew.addAll(appearanceGrade);
        this.otherCondition.clear();
        this.otherCondition.addAll(others);
        //维修等级
        mMaintenanceGradeSearch.clear();
        mMaintenanceGradeSearch.addAll(interiorGrade);
        this.interiorGrade.clear();
        this.interiorGrade.addAll(interiorGrade);
        // isOpen true sends 1 and false sends 0 as the small-report switch.
        mNotLookSmallReport = isOpen ? 1 : 0;
        if (mFrameGradeSearch.size() == 0) {
            mFrameGradeSearch.clear();
        }
        if (frameGradeNew.size() == 0) {
            frameGradeNew.clear();
        }
        if (mAppearanceGradeSearch.size() == 0) {
            mAppearanceGradeSearch.clear();
        }
        if (appearanceGradeNew.size() == 0) {
            appearanceGradeNew.clear();
        }
        if (mMaintenanceGradeSearch.size() == 0) {
            mMaintenanceGradeSearch.clear();
        }
        if (this.interiorGrade.size() == 0) {
            this.interiorGrade.clear();
        }
        if (otherCondition.size() == 0) {
            otherCondition.clear();
        }
    }

    public void changeFilter(ArrayList<String> owner_searchs, ArrayList<String> searchs, ArrayList<String> carUseType_searchs,
                             int moneyStart, int moneyEnd, int ageStart, int ageEnd, ArrayList<String> publishMode, ArrayList<String> gearbox,
                             ArrayList<String> seatNumber) {

        // Replaces the basic filters; mileage is not touched here and is set only through its own
        // setters.
        this.gearbox.clear();
        this.gearbox.addAll(gearbox);

        this.seatNumber.clear();
        this.seatNumber.addAll(seatNumber);

        this.mOwnerSearch.clear();
        this.mOwnerSearch.addAll(owner_searchs);

        this.mEmission.clear();
        this.mEmission.addAll(searchs);

        this.mCarUseTypeSearch.clear();
        this.mCarUseTypeSearch.addAll(carUseType_searchs);

        // ageStart and ageEnd become the year range. loadData converts the upper bound with
        // FilterUtil.changeMaxYearToApi before sending it.
        this.yearSearchLow = ageStart;
        this.yearSearchHigh = ageEnd;
        this.moneySearchLow = moneyStart;
        this.moneySearchHigh = moneyEnd;
        if (this.gearbox.size() == 0) {
            this.gearbox.clear();
        }

        if (this.seatNumber.size() == 0) {
            this.seatNumber.clear();
        }

        // An empty emission selection is stored as ["0"], the same default recover sets, so
        // isFilter still sees no emission filter.
        if (mEmission.size() == 0) {
            mEmission.clear();
            mEmission.add("0");
        }

        if (mOwnerSearch.size() == 0) {
            mOwnerSearch.clear();
        }

        if (mCarUseTypeSearch.size() == 0) {
            mCarUseTypeSearch.clear();
        }
        //出售方式
        this.publishMode.clear();
        this.publishMode.addAll(publishMode);
    }

    /**
     * The sort always ends as a one-element list holding the given value.
     */
    public void changeSort(String sort) {
        mSearchOrderNum.clear();
        mSearchOrderNum.add(sort);
        if (mSearchOrderNum.size() == 0) {
            mSearchOrderNum.clear();
            mSearchOrderNum.add("0");
        }
    }

    public void setMileageSearchLow(int mileageSearchLow) {
        this.mileageSearchLow = mileageSearchLow;
    }

    public void setMileageSearchHigh(int mileageSearchHigh) {
        this.mileageSearchHigh = mileageSearchHigh;
    }

    /**
     * Adding a value drops the "0" placeholder first, and a value already present is added again.
     * Example: ["0"] followed by addEmission("3") gives ["3"].
     */
    public void addEmission(String value) {
        if (mEmission.contains("0")) {
            mEmission.remove("0");
        }
        mEmission.add(value);
    }

    /**
     * Removes one occurrence of the value; when the list becomes empty, the "0" placeholder is put
     * back.
     */
    public void removeEmission(String value) {
        mEmission.remove(value);
        if (mEmission.size() == 0) {
            mEmission.add("0");
        }
    }

    /**
     * Brand and series lists are replaced together as a pair.
     */
    public void setBrand(List<String> brands, List<String> serials) {
        mSearchBrand.clear();
        mSearchBrand.addAll(brands);
        mSearchSerial.clear();
        mSearchSerial.addAll(serials);
    }

    public int getMoneySearchLow() {
        return moneySearchLow;
    }

    public int getMoneySearchHigh() {
        return moneySearchHigh;
    }

    public int getYearSearchLow() {
        return yearSearchLow;
    }

    public int getYearSearchHigh() {
        return yearSearchHigh;
    }

    /**
     * These getters return the live lists, so any change a caller makes goes into the next
     * request.
     */
    public List<String> getmEmission() {
        return mEmission;
    }

    public List<String> getmSearchBrand() {
        return mSearchBrand;
    }

    public List<String> getmSearchSerial() {
        return mSearchSerial;
    }

    public List<String> getmSearchOrderNum() {
        return mSearchOrderNum;
    }

    //代表是否有设置过筛选条件
    public boolean isFilter() {
        // Any nonzero money, year or mileage bound counts as a filter. Otherwise each list is
        // compared with its default and the first one that differs returns true; color, publish
        // mode and city are not checked. Example: sort ["2"] is not at its default "0", so the
        // result is true.
        boolean bFilter = false;
        if (moneySearchHigh == 0 && moneySearchLow == 0) {
            if (yearSearchHigh == 0 && yearSearchLow == 0) {
                if (mileageSearchHigh == 0 && mileageSearchLow == 0) {
                    if (!checkListDefault(mSearchBrand, null)) {
                        return true;
                    }
                    if (!checkListDefault(mSearchSerial, null)) {
                        return true;
                    }
                    if (!checkListDefault(mEmission, "0")) {
                        return true;
                    }
                    if (!checkListDefault(mSearchOnLine, null)) {
                        return true;
                    }
                    if (!checkListDefault(mSearchCondition, null)) {
                        return true;
                    }
                    if (!checkListDefault(mSearchGrade, null)) {
                        return true;
                    }
                    if (!checkListDefault(mSearchOrderNum, "0")) {
                        return true;
                    }
                    if (!checkListDefault(mSearchLicense, null)) {
                        return true;
                    }
                    if (!checkListDefault(mCarUseTypeSearch, null)) {
                        return true;
                    }
                    if (!checkListDefault(mOwnerSearch, null)) {
                        return true;
                    }
                    if (!checkListDefault(mFrameGradeSearch, null)) {
                        return true;
                    }
                    if (!checkListDefault(mAppearanceGradeSearch, null)) {
                        return true;
                    }
                    if (!checkListDefault(mMaintenanceGradeSearch, null)) {
                        return true;
                    }
                    if (!checkListDefault(interiorGrade, null)) {
                        return true;
                    }
                    if (!checkListDefault(frameGradeNew, null)) {
                        return true;
                    }
                    if (!checkListDefault(appearanceGradeNew, null)) {
                        return true;
                    } if (!checkListDefault(otherCondition, null)) {
                        return true;
                    }
                    if (!checkListDefault(gearbox, null)) {
                        return true;
                    }
                    if (!checkListDefault(seatNumber, null)) {
                        return true;
                    }
                } else {
                    bFilter = true;
                }
            } else {
                bFilter = true;
            }
        } else {
            bFilter = true;
        }
        return bFilter;
    }

    /**
     * True only when the city list contains a null element; an empty list does not count as
     * nationwide.
     */
    public boolean isNationWide() {
        return mSearchCity.contains(null);
    }

    public boolean isFromChannel() {
        return mFromWhere == FROM_CHANNEL;
    }

    /**
     * A list is at its default when it is empty or holds the default value (null for none).
     */
    public boolean checkListDefault(List<String> list, String content) {
        // A list that holds the default among other values still counts as default, for example
        // ["0","3"] with content "0". With null content, only an empty list or one holding a null
        // element passes.
        if (list.isEmpty() || list.contains(content))
            return true;
        return false;
    }

    /**
     * Inserts the shared marker at index 20 when at least 20 items exist, and otherwise at the
     * end, skipping the insert when the list already contains it. Example: 25 items put it 21st,
     * and 12 items put it 13th. A replaced list lacks the marker, so each fresh first page gets it
     * again.
     */
    private void addToWishFragmentItem() {
        if (mAlAuctionList.size() < 20) {
            if (!mAlAuctionList.contains(mWishItem)) {
                mAlAuctionList.add(mWishItem);
            }
        } else {
            if (!mAlAuctionList.contains(mWishItem)) {
                mAlAuctionList.add(20, mWishItem);
            }
        }
    }

    /**
     * Set by resumeData for hall lists and cleared once the next reply has been handled.
     */
    private boolean mIsNeedBackToFirst = false;
    /**
     * One instance is reused for every page. resumeData skips an item whose auction title is
     * "middle" when it rebuilds the cursor.
     */
    private DealerCarItem mWishItem = new DealerCarItem("middle");

    /**
     * Page-level data sent with each callback. Banner, attention count, total, wait flag and
     * channel name come from the reply, and mPosition stays -1 unless the list should return to
     * the top.
     */
    public class StringBean {
        public String bannerUrl;
        public String attentionCarNum;
        public boolean isLoadMore;
        public int mPosition = -1;
        public String searchName;
        public String isWait;
        public String listChannelName;
        public String total;
    }

    /**
     * bEnd tells the listener that no more pages are expected; it is true for every empty or
     * failed result.
     */
    public interface SingleCarListCallBack {
        void carsCallBack(boolean isLoadMore, ArrayList<DealerCarItem> dealerCarItems, StringBean stringBean, String message, boolean bEnd);
    }
}
