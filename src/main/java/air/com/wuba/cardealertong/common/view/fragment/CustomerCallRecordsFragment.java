/*
 * Shows the call records in a list, filters them by number or name, and offers a popup that dials
 * a chosen record's number either through USDKCommonManager or through AndroidUtil.call.
 * onCreateView finds the views, wires the listeners, and then asks a CustomerProxy for the
 * records. onResponse later receives them, keeps them in mList and builds the adapter, and every
 * later search filters against that list. The search view and the AddCustomerView take turns in
 * one place and swap with slide animations. A tapped row's number is kept in phone_str, which both
 * popup options read.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.CustomerProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.AddCustomerActivity;
import air.com.wuba.cardealertong.common.view.activity.CustomerDetailActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectContactActivity;
import air.com.wuba.cardealertong.common.view.adapter.CallRecordAdapter;
import air.com.wuba.cardealertong.common.view.component.AddCustomerView;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMSearchView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.yx.api.USDKCommonManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment itself is the click listener for the two popup options, mYouXin and mPhoneCall, and
 * handles them in onClick by view id.
 */
public class CustomerCallRecordsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * 搜索查询组件
     */
    private IMSearchView mIMSearchView;

    /**
     * 群发短信布局
     */
    private AddCustomerView mAddCustomerView;

    /**
     * 通话记录列表
     */
    private IMListView commrec_iv_records;
    /*
     * 数据为空提示
     */
    private IMLinearLayout commrec_ll_errortip;
    /**
     * 错误提示
     */
    private IMTextView commrecc_tv_errortip;
    /**
     * 搜索
     */
    private ViewGroup commrec_ll_search_bg;

    /**
     * 群发短信监听器
     */
    private AddCustomerView.IAddCustomerListener mCutomerListener;

    /**
     * 显示布局
     */
    private View mLayoutRoot;

    /**
     * 通话记录Proxy
     */
    private CustomerProxy mCallRecordsProxy;

    /*
     * 通话记录List
     */
    private ArrayList<ContactEntity> mList;

    /**
     * 通话记录适配器
     */
    private CallRecordAdapter mCallRecordAdapter;

    /**
     * 适配器Item点击监听器
     */
    private AdapterClickListener mClickListener;

    /**
     * LIST条目点击后弹出的电话菜单布局
     */
    private View phoneSelectLayout;

    /**
     * 弹出的window
     */
    private PopupWindow mPopupWindow;

    /**
     * 电话增值业务选项
     */
    private IMTextView mYouXin;
    /**
     * Popup option that places an ordinary call to phone_str through AndroidUtil.call, with no
     * format check.
     */
    private IMTextView mPhoneCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because onCreateView returns it and the
        // framework attaches it to the container.
        mLayoutRoot = inflater.inflate(
                R.layout.common_customer_call_records_fragment, container,
                false);
        // Views must be found before setListener attaches listeners to them.
        initializeView(mLayoutRoot);

        // setListener creates mClickListener before the proxy is asked for records, because
        // onResponse hands that listener to the new CallRecordAdapter.
        setListener();

        // Starts the first load, and its result arrives through onResponse.
        initializeData();
        SystemInitializer.registerYouXinPhone(mActivity);

        return mLayoutRoot;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initializeData() {
        // The proxy reports back through the fragment's callback handler, so results come in
        // through onResponse and not as a return value.
        mCallRecordsProxy = new CustomerProxy(getProxyCallbackHandler(),
                getActivity());
        mCallRecordsProxy.selectCallRecords();
    }

    private void initializeView(View root) {
        mIMSearchView = (IMSearchView) root.findViewById(R.id.mSearchView);
        mAddCustomerView = (AddCustomerView) root
                .findViewById(R.id.mAddCustomerView);
        commrec_iv_records = (IMListView) root
                .findViewById(R.id.commrec_iv_records);
        commrec_ll_errortip = (IMLinearLayout) root
                .findViewById(R.id.commrec_ll_errortip);
        commrecc_tv_errortip = (IMTextView) root
                .findViewById(R.id.commrecc_tv_errortip);
        commrec_ll_search_bg = (ViewGroup) root
                .findViewById(R.id.commrec_ll_search_bg);
        // The popup layout is inflated with no parent because it belongs to the PopupWindow, not
        // to the fragment's view tree.
        phoneSelectLayout = LayoutInflater.from(mActivity).inflate(
                R.layout.car_call_phone_popuupwindow, null);

        mYouXin = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_youxin);
        mPhoneCall = (IMTextView) phoneSelectLayout
                .findViewById(R.id.tv_phone);
        // The popup spans the full width and wraps its height. Being focusable and touchable
        // outside lets a tap elsewhere or the back key close it, and it needs a background
        // drawable for that outside tap to work.
        mPopupWindow = new PopupWindow(phoneSelectLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

        mYouXin.setOnClickListener(this);
        mPhoneCall.setOnClickListener(this);
    }

    private void setListener() {
        mClickListener = new AdapterClickListener();
        commrec_iv_records.setOnItemClickListener(mClickListener);
        mIMSearchView.setSearchResultListener(mSearchRltListener);

        mCutomerListener = new AddCustomerView.IAddCustomerListener() {

            @Override
            // 群发短信
            public void sendSms() {
                // FLAG 1 and the whole unfiltered record list go to SelectContactActivity. mList
                // may still be null if no records have loaded.
                Intent intent = new Intent(getActivity(),
                        SelectContactActivity.class);
                intent.putExtra("FLAG", 1);
                intent.putExtra("CALL_RECORD_LIST",
                        getCallRecordList());
                startActivity(intent);
            }

            @Override
            // 添加客户
            public void addCustomer() {
                startActivity(new Intent(getActivity(),
                        AddCustomerActivity.class));
            }

            // The search bar only appears when there is at least one record, so an empty or not
            // yet loaded list keeps the customer bar in place.
            @Override
            public void search() {
                if (mList != null && mList.size() > 0)
                    hideSendSmsLayout();
            }

        };
        mAddCustomerView.setCustomerListener(mCutomerListener);

    }

    /**
     * Slides the customer bar left by its own width over 300 ms. With fill turned off, the bar
     * would jump back when the animation ends, so onAnimationEnd hides it and shows the search
     * view in its place. For example, a bar 720 px wide moves from x 0 to x -720.
     */
    private void hideSendSmsLayout() {
        int width = mAddCustomerView.getWidth();

        TranslateAnimation translateAnimationOne = new TranslateAnimation(0,
                -width, 0, 0);
        translateAnimationOne.setRepeatCount(0);
        translateAnimationOne.setDuration(300);

        translateAnimationOne.setFillAfter(false);
        translateAnimationOne.setFillEnabled(false);
        translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIMSearchView.setVisibility(View.VISIBLE);
                mIMSearchView.showSearchView();
                mAddCustomerView.setVisibility(View.GONE);
            }
        });

        mAddCustomerView.startAnimation(translateAnimationOne);
    }

    /**
     * Slides the customer bar in from the left, starting one search-view width off screen and
     * ending at x 0. fillAfter keeps it at its final position. The search view is dismissed only
     * once the slide has finished.
     */
    private void showSendSmsLayout() {
        int width = mIMSearchView.getWidth();
        TranslateAnimation translateAnimationOne = new TranslateAnimation(
                -width, 0, 0, 0);
        translateAnimationOne.setRepeatCount(0);
        translateAnimationOne.setDuration(300);
        translateAnimationOne.setFillAfter(true);
        translateAnimationOne.setFillEnabled(true);
        translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mIMSearchView.dismissSearchView(true);
                mAddCustomerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAddCustomerView.startAnimation(translateAnimationOne);
    }

    /**
     * Only the select-call-record result is handled, and any other action is ignored. Each reload
     * replaces mList and builds a new adapter, so a search that was running before is lost.
     */
    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        Object data = entity.getData();

        if (action
                .equals("air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CALL_RECORD_RESULT")) {
            // Unchecked cast, because the proxy passes the records as a plain Object.
            mList = (ArrayList<ContactEntity>) data;
            // A null or empty result is handled like "no records": it shows the no-call-record
            // tip, hides the list and disables bulk SMS.
            if (mList != null && mList.size() > 0) {
                mCallRecordAdapter = new CallRecordAdapter(mList,
                        getActivity(), mClickListener);
                commrec_iv_records.setAdapter(mCallRecordAdapter);
                commrec_iv_records.setVisibility(View.VISIBLE);
                commrec_ll_errortip.setVisibility(View.GONE);
                mAddCustomerView.setSendSmsEnable(true);

            } else {
                commrec_ll_errortip.setVisibility(View.VISIBLE);
                commrecc_tv_errortip.setText(getIMResources().getString(
                        R.string.common_no_call_record));
                // 若通讯录没有联系人，设置群发短信按钮不可点
                commrec_iv_records.setVisibility(View.GONE);
                mAddCustomerView.setSendSmsEnable(false);
            }

        }

    }

    /****************************** 通话记录列表处理 *********************************/

    private IMSearchView.ISearchListener mSearchRltListener = new IMSearchView.ISearchListener() {
        // Cancelling puts the full list back and then slides the customer bar in again.
        @Override
        public void onCancel() {
            onCancelSearchRecord();
            showSendSmsLayout();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Skips the call where the text is empty with start and before both 0, a change that
            // removes nothing. Clearing the box by deleting, for example from "13" to "" with
            // start 0 and before 2, passes this check. It then reloads the records from the proxy
            // and does not filter.
            if (!TextUtils.isEmpty(s) || start != 0 || before != 0) {
                if ("".equals(s.toString())) {
                    commrec_ll_errortip.setVisibility(View.GONE);
                    mCallRecordsProxy.selectCallRecords();

                } else {
                    // Any non-empty text filters the records already loaded, with no new proxy
                    // request.
                    searchCallRecord(s.toString());
                }
            }
        }
    };

    /**
     * Empty text restores the full list in the adapter. Non-empty text asks the proxy to match
     * against mList and shows the result. Nothing happens until a first non-empty load has built
     * the adapter.
     */
    public void searchCallRecord(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            if (commrec_iv_records == null || mCallRecordAdapter == null) {
                return;
            } else {
                mCallRecordAdapter.setList(mList);
                mCallRecordAdapter.notifyDataSetChanged();
            }
            return;
        }

        // The search always runs on mList, the full loaded set, and never on the last filtered
        // result. So typing "13" and then "135" narrows from all records each time.
        ArrayList<ContactEntity> list = mCallRecordsProxy
                .searchByNumberOrName(mList, text);

        if (list == null || mCallRecordAdapter == null) {
            return;
        } else {
            mCallRecordAdapter.setList(list);
            mCallRecordAdapter.notifyDataSetChanged();
            // An empty match hides the list and shows the not-found tip. A later non-empty match
            // shows the list again and hides the tip.
            if (list.size() > 0) {
                commrec_iv_records.setVisibility(View.VISIBLE);
                commrec_ll_errortip.setVisibility(View.GONE);
            } else {
                commrec_iv_records.setVisibility(View.GONE);
                commrec_ll_errortip.setVisibility(View.VISIBLE);
                commrecc_tv_errortip.setText(getResources().getString(
                        R.string.common_call_record_not_found));

            }
        }

    }

    /**
     * Puts the unfiltered mList back into the adapter and shows the list again. It does nothing if
     * no records were loaded.
     */
    public void onCancelSearchRecord() {
        if (mList == null || mCallRecordAdapter == null) {

            return;
        } else {
            mCallRecordAdapter.setList(mList);
            mCallRecordAdapter.notifyDataSetChanged();
            commrec_iv_records.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the fragment's own list reference, or null before any records arrive.
     */
    public ArrayList<ContactEntity> getCallRecordList() {
        return mList;
    }

    /**
     * One instance acts both as the row click listener and as the click handler passed to
     * CallRecordAdapter for views inside the rows.
     */
    private class AdapterClickListener implements View.OnClickListener,
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Logs a trace event for every row tap before the popup decides whether to show.
            Logger.trace(CommonReportLogData.CALL_CRM_TELPHONE);

            ContactEntity entity = (ContactEntity) mCallRecordAdapter
                    .getItem(position);
            final String number = entity.getNumber();
            // A tap while the popup is open only closes it. The next tap opens it and records that
            // row's number.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                phone_str = number;
                // The popup is anchored to the list, the row's parent, and sits at the bottom
                // right of the window.
                mPopupWindow.showAtLocation((View) view.getParent(),
                        Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            }
        }

        /**
         * Chooses the destination from the tag stored under R.id.common_add_customer_layout. The
         * view's plain tag must hold the row's ContactEntity, which is passed on as
         * CALL_RECORD_ENTITY. Tags matching neither value are ignored.
         */
        @Override
        public void onClick(View v) {
            // 根据不同的Tag做不同的页面跳转
            if (v.getTag(R.id.common_add_customer_layout).equals(
                    "addCustomerCard")) {
                Intent intent = new Intent(getActivity(),
                        AddCustomerActivity.class);
                intent.putExtra("CALL_RECORD_ENTITY", (ContactEntity) v
                        .getTag());
                startActivity(intent);
            } else if (v.getTag(R.id.common_add_customer_layout).equals(
                    "showInformation")) {
                Logger.trace(CommonReportLogData.USE_CRM_CUSTOMERCARDINFO_VIEW);
                Intent intent = new Intent(getActivity(),
                        CustomerDetailActivity.class);
                intent.putExtra("CALL_RECORD_ENTITY", (ContactEntity) v
                        .getTag());
                startActivity(intent);
            }
        }
    }
    
    
    /**
     * Number of the last tapped row, set in onItemClick and read by both popup options. It is null
     * until a row is tapped.
     */
    private String phone_str = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_youxin:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                String calledPhone = null;
                // When phone_str is empty, calledPhone stays null. In that case neither the dial
                // call nor the login call below is made.
                if (!TextUtils.isEmpty(phone_str)) {
                    // 进行手机号码有效性的/正则判断
                    calledPhone = StringUtils.getOnlyPhoneNumber(phone_str);
                    Pattern pattern = Pattern
                            .compile("(0086|\\+86){0,1}1[3-9]\\d{9}|010[2-9]\\d{6,7}|02\\d[2-9]\\d{6,7}|0[3-9][0-9]{2}[\\d]{7,8}|(0086|\\+86)10[2-9]\\d{6,7}|(0086|\\+86)2\\d\\d{6,8}|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}|400[016789]\\d{6}");
                    Matcher matcher = pattern.matcher(calledPhone);
                    // On a mismatch, an alert with a single OK button is shown, and break leaves
                    // the switch so nothing is dialled.
                    if (!matcher.matches()) {
                        String prompt = getString(R.string.youxin_phone_format_error);
                        IMAlert mAlert = new IMAlert.Builder(mActivity)
                                .setEditable(false).setTitle(prompt)
                                .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                                    @Override
                                    public void onClick(View v, int which) {
                                    }
                                }).create();
                        mAlert.show();
                        break;
                    }
                }

                // 如果没有登录的话，跳转到登录界面，否则直接拨号
                boolean isLogin = USDKCommonManager.getInstance().isUxinClientIsLogin(mActivity);
                // A logged-in client dials right away. Otherwise only the login flow starts, and
                // the user has to tap the option again after logging in.
                if (isLogin) {
                    if (!TextUtils.isEmpty(calledPhone)) {
                        USDKCommonManager.getInstance().dialPhoneByUxinSDK(mActivity,calledPhone);
                    }
                } else {
                    if (!TextUtils.isEmpty(calledPhone)) {
                        try {
                        	// Login failures are caught and logged, so an error from the SDK does
                        	// not crash the fragment.
                        	USDKCommonManager.getInstance().startLoginByUxinSDK(mActivity,"");
                            
                        } catch (Exception e) {
                            Log.e(mTag, "有信电话登录异常", e);
                        }
                    }
                }

                break;
            case R.id.tv_phone:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                AndroidUtil.call(phone_str, mActivity);
                break;
            // Hides the search background panel. The null check covers a click that arrives before
            // initializeView has run.
            case R.id.commrec_ll_search_bg:
                if (commrec_ll_search_bg != null)
                    commrec_ll_search_bg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    /**
     * On update, the search view is hidden and the customer bar slides back in, so the fragment
     * returns to its default, non-search state.
     */
    @Override
    protected void update() {
    	super.update();
    	if (mIMSearchView != null){
    		mIMSearchView.setVisibility(View.GONE);
    	}
    	if(mAddCustomerView != null){
    	    showSendSmsLayout();
    	}
    }


}
