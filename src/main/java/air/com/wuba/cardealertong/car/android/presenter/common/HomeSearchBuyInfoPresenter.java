/*
 * Pages a searched list of buyer-request rows into a list view and lets the user open a row's
 * detail page or pay to reveal its phone number, optionally with a coupon. A search or pull-down
 * refresh resets to page 1, builds query parameters from the search text, page and city, and
 * appends each non-empty page to one shared list that the adapter displays. A purchase runs in
 * order: fetch coupons, show a confirm dialog with the first coupon preselected, request the
 * phone, then write it into the clicked row. init must run once the view is attached, because the
 * list view and adapter come from the view, and the purchase steps share the fields itemNum,
 * couponCode, dialogPrice and mCB.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyerCluesDetailActivity;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.model.bean.BaseResult;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchBuyInfoAdapter;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchBuyInfoView;
import air.com.wuba.cardealertong.car.model.vo.CarCluesPhoneVo;
import air.com.wuba.cardealertong.car.model.vo.CarCouponData;
import air.com.wuba.cardealertong.car.model.vo.CarCouponVo;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchBuyInfoDataVo;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchBuyInfoResultVo;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchBuyInfoVo;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class HomeSearchBuyInfoPresenter extends BasePresenter<HomeSearchBuyInfoView> implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<IMListView>,HomeSearchBuyInfoAdapter.BuyInfoClickListener {
    /**
     * Both adapter and listView stay null until init copies them from the view, so any load or
     * refresh before init fails.
     */
    private HomeSearchBuyInfoAdapter adapter;
    public Context context;
    /**
     * Rows accumulated across all loaded pages. The same list object is handed back to the adapter
     * after every change, and row positions index into it.
     */
    private ArrayList showData;
    /**
     * Next page to request. A refresh resets it to 1, and it advances only when a page with rows
     * arrives: after pages 1 and 2 have loaded it holds 3.
     */
    public int pageNum=1;
    private int pageSize=20;
    private PullToRefreshListView listView;
    /**
     * Index into showData of the row a purchase or detail click refers to. setPhoneToData writes
     * the bought phone into the row at this index.
     */
    public int itemNum;

    /**
     * Coupon label inside the most recently built purchase dialog, reassigned by every
     * creatDialogForBuy call. setTextChange writes to it, so it needs a dialog to have been built
     * first.
     */
    public TextView mCB;
    private String cityId;
    private String cityName;

    /**
     * Redeem code sent with the phone request. showPromptDialog sets the default, setTextChange
     * can replace it, and the confirm button reads it at click time.
     */
    private String couponCode;
    /**
     * Price taken from the last list response. It is shown in the purchase dialog and passed to
     * the detail page.
     */
    private String dialogPrice;
    private String dialogMoney;
    private View emptyView;

    public String searchText="";

    /**
     * 最近一次请求的序号，只处理与之相同的返回
     */
    private int requestSeq = 0;

    /**
     * Action tag handed to PayValidateFlow when the phone request asks for the bound-phone check.
     */
    public static final String PAY_FLOW_GET_PHONE_ACTION= "pay_flow_get_phone_action";

    /**
     * Casts elsewhere require the context to be an Activity, and BaseActivity for the busy
     * indicator. showData is created here so clearing and appending never meet a null list.
     */
    public HomeSearchBuyInfoPresenter(Context context){
        this.context=context;
        showData=new ArrayList<>();

    }

    public void init(){
        listView=getView().getListView();

        adapter=getView().getAdapter();
    }

    /**
     * Stores new criteria and reloads from page 1. A null city name or id falls back to the stored
     * location when the parameters are built.
     */
    public void setSearchText(String searchText,String cityId,String cityName){
        this.searchText=searchText;
        this.cityId=cityId;
        this.cityName=cityName;
        refreshListData();
    }

    /**
     * 刷新列表
     */
    public void refreshListData() {
        // The page is reset before the request so the parameters carry pageNum=1, and the response
        // handler then replaces the rows instead of appending.
        resetPageNum();
        getHomeSearchBuyInfoData();
    }

    /**
     * 刷新列表时
     * 清空listAdapter中的数据集合
     */
    private void clearDatas() {
        adapter.setData(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多列表
     */
    public void loadMoreListData() {
        // No reset here, so the request uses the pageNum that the last successful append already
        // advanced.
        getHomeSearchBuyInfoData();
    }
    /**
     * 移除空列表
     */
    private void clearEmptyView() {
        // Only hides an empty view the list already has; it is neither removed nor replaced.
        if (listView.getRefreshableView().getEmptyView() != null) {
            emptyView = listView.getRefreshableView().getEmptyView();
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置pageNum
     */
    public void resetPageNum() {
        pageNum = 1;
    }

    /**
     * 空view
     *
     * @return
     */
    private View getEmptyView() {
        // The field is nulled first, so each call inflates a fresh layout with its own
        // apply-button listener.
        emptyView = null;
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.cst_search_no_data_layout,null);
            emptyView.findViewById(R.id.applyBtn).setOnClickListener(new ApplyClickListener());
        }
        return emptyView;
    }

    /**
     * 申请列表listener
     */
    private class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            doApplyBuyInfo();
        }
    }

    /**
     * 申请数据
     */
    private void doApplyBuyInfo() {
        // Without a connection, an alert is shown and the method returns before the loading
        // indicator is turned on.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            Crouton.makeText((Activity) context, "网络异常,请检查网络设置", Style.ALERT)
                    .show();
            return;
        }

        getView().showLoading(true);
        String mLocalName;
        // A city name never set falls back to the saved location or the VIP display city.
        if(cityName==null){
            mLocalName=getCityName();
        }else{
            mLocalName=cityName;
        }
        String url = Config.SEARCH_APPLY;
        HashMap<String, String> para = new HashMap<>();
        para.put("city",mLocalName);
        // The query string is sent as empty instead of null.
        para.put("searchstr",this.searchText==null?"":this.searchText);
        CarHttpClient.getInstance().get(url,para,new ApplyBuyInfoCallback());
    }

    /**
     * Hides the loading indicator on both paths. Only respCode 0 counts as a successful apply.
     */
    private class ApplyBuyInfoCallback extends JsonCallback<BaseResult>{
        @Override
        public void onError(int code, Exception e) {
            getView().showLoading(false);
            Crouton.makeText((Activity) context, "申请求购信息失败", Style.ALERT)
                    .show();
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().showLoading(false);
            if (response.getRespCode() == 0) {
                Crouton.makeText((Activity) context, "申请求购信息成功", Style.SUCCESS)
                        .show();
            }else{
                Crouton.makeText((Activity) context, "申请求购信息失败", Style.ALERT)
                        .show();
            }
        }

    }

    /**
     * 设置参数
     *
     * @return
     */
    public HashMap getHomeSearchBuyInfoPrams() {
        // Query for one page of search results. All values are strings, so the page numbers are
        // concatenated into text.
        HashMap params = new HashMap();
        params.put("searchStr", searchText);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize",""+pageSize);
        String mLocalName;
        String mCityID;
        // Uses getCityName when cityName is null or cityId is empty; otherwise uses the stored
        // cityName.
        if(cityName==null || "".equals(cityId)){
            mLocalName=getCityName();
        }else{
            mLocalName=cityName;
        }
        // Without a city id, "1" is sent only when no local name was found; with a name, an empty
        // id goes with it. For example, a null id with name "X" sends cityId "" and localName "X".
        if(cityId==null || "".equals(cityId)){
            if(TextUtils.isEmpty(mLocalName)){
                mCityID="1";
            }else{
                mCityID="";
            }
        }else{
            mCityID=cityId;
        }

        Logger.d("city","----"+mCityID+"------"+mLocalName);
        params.put("cityId",mCityID);
        params.put("localName",mLocalName);
        return params;
    }

    private String getCityName(){
        // Tries three sources in order: the saved location city, then the first display city of
        // the first VIP record, then an empty string when neither exists.
        String cityName=SharedPreferencesUtil.getInstance().getString("location_city");
        User.getInstance();
        if("".equals(cityName)){

            ArrayList<VipInfo> vipInfoList=User.getInstance().getVipInfos();
            if(vipInfoList==null || vipInfoList.size()==0){
                cityName="";
            }else{
                ArrayList<String> city=vipInfoList.get(0).getDispcityNameList();
                if(city==null || city.size()==0){
                    cityName="";
                }else{
                    cityName=city.get(0);
                }
            }
        }
        return cityName;
    }
    /**
     * 请求数据
     */
    public void getHomeSearchBuyInfoData() {
        // Each request takes a new sequence number, and both callbacks drop replies whose number
        // is no longer the latest. For example, load-more sends seq 4 and a pull-down refresh then
        // sends seq 5; a late reply to 4 is ignored, so it cannot append an old page or advance
        // pageNum.
        final int seq = ++requestSeq;
        CarHttpClient.getInstance().get(
                Config.HOME_SEARCH_BUY_IMFO_LIST, getHomeSearchBuyInfoPrams(), new JsonCallback<HomeSearchBuyInfoResultVo>() {
                    @Override
                    public void onError(int code, Exception e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        getView().getListView().onRefreshComplete();
                        showError("网络异常");
                    }

                    @Override
                    public void onResponse(HomeSearchBuyInfoResultVo result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Ends the pull indicator before the reply is checked, so it stops on both
                        // success and error codes.
                        getView().getListView().onRefreshComplete();
                        if (result.getRespCode() == 0) {
                            // Also records dialogPrice from the same reply.
                            ArrayList<HomeSearchBuyInfoVo> response = resoleHomeSearchData(result);
                            // Clearing waits for the reply, so the old rows stay visible until
                            // page 1 arrives. An empty page 1 still empties the list.
                            pullDownRefreshClear();
                            if (response != null && response.size() > 0) {
                                setData(response);
                            }
                            // The empty view appears only when no rows are held at all. An empty
                            // later page leaves the loaded rows alone.
                            if(showData.size()<=0){
                                setEmptyView();
                            }
                        } else {
                            showError("加载失败");
                        }
                    }
                });
    }

    /**
     * 解析数据
     */
    private ArrayList<HomeSearchBuyInfoVo> resoleHomeSearchData(HomeSearchBuyInfoResultVo result) {
        // Reads respData without a null check and stores its price as a side effect before
        // returning the rows.
        HomeSearchBuyInfoDataVo vo=result.getRespData();
        dialogPrice=vo.getPrice();
        return vo.getData();
    }

    /**
     * 下拉刷新时清空数据
     */
    private void pullDownRefreshClear() {
        // Only a page-1 reply replaces the list; later pages fall through to append.
        if (pageNum == 1) {
            showData.clear();
            adapter.setData(showData);
            adapter.notifyDataSetChanged();
        }
    }

    private void setData(ArrayList<HomeSearchBuyInfoVo> response){
        showData.addAll(response);
        adapter.setData(showData);
        adapter.notifyDataSetChanged();
        // Advances only after rows were appended, so an empty page makes the next load-more
        // request the same page again.
        pageNum++;
    }
    /**
     * 设置listView的emptyView
     */
    private void setEmptyView() {
        setEmptyView(getEmptyView());
    }

    /**
     * 设置listView的emptyView
     */
    private void setEmptyView(View view) {
        // Removes any previous empty view from the list's parent before adding the new one, so
        // repeated empty results do not stack views.
        View emptyView = listView.getRefreshableView().getEmptyView();
        if (emptyView != null) {
            ((ViewGroup) listView.getRefreshableView().getParent()).removeView(emptyView);
        }
        ((ViewGroup) listView.getRefreshableView().getParent()).addView(view);
        listView.setEmptyView(view);
    }

    /**
     * 错误提示信息
     *
     * @param errMsg
     */
    private void showError(String errMsg) {
        // Also ends the refresh indicator, so error paths never leave the list spinning.
        ToastUtils.showToast(errMsg);
        listView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only users whose VIP value is above zero reach the detail page; others get the upgrade
        // prompt.
        if(User.getInstance().isVip()>0){
            goDetail(position);
        }else{
            pushVipDialog();
        }
    }

    /**
     * 到详情页面
     * @param position
     */
    private void goDetail(int position){
        getToDetailActivity(position);
        // List click positions are one greater than showData indices here: position 1 maps to
        // showData[0].
        itemNum=position-1;
    }

    /**
     * 到详情页面
     * @param position
     */
    private void getToDetailActivity(int position){
        // Uses the same one-position shift as goDetail, and passes the price from the last list
        // reply to the detail page.
        HomeSearchBuyInfoVo vo=(HomeSearchBuyInfoVo) showData.get(position-1);
        CarBuyerCluesDetailActivity.goThisActivity((Activity)context,String.valueOf(vo.getID()),"",dialogPrice);
    }

    private void pushVipDialog(){
        // Confirming logs an analytics event and opens the promotion page; the negative listener
        // does nothing.
        IMAlert.Builder builder=new IMAlert.Builder(context);
        builder.setTitle(R.string.no_vip_dialog_show);
        builder.setEditable(false);
        builder.setCancelButtonTextColor(context.getResources().getColor(R.color.gray_text));
        builder.setPositiveButton(R.string.no_vip_dialog_show_yes, new IMAlert.IOnClickListener() {
            @Override public void onClick(View v, int which) {
                CstAnalyticsImpl.getInstance().onEvent(context,"xs_mc_fevip_ntc_more");
                UIHelper.showSimpleBack(context,SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);
            }
        });
        builder.setNegativeButton(R.string.no_vip_dialog_show_no, new IMAlert.IOnClickListener() {
            @Override public void onClick(View v, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        // A pull with the header shown restarts from page 1; a pull with the footer loads the next
        // page.
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    @Override
    public void buyClick(int itemNum){
        this.itemNum=itemNum;
        onPhoneButtonClick(this.itemNum);
    }

    /**
     * 设置请求参数
     */
    public HashMap getClickPhonePrams() {
        // Fixed coupon query: state "1", type "101", and a single page of up to 99 coupons.
        HashMap params = new HashMap();
        params.put("couPonState", "1");
        params.put("couPonType", "101");
        params.put("pageNum",  "1");
        params.put("pageSize", "99");
        return params;
    }

    /**
     * 点击获取电话号码
     *
     * @param itemNum item号
     */
    public void onPhoneButtonClick(final int itemNum) {
        //拉取新接口      查询卡卷

        CarHttpClient.getInstance().get(Config.CAR_COUPON_GETLIST,getClickPhonePrams(), new JsonCallback<CarCouponVo>() {
            @Override
            public void onError(int code, Exception e) {
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onResponse(CarCouponVo response) {
                // The first returned coupon becomes the default. An error code or an empty list
                // opens the dialog without a coupon, and a network error only shows a toast with
                // no dialog.
                if(response.getRespCode()==0){
                    if(response.getRespData().size()>0){
                        setCouponToUse(response.getRespData().get(0),itemNum);
                    }else{
                        setCouponToUse(itemNum);
                    }
                }else{
                    setCouponToUse(itemNum);
                }
            }
        });
    }

    private void setCouponToUse(int itemNum){
        // Empty money and redeem code make the dialog read "no coupon available" and send an empty
        // code.
        showPromptDialog(((HomeSearchBuyInfoVo)showData.get(itemNum)).getID(), dialogPrice, "", "");
    }

    private void setCouponToUse(CarCouponData vo, int itemNum){
        showPromptDialog(((HomeSearchBuyInfoVo)showData.get(itemNum)).getID(), dialogPrice, vo.getMoney(), vo.getReDeemCode());
    }

    /**
     * 显示弹窗
     *
     * @param clueId 线索id
     * @param price  获取该线索话费
     */
    private void showPromptDialog(final String clueId, String price, final String dialogPrice, final String dialogID) {
        // creatDialogForBuy must run before the listener below because it assigns mCB. The third
        // argument is the coupon amount, not the clue price.
        View view = creatDialogForBuy(price, dialogPrice);
        couponCode = dialogID;

        // Tapping the coupon label opens CouponActivity tagged "HomeSerch".
        mCB.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                context.startActivity(new Intent(context, CouponActivity.class).putExtra("from","HomeSerch"));
            }
        });

        IMAlertUtil.createAlert(context, null, null, "立即获取", "再考虑下", view,
                new IMAlertClickListener(true, null) {
                    @Override protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        CstAnalyticsImpl.getInstance().onEvent(context,"xs_sc_pay_sucs");
                        // Reads the field rather than dialogID, so a coupon changed through
                        // setTextChange after the dialog opened is the one sent.
                        doGetPhoneRequest(clueId, HomeSearchBuyInfoPresenter.this.couponCode);
                    }
                }, new IMAlertClickListener(true, null) {
                    @Override protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        // 退出取消
                        CstAnalyticsImpl.getInstance().onEvent(context,"xs_sc_pay_quit");
                    }
                }).show();
    }

    @NonNull private View creatDialogForBuy(String price,String dialogPrice) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_management_buyer_clues_dialog_content, null);
        mCB = (TextView) view.findViewById(R.id.use_coupon);
        TextView tv = (TextView) view.findViewById(R.id.promptText);
        // The clue price is formatted into the prompt string resource.
        String prompt = String.format(context.getString(R.string.car_management_clue_dialog_prompt_text), price);
        tv.setText(prompt);
        // This dialogPrice is the parameter holding the coupon amount; it shadows the field. An
        // empty amount means no coupon.
        if (dialogPrice.equals("")) {
            mCB.setText("暂无可用优惠券");
        } else {
            mCB.setText(String.format(context.getString(R.string.car_coupon_dialog),dialogPrice));
        }
        return view;
    }

    /**
     * 请求电话号码
     *
     * @param clueId    线索id
     * @param couponCode 优惠码
     */
    private void doGetPhoneRequest(String clueId, String couponCode) {
        // Stores the code again so the field matches what was sent.
        this.couponCode = couponCode;

        // Goes through a separate HttpClient with RequestParams and HttpResponse, not
        // CarHttpClient, and adds the user's uid.
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        params.put("reDeemCode", couponCode);
        params.put("clueId", clueId);
        params.put("uid", User.getInstance().getUid());

        client.get(Config.CAR_CLUE_GET_PHONE_URL, params, new GetPhoneRequestListener(clueId));
    }

    /**
     * 查看电话回调类
     */
    private class GetPhoneRequestListener extends HttpResponse {
        private String clueId;

        public GetPhoneRequestListener(String clueId) {
            this.clueId = clueId;
        }

        @Override
        public void onStart() {
            // Marks the activity busy until onSuccess or onFailure clears it.
            super.onStart();
            ((BaseActivity)context).setOnBusy(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ((BaseActivity) context).setOnBusy(false);
            try {
                // The body is decoded as UTF-8 and parsed with Gson. Any exception, such as a null
                // body or a parse failure, lands in the generic failure alert.
                String result = new String(responseBody, "UTF-8");
                Gson gson = new Gson();
                CarCluesPhoneVo mPhoneVo = gson.fromJson(result, CarCluesPhoneVo.class);
                Log.d("CarBuyerGetPhoneProxy", "code:" + mPhoneVo.getRespCode());
                // Code 0 stores the phone, -12 offers recharge, 2 starts the bound-phone check,
                // and any other code shows the server's message.
                if (mPhoneVo.getRespCode() == 0) { //请求成功
                    setPhoneNumToAdapter(mPhoneVo);
                } else if (mPhoneVo.getRespCode() == -12) {  //余额不足
                    showMoneyLessDialog();
                } else if (mPhoneVo.getRespCode() == 2) {
                    stateEquast2(mPhoneVo);
                } else {
                    Crouton.makeText((Activity) context, mPhoneVo.getErrMsg(), Style.ALERT).show();
                }
            } catch (Exception e) {
                Crouton.makeText((Activity) context, R.string.car_management_clues_getphonenum_fail,
                        Style.ALERT).show();
            }
        }

        /**
         * Works without a respData: the phone stays null and is handed on to the bound-phone check
         * with the verification layout.
         */
        private void stateEquast2(CarCluesPhoneVo mPhoneVo) {
            CarCluesPhoneVo.CarCluesPhone mPhone = mPhoneVo.getRespData();
            String phone = null;
            if(mPhone!=null){
                phone = mPhone.getPhone();
            }

            View view=LayoutInflater.from(context).inflate(R.layout.cst_verification_code_dialog_content, null);
            PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_GET_PHONE_ACTION);
            payValidateFlow.showCheckBindMobilePhone(phone,context,view);
        }

        /**
         * Tags the response with this listener's clue id, then writes the phone into the row at
         * the current itemNum.
         */
        private void setPhoneNumToAdapter(CarCluesPhoneVo mPhoneVo) {
            CarCluesPhoneVo.CarCluesPhone mPhone = mPhoneVo.getRespData();
            mPhone.setClueId(clueId);
            setPhoneToData(mPhone.getPhone());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ((BaseActivity) context).setOnBusy(false);
            Crouton.makeText((Activity) context, R.string.car_management_clues_getphonenum_fail, Style.ALERT).show();
        }
    }

    /**
     * Updates the open dialog's coupon label and the code the confirm button will send. An empty
     * amount shows the "not using a coupon" text.
     */
    public void setTextChange(String dialogID, String dialogPrice){

        String text=dialogPrice.equals("")?"暂不使用优惠券":String.format(context.getString(R.string.car_coupon_dialog), dialogPrice);

        mCB.setText(text);
        couponCode = dialogID;
    }

    /**
     * Besides storing the phone, the row's count goes up by one each time a phone is delivered for
     * it.
     */
    public void setPhoneToData(String phone){
        HomeSearchBuyInfoVo vo=(HomeSearchBuyInfoVo) showData.get(itemNum);
        vo.setPhone(phone);
        vo.setCount(vo.getCount()+1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 提示余额不足对话框
     */
    private void showMoneyLessDialog() {
        // Confirming opens the recharge page; cancel only runs the base listener.
        IMAlertUtil.createAlert(context, null, "您的推广余额不足,请在充值后重试。", "立即充值", "取消", null, Gravity.CENTER,
                new IMAlertClickListener(true, null) {
                    @Override protected void alertClick(View view, int which, Object data) {
                        super.alertClick(view, which, data);
                        context.startActivity(new Intent(context, WebRechargeActivity.class));
                    }
                }, new IMAlertClickListener(true, null)).show();
    }
}
