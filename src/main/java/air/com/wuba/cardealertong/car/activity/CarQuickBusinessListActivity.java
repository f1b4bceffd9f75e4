/*
 * Shows a pull-to-refresh list of quick-business posts, filtered by a two-tab type code (678460 or
 * 678461) and a saved city, and lets the user publish, manage, chat with or phone a poster. Tab
 * switches, city picks, pulls and the publish click all call CarQuickBusinessListProxy. Its
 * results arrive later in onResponse, keyed by an action string; that handler feeds the adapter,
 * and checkListData then picks the refresh mode and the empty-state view. mCurrentType and cityID
 * are the shared state every request reads, so they are updated before each refresh is issued. The
 * chosen city is stored per user id in shared preferences.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.car.adapter.CarQuickBusinessListAdapter;
import air.com.wuba.cardealertong.car.fragment.CarQuickBusinessCityFragment;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.car.proxy.CarQuickBusinessListProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;
import air.com.wuba.cardealertong.common.view.activity.ImagePagerActivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMTitleTab;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.yx.api.USDKCommonManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * 车速成列表
 */
public class CarQuickBusinessListActivity extends BaseActivity implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<IMListView>,
        TabHost.OnTabChangeListener,
        CarQuickBusinessCityFragment.OnCitySelectedListener {

    /**
     * Built with the base activity's proxy callback handler; every list, load-more and
     * publish-count reply it produces is handled in onResponse.
     */
    private CarQuickBusinessListProxy mProxy; // 车速成代理
    private PullToRefreshListView mList;
    private CarQuickBusinessListAdapter mAdapter; // 列表适配器

    private IMButton mPublishBtn; // 发布按钮
    private IMButton mManageBtn; // 管理按钮

    private IMButton mCityBtn; // 城市选择按钮
    /**
     * Assigned in checkCity and checkChat; saveCity uses it without assigning it, so it relies on
     * checkCity having run during initView.
     */
    private SharedPreferencesUtil mShareObject;
    private String cityName;
    /**
     * An empty string means nationwide: it is the default when nothing is saved and the value set
     * when the nationwide province is picked. It is sent as the city filter with every list
     * request.
     */
    private String cityID = "";
    /**
     * Number of the item whose phone button was last tapped; both popup entries dial this value.
     */
    private String phone_str;

    private IMTextView mNoItemTip; // 无数据提示

    public static final int REQUEST_CODE_PUBLISH = 0; // 发布的请求号

    /**
     * Tab type code sent with every request and forwarded as the "type" extra; onTabChanged
     * switches between the two values, and checkListData and the trace calls branch on it.
     */
    private int mCurrentType = 678460; // 当前所在页面标识：678460 或 678461

    private IMAlert mAlert;
    /**
     * Backs the adapter at construction and is replaced by the fetched list on each
     * GET_QUICK_PUY_DATA_RESULT.
     */
    private ArrayList<CarQuickBusinessItemVO> mPuyArray = new ArrayList<CarQuickBusinessItemVO>();
    private IMTextView mYouXin;
    private IMTextView mPhoneCall;

    /**
     * Popup holding the two dialing choices, shown from an item's phone button.
     */
    private PopupWindow mPopupWindow;

    private View phoneSelectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace("car_quick_business_show");
        setContentView(R.layout.car_quickbusiness_list_activity);
        initView();
        SystemInitializer.registerYouXinPhone(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        IMButton mBackBtn = (IMButton) findViewById(R.id.car_quickbusiness_list_headbar);
        mBackBtn.setOnClickListener(this);

        mPublishBtn = (IMButton) findViewById(R.id.car_quickbusiness_list_publish_btn);// 发布按钮
        mPublishBtn.setOnClickListener(this);

        mManageBtn = (IMButton) findViewById(R.id.car_quickbusiness_list_manager_btn);// 管理按钮
        mManageBtn.setOnClickListener(this);

        mCityBtn = (IMButton) findViewById(R.id.car_quickbusiness_list_city_btn);// 城市选择按钮
        mCityBtn.setOnClickListener(this);
        // checkCity must run before setText so cityName and cityID hold the saved or default
        // values; it also assigns mShareObject, which saveCity later needs.
        checkCity();
        mCityBtn.setText(cityName);
        // Sizing reads the button's current text, so it has to follow setText.
        changeCityTextSize();

        mNoItemTip = (IMTextView) findViewById(R.id.car_quickbusiness_list_noitem_label);// 无数据提示

        mList = (PullToRefreshListView) findViewById(R.id.car_quickbusiness_list);// 列表
        mList.getRefreshableView().setDividerHeight(0);
        // 初始化代理
        mProxy = new CarQuickBusinessListProxy(this.getProxyCallbackHandler(),
                this);
        // 初始化适配器
        mAdapter = new CarQuickBusinessListAdapter(this, mPuyArray, this);
        // 设置适配器
        mList.setAdapter(mAdapter);
        // 设置刷新模式
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 初始化刷新监听器
        mList.setOnRefreshListener(this);

        IMTitleTab mTitleTab = (IMTitleTab) findViewById(R.id.car_quickbusiness_list_tab); // 标题切换
        ArrayList<String> mLabels = new ArrayList<String>();
        Collections.addAll(mLabels, getResources().getStringArray(
                R.array.car_quickbusiness_list_tab));

        mTitleTab.setup();
        // With two labels, index 0 gets location 1 and index 1, being last, gets 2; location 0
        // only occurs with three or more labels. mContents needs at least as many ids as the
        // string array has labels, or mContents[i] throws.
        for (int i = 0; i < mLabels.size(); ++i) {
            String label = mLabels.get(i);
            // 标签位置：1 为第一个，2 为最后一个，0 为中间
            int location = 0;
            if (i == 0) {
                location = 1;
            } else if (i == mLabels.size() - 1) {
                location = 2;
            }
            mTitleTab.addIMTab(label, location, label, mContents[i]);
        }
        mTitleTab.setOnTabChangedListener(this);

        // The first load uses the default type 678460 and the saved city; onResponse clears the
        // busy state whether the refresh succeeds or fails.
        setOnBusy(true);
        // 刷新车速成内容
        mProxy.refreshDateList(mCurrentType, cityID);

        // The popup layout is inflated once here and reused for every phone tap.
        phoneSelectLayout = LayoutInflater.from(this).inflate(
                R.layout.car_call_phone_popuupwindow, null);
        mYouXin = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_youxin);
        mPhoneCall = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_phone);
        mPopupWindow = new PopupWindow(phoneSelectLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mYouXin.setOnClickListener(this);
        mPhoneCall.setOnClickListener(this);

    }

    /**
     * Tab content container ids, indexed by label position in initView.
     */
    private static final int[] mContents = new int[] {
            R.id.car_quickbusiness_list_tab_content1,
            R.id.car_quickbusiness_list_tab_content2
    };

    /**
     * 根据城市名长度调整字号
     */
    private void changeCityTextSize() {
        // Names of five or more characters drop to 14sp; anything up to four characters stays at
        // 16sp.
        if (mCityBtn.getText().length() > 4) {
            mCityBtn.setTextSize(14.0F);
        } else {
            mCityBtn.setTextSize(16.0F);
        }
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);
        String action = entity.getAction();
        if (action.equals("GET_QUICK_PUY_DATA_RESULT")) {// 获取 PUY 列表数据成功
            mPuyArray = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.setListData(mPuyArray);
            checkListData();
            mList.onRefreshComplete();
            // The content was replaced, so the view returns to the first row.
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
        } else if (action
                .equals("GET_QUICK_SELL_DATA_RESULT")) {
            // 获取 SELL 列表数据成功
            ArrayList<CarQuickBusinessItemVO> mSellArray = (ArrayList<CarQuickBusinessItemVO>) entity
                    .getData();
            mAdapter.setListData(mSellArray);
            checkListData();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
        } else if (action
                .equals("GET_QUICK_PUY_DATA_FAIL")
                || action
                        .equals("GET_QUICK_SELL_DATA_FAIL")) {
            // 获取列表数据失败
            mAdapter.clearListData();
            checkListData();
            mList.onRefreshComplete();
            setOnBusy(false);
            Crouton.makeText(this, getString(R.string.car_load_error),
                    Style.ALERT).show();
        } else if (action
                .equals("GET_MORE_QUICK_PUY_DATA_RESULT")) {
            // 获取更多 PUY 数据成功
            ArrayList<CarQuickBusinessItemVO> resultArray = (ArrayList<CarQuickBusinessItemVO>) entity
                    .getData();
            // checkListData is not called after appending, so the refresh mode chosen at the last
            // full refresh stays in effect.
            mAdapter.appendListData(resultArray);
            mList.onRefreshComplete();
        } else if (action
                .equals("GET_MORE_QUICK_SELL_DATA_RESULT")) {
            // 获取更多 SELL 数据成功
            ArrayList<CarQuickBusinessItemVO> resultArray = (ArrayList<CarQuickBusinessItemVO>) entity
                    .getData();
            mAdapter.appendListData(resultArray);
            mList.onRefreshComplete();
        } else if (action
                .equals("GET_MORE_QUICK_PUY_DATA_FAIL")
                || action
                        .equals("GET_MORE_QUICK_SELL_DATA_FAIL")) {
            // 获取更多数据失败
            mList.onRefreshComplete();
            Crouton.makeText(this, getString(R.string.car_load_error),
                    Style.ALERT).show();
        } else if (action
                .equals("GET_PUBLISH_LEFT_COUNT_RESULT")) {
            // 还剩余的发布条数,有剩余则进入发布页面
            int leftCount = (Integer) entity.getData();
            if (leftCount > 0) {
                Intent intent = new Intent(this, CarQuickPublishActivity.class);
                intent.putExtra("type", mCurrentType);
                intent.putExtra("leftcount", leftCount);
                startActivityForResult(intent, REQUEST_CODE_PUBLISH);
            } else {
                Crouton.makeText(this,
                        getString(R.string.car_publish_count_no_more),
                        Style.ALERT).show();
            }
        } else if (action
                .equals("GET_PUBLISH_LEFT_COUNT_FAIL")) {
            // 获取剩余发布条数请求失败
            Crouton.makeText(this, getString(R.string.car_load_error),
                    Style.ALERT).show();
        }
    }

    /**
     * 根据列表数据切换列表与无数据提示
     */
    private void checkListData() {
        if (mAdapter.getCount() == 0) {
            // An empty list disables pulling altogether, because the list is hidden and the tip
            // takes its place.
            mList.setMode(PullToRefreshBase.Mode.DISABLED);
            mList.setVisibility(View.GONE);
            if (mCurrentType == 678460) {
                mNoItemTip.setText(R.string.car_quick_puy_have_no_data);
            } else {
                mNoItemTip.setText(R.string.car_quick_sell_have_no_data);
            }
            mNoItemTip.setVisibility(View.VISIBLE);
        } else {
            // Fewer than 35 rows allow only pull-down refresh; 35 or more also enable pull-up,
            // which onRefresh turns into load-more. For example, 20 rows gives PULL_FROM_START and
            // 35 gives BOTH.
            if (mAdapter.getCount() < 35) {
                mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mList.setVisibility(View.VISIBLE);
            mNoItemTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        Logger.d(getTag(), "onActivityResult:", arg0, arg1, arg2);
        // Results that carry no Intent are dropped, even for the publish request, so publishBack
        // runs only when the publish screen returns data.
        if (arg2 == null) {
            return;
        }
        switch (arg0) {
            case REQUEST_CODE_PUBLISH: {
                publishBack(arg1);
                break;
            }
        }
    }

    private void publishBack(int resultCode) {
        // Only result code 0 is handled: it shows the audit notice and schedules a refresh 2000 ms
        // later. Any other code does nothing.
        switch (resultCode) {
            case 0: {
                Logger.d(getTag(), "发布成功！");
                Crouton.makeText(this, getString(R.string.car_info_audit_ing),
                        Style.CONFIRM).show();
                Handler mHander = new Handler();
                // The runnable reads mCurrentType and cityID when it runs, so a tab or city change
                // within those two seconds decides what gets refreshed.
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mProxy != null) {
                            mProxy.refreshDateList(mCurrentType, cityID);
                        }
                    }
                }, 2000);
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 有信电话拨打
            case R.id.tv_youxin: {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // calledPhone stays null when phone_str is empty; then neither branch below dials
                // or logs in, and the tap only closes the popup.
                String calledPhone = null;
                if (!TextUtils.isEmpty(phone_str)) {
                    // The number is first reduced by getOnlyPhoneNumber, and the pattern is tested
                    // against that result, not the raw phone_str.
                    calledPhone = StringUtils.getOnlyPhoneNumber(phone_str);

                    // matches() requires the whole number to fit. It accepts 11-digit numbers
                    // starting with 1 and then 3 to 9, with an optional 0086 or +86 prefix; it
                    // also accepts several landline forms with area codes and ten-digit 400
                    // numbers.
                    Pattern pattern = Pattern
                            .compile("(0086|\\+86){0,1}1[3-9]\\d{9}|010[2-9]\\d{6,7}|02\\d[2-9]\\d{6,7}|0[3-9][0-9]{2}[\\d]{7,8}|(0086|\\+86)10[2-9]\\d{6,7}|(0086|\\+86)2\\d\\d{6,8}|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}|400[016789]\\d{6}");
                    if (!pattern.matcher(calledPhone).matches()) {

                        String prompt = getString(R.string.youxin_phone_format_error);
                        new IMAlert.Builder(this)
                                .setEditable(false)
                                .setTitle(prompt)
                                .setNegativeButton(R.string.ok,
                                        new IMAlert.IOnClickListener() {
                                            @Override
                                            public void onClick(View v,
                                                    int which) {
                                            }
                                        }).create().show();
                        // This break leaves the switch, so a number that fails the pattern is
                        // neither dialed nor used to start a login.
                        break;
                    }
                }

                // When the Uxin client is logged in, the number is dialed through its SDK;
                // otherwise this branch only starts the SDK login and does not dial.
                if (USDKCommonManager.getInstance()
                        .isUxinClientIsLogin(CarQuickBusinessListActivity.this)) {
                    // 有信客户端已经登录

                    if (!TextUtils.isEmpty(calledPhone)) {

                        USDKCommonManager.getInstance().dialPhoneByUxinSDK(
                                CarQuickBusinessListActivity.this, calledPhone);

                    }

                } else {

                    if (!TextUtils.isEmpty(calledPhone)) {
                        try {
                            USDKCommonManager.getInstance()
                                    .startLoginByUxinSDK(
                                            CarQuickBusinessListActivity.this,
                                            "");

                        } catch (Exception e) {
                            // Login failures are logged and swallowed, so the activity keeps
                            // running.
                            Log.e(mTag, "有信电话登录异常", e);
                        }
                    }
                }

                break;
            }
            // 电话拨打
            case R.id.tv_phone: {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // This path hands phone_str straight to AndroidUtil.call without the format check
                // used by the Uxin path.
                AndroidUtil.call(phone_str, this);
                break;
            }
            case R.id.car_quickbusiness_list_headbar: {
                finish();
                break;
            }
            case R.id.car_quickbusiness_list_city_btn: {// 点击城市选择
                Logger.d(getTag(), "点击城市按钮");
                // The city fragment goes into the popup container and is added to the back stack,
                // so Back removes it; the activity receives the choice as its
                // OnCitySelectedListener.
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager
                        .beginTransaction();
                CarQuickBusinessCityFragment frag = new CarQuickBusinessCityFragment();
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction
                        .replace(
                                R.id.car_quickbusiness_list_popup_fragment_container,
                                frag).commit();
                break;
            }
            case R.id.car_quickbusiness_list_publish_btn: {// 点击了发布按钮
                // Publishing first asks the proxy for the remaining count; onResponse decides
                // whether the publish screen opens.
                mProxy.loadPublishCount();
                break;
            }
            case R.id.car_quickbusiness_list_manager_btn: {// 点击了管理按钮
                // The trace reports type "0" for 678460 and "1" for 678461.
                if (mCurrentType == 678460) {
                    Logger.trace("car_quick_business_manage_click", "", "type",
                            "0");
                } else if (mCurrentType == 678461) {
                    Logger.trace("car_quick_business_manage_click", "", "type",
                            "1");
                }
                // The manage screen receives the current tab's type code.
                Intent mIntent = new Intent(this,
                        CarManagerQuickBusinessListActivity.class);
                mIntent.putExtra("type", mCurrentType);
                startActivity(mIntent);
                break;
            }
            case R.id.car_quickbusiness_item_img: {// 图片被点击了
                Intent picIn = new Intent(this, ImagePagerActivity.class);
                @SuppressWarnings("unchecked")
                ArrayList<String> images = (ArrayList<String>) v
                        .getTag(R.id.glide_image_tag_id);
                picIn.putStringArrayListExtra("images", images);
                startActivity(picIn);
                break;
            }
            case R.id.car_quickbusiness_item_menu_chatbtn: {// 会话按钮被点击了
                if (mCurrentType == 678460) {
                    Logger.trace("car_quick_business_chat_click", "", "type",
                            "0");
                } else if (mCurrentType == 678461) {
                    Logger.trace("car_quick_business_chat_click", "", "type",
                            "1");
                }
                // The button's plain tag holds its item; items whose state is 4 get no chat.
                CarQuickBusinessItemVO cur = (CarQuickBusinessItemVO) v
                        .getTag();
                if (cur.getState() != 4) {
                    // Chatting with your own post is refused with an alert.
                    if(cur.getUid()==User.getInstance().getUid()){
                        Crouton.makeText(this,
                                getString(R.string.car_can_not_talk_with_self),
                                Style.ALERT).show();
                        break;
                    }
                    Intent chatIntent = new Intent(this, ChatActivity.class);
                    // On the first chat with this poster about this post, the chat screen gets
                    // ACTION 1 and a prefilled message made of car_goto_chat plus the item
                    // content; later chats open without it.
                    if (!checkChat(String.valueOf(cur.getUid()),
                            cur.getInfoid())) {
                        chatIntent.putExtra("ACTION", 1);
                        chatIntent.putExtra("DATA",
                                getString(R.string.car_goto_chat)
                                        + cur.getContent());
                    }
                    chatIntent.putExtra("TOUID", cur.getUid());
                    chatIntent.putExtra("NICKNAME", cur.getName());
                    startActivity(chatIntent);
                }
                break;
            }
            case R.id.car_quickbusiness_item_menu_phonebtn: {// 拨打电话按钮被点击了
                if (mCurrentType == 678460) {
                    Logger.trace("car_quick_business_phone_click", "", "type",
                            "0");
                } else if (mCurrentType == 678461) {
                    Logger.trace("car_quick_business_phone_click", "", "type",
                            "1");
                }
                CarQuickBusinessItemVO vo = (CarQuickBusinessItemVO) v.getTag();
                if (vo.getState() != 4) {
                    // phone_str is set before the popup appears, so both entries act on this item;
                    // tapping again while the popup is showing just closes it.
                    phone_str = vo.getPhone();
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow
                                .showAtLocation((View) v.getParent(),
                                        Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The key joins "checkchat", your own uid, toId and infoId; for example uid 7, toId "12" and
     * infoId "3" give "checkchat7123". Any stored value other than 1 counts as not yet chatted:
     * the method stores 1 and returns false, and from then on it returns true.
     */
    private boolean checkChat(String toId, String infoId) {
        User user = User.getInstance();
        mShareObject = SharedPreferencesUtil.getInstance(this);
        String key = "checkchat" + String.valueOf(user.getUid()) + toId
                + infoId;
        int value = mShareObject.getInt(key);
        if (value != 1) {
            Logger.d(getTag(), "没有针对这条帖子给这个车主发过信息");
            mShareObject.setInt(key, 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        // The header shows on a pull-down, which reloads the list; otherwise the footer is pulled,
        // which only happens in BOTH mode, and more rows are loaded.
        if (refreshView.isHeaderShown()) {
            mProxy.refreshDateList(mCurrentType, cityID);
        } else {
            mProxy.loadMoreDateList(mCurrentType, cityID);
        }
    }

    /**
     * 标题切换
     */
    @Override
    public void onTabChanged(String tabId) {
        // Tab ids are the label strings from initView, compared with the two type names; an id
        // matching neither keeps the old type but still triggers a refresh.
        if (tabId.equals(getString(R.string.car_quick_puy))) {
            mCurrentType = 678460;
            mPublishBtn.setText(getString(R.string.car_publish_quick_puy));
            mManageBtn.setText(getString(R.string.car_manage_quick_puy));
        } else if (tabId.equals(getString(R.string.car_quick_sell))) {
            mCurrentType = 678461;
            mPublishBtn.setText(getString(R.string.car_publish_quick_sell));
            mManageBtn.setText(getString(R.string.car_manage_quick_sell));
        }
        mProxy.refreshDateList(mCurrentType, cityID);
        setOnBusy(true);
    }

    /**
     * 城市选择
     */
    @Override
    public void onCitySelected(Province province, City city) {
        // A null province or city ignores the pick. An unlimited city shows the province name, and
        // a nationwide province overrides both, showing the nationwide label with an empty cityID.
        if (province != null && city != null) {
            if (city.getName().equals(
                    getString(R.string.car_collect_area_unlimited))) {
                cityName = province.getName();
            } else {
                cityName = city.getName();
            }
            cityID = city.getId();
            if (province.getName().equals(
                    getString(R.string.car_collect_nationwide))) {
                cityName = getString(R.string.car_collect_nationwide);
                cityID = "";
            }
            // The choice is saved before the refresh so it is restored the next time this screen
            // opens.
            saveCity(cityName, cityID);
            mCityBtn.setText(cityName);
            changeCityTextSize();
            mProxy.refreshDateList(mCurrentType, cityID);
        }
    }

    /**
     * 获取保存的城市
     */
    private void checkCity() {
        // Keys are per user id; when nothing is saved, the name defaults to the nationwide label
        // and the id to an empty string.
        User user = User.getInstance();
        mShareObject = SharedPreferencesUtil.getInstance(this);
        String namekey = "checkcityname" + String.valueOf(user.getUid());
        String idkey = "checkcityid" + String.valueOf(user.getUid());
        cityName = mShareObject.getString(namekey,
                getString(R.string.car_collect_nationwide));
        cityID = mShareObject.getString(idkey, "");
    }

    /**
     * 保存选择的城市
     */
    private void saveCity(String cityName, String cityID) {
        User user = User.getInstance();
        String namekey = "checkcityname" + String.valueOf(user.getUid());
        String idkey = "checkcityid" + String.valueOf(user.getUid());
        // Relies on mShareObject assigned earlier in checkCity; the values are stored under the
        // same per-user keys that checkCity reads.
        mShareObject.setString(namekey, cityName);
        mShareObject.setString(idkey, cityID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            // The proxy is released when the activity is destroyed.
            mProxy.destroy();
        }
    }

    @Override
    protected void onResume() {
        // Only logs and then defers to the base class; nothing is reloaded on resume.
        Logger.d(getTag(), "onResume");
        super.onResume();
    }
}
