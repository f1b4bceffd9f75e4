/*
 * Runs a filterable, paged list screen for BizCommonActivity. It reads a category and a function
 * item from the launching Intent, builds a RequestVo filter, and fetches pages of 20 items from a
 * category-specific URL into BizCommonListAdapter. The brand and status dropdowns and
 * pull-to-refresh all feed refreshDatas or loadDatas. The shared pageNum and fromPush fields
 * decide whether a response replaces or appends and whether infoIds is sent. With sign 4 the list
 * gets checkboxes and a confirm button whose flow runs: day choice, checkBatchPush, optional
 * prompt, doPushRequest, and a possible verification-code round trip through the event bus back to
 * doCheckVerifyCode.
 */
package car.wuba.saas.market.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.market.BusinessOptView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.action.BatchPushCallBack;
import car.wuba.saas.market.action.PayValidateFlow;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.CarBrandVo;
import car.wuba.saas.olpost.bean.CarCluesBatchResultBean;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.market.model.RemaindCountBean;
import car.wuba.saas.market.model.RequestVo;
import car.wuba.saas.olpost.bean.TuiGuangBean;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.adapter.ActionSheetDialogAdapter;
import car.wuba.saas.market.view.adapter.BizCommonListAdapter;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers on EventDispater when constructed and unregisters in detachView. It is also the click
 * listener for the two dropdown labels, the select-all toggle and the confirm button, so onClick
 * dispatches on the view id.
 */
public class BizCommonPresenter extends BasePresenter<BusinessOptView> implements View.OnClickListener {

    public static final String ACTION_PUSH = "push";
    /**
     * Passed to PayValidateFlow in DoPushRequestCallback and compared with AsyncEvent.arg2 in
     * onEvent, so only events carrying this tag start a verification-code check.
     */
    public static final String PAY_FLOW_BATCH_PUSH_ACTION = "pay_flow_batch_push_action";
    /**
     * Sent as pagesize by every parameter builder; page numbers count in units of this size.
     */
    private static final int PAGESIZE = 20;
    /**
     * Action sheet labels. mActionsSheetHandler maps the clicked index back to 1, 2, 3, 5 or 7
     * days by position, so this array and that switch must stay in the same order.
     */
    private static final String[] mActionSheetDays = {"1天", "2天", "3天", "5天", "7天"};
    /**
     * Its id picks the list URL, the parameter builder and whether brands load. It comes from an
     * Intent extra and is replaced by a new object when the bundle carries jump parameters.
     */
    public OptionResultVo cateInfo;
    /**
     * Its sign drives most branching here: status labels, request type, analytics events, and
     * whether the push bottom bar is shown.
     */
    public MarketingBean.FunctionsItem functionsItem;
    /**
     * These four statuses come from the jump parameter "condition". In initRequestPara only the
     * value "2" changes the starting request type.
     */
    public String push_priPushStatus;
    public String push_zDPushStatus;
    public String push_jzStatus;
    public String push_refreshStatus;
    /**
     * Next page to request. refreshDatas resets it to 1, and only a successful response increments
     * it, so pageNum == 1 inside a response means the first page is being handled.
     */
    private int pageNum = 1;
    /**
     * Values for the type parameter, used by index. Index 0 goes with sign 5 or refresh status, 1
     * with sign 4, 2 with sign 2, and 3 is the unfiltered list. Indexes 4 and 5 are for an infoIds
     * entry with sign 4 or 3.
     */
    private String[] typeArr = new String[]{"refresh", "priority", "top", "all", "youxianpush", "jingzhunpush"};
    /**
     * True only while the list is restricted to infoIds. While it is set, the parameter builders
     * add infoIds and pull-up loading is skipped. A filter change, a pull-down or the first
     * successful page clears it.
     */
    private boolean fromPush = false;
    /**
     * Day count chosen in the action sheet. It is kept so the later check, prompt and
     * verification-code steps all push with the same value.
     */
    private String days;

    /**
     * Text of the two status rows. initStatusList overwrites index 1 by sign before the rows are
     * built.
     */
    private String[] statusArr = new String[]{"全部", "已推送"};
    private BizCommonListAdapter mAdapter;
    /**
     * Read from resources when the presenter is constructed, so BaseApp must already be available.
     * choice_menu gives the default status label per sign, and index 1 of each status array labels
     * the filtered row.
     */
    private String[] choice_menu = BaseApp.getInstance().getResources().getStringArray(R.array.choice_menu);
    private String[] top_status_Arr = BaseApp.getInstance().getResources().getStringArray(R.array.top_status_Arr);
    private String[] prio_push_status_Arr = BaseApp.getInstance().getResources().getStringArray(R.array.prio_push_status_Arr);
    private String[] refresh_status_Arr = BaseApp.getInstance().getResources().getStringArray(R.array.refresh_status_Arr);
    /**
     * Ids from the jump parameters. When non-empty with sign 2, 3 or 4, initRequestPara turns on
     * fromPush. RequestCallback sets it back to null once the first page of that restricted list
     * arrives.
     */
    public String infoIds = null;
    /**
     * Current filter state. Its type becomes the type parameter, and its id becomes brandValue,
     * which only getEscParam sends.
     */
    private RequestVo requestVo = new RequestVo();
    /**
     * Rows for the status dropdown. They are appended once by initStatusList, then added to the
     * adapter in initPullDownContent, so that order must hold.
     */
    List<HbSelectDataBean.SelectDataBean> mStatusList = new ArrayList<>();
    /**
     * Child index in choice_ll of the open dropdown label, or -1 when none is open. Labels sit at
     * child indexes 0 and 2.
     */
    private int current_tab_position = -1;
    /**
     * getBrandData fills brandList and brandNameList together. An index into the names shown by
     * llv is therefore also valid in brandList, which getFirstLevelIndex and MyChangedViewListener
     * rely on.
     */
    private ArrayList<CarBrandVo> brandList = new ArrayList<>();
    private ArrayList<String> brandNameList = new ArrayList<>();
    /**
     * Receives the day choice after confirm. For sign 4 it logs two analytics events before
     * starting the check request.
     */
    private IActionSheetListener mActionsSheetHandler = new IActionSheetListener() {
        @Override
        public void onOtherButtonClick(Fragment actionSheet, int index) {
            if (functionsItem.getSign() == 4) {
                AnalyticsAgent.getInstance().onEvent(actionSheet.getContext(), "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_TSXZ());
                AnalyticsAgent.getInstance().onEvent(actionSheet.getContext(), "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTGJK_YXTGTGTS());
            }

            // An index outside 0 to 4 leaves day at 0, and that value still goes to
            // checkBatchPush.
            int day = 0;

            switch (index) {

                case 0:
                    day = 1;
                    break;

                case 1:
                    day = 2;
                    break;

                case 2:
                    day = 3;
                    break;

                case 3:
                    day = 5;
                    break;

                case 4:
                    day = 7;
                    break;
                default:
                    break;
            }
            // checkBatchPush stores this string in days, and every later push call in the flow
            // reuses it.
            checkBatchPush(String.valueOf(day));
        }

        @Override
        public void onDismiss(Fragment actionSheet, boolean isCancle) {
        }
    };
    private BizCommonActivity activity;

    /**
     * Registers so onEvent can receive the verification code posted later. The isRegistered check
     * prevents a second registration if another instance path already did it.
     */
    public BizCommonPresenter(BizCommonActivity view) {
        this.activity = view;
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }
    }

    /**
     * The order of steps matters. initJumpParameter sets cateInfo and functionsItem, then
     * initRequestPara reads them and builds mStatusList, and only then are the adapter and
     * dropdowns created from them. No list request is issued here; refreshDatas must be called
     * separately.
     */
    public void init(Intent intent) {
        initJumpParameter(intent);
        initRequestPara();
        activity.headerView.setTitleText(functionsItem.getTitle());
        mAdapter = new BizCommonListAdapter(activity, cateInfo.getId(), 1, functionsItem);
        // Sign 4 links the adapter's selection callbacks to the bottom bar. Other signs zero
        // content_ll's top and bottom margins, and setCheckboxStatus later hides the bottom bar
        // for them.
        if (4 == functionsItem.getSign()) {
            mAdapter.setBatchPushCallBack(new MyBatchPushCallBack());
            activity.updatePriorityPushView(functionsItem.getSign());
        } else {
            // The cast requires content_ll to sit in a FrameLayout; any other parent type throws
            // ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.content_ll.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            activity.content_ll.setLayoutParams(layoutParams);
        }
        activity.pullToRefreshRecyclerView.setAdapter(mAdapter);
        activity.pullToRefreshRecyclerView.setOnRefreshListener(new RefreshListener());
        initPullDownContent();
        activity.checkbox_all_ctrl_tv.setOnClickListener(this);
        activity.confirm_button.setOnClickListener(this);
    }

    /**
     * Wires the brand and status dropdowns. The status list adapter receives the rows built
     * earlier, and the brand panel reports through MyChangedViewListener.
     */
    private void initPullDownContent() {
        activity.setChoiceView(cateInfo.getId());
        activity.brandDT.setOnClickListener(this);
        activity.statusDT.setOnClickListener(this);

        activity.llv.setmChangedViewListener(new MyChangedViewListener());
        final ActionSheetDialogAdapter adapter2 = new ActionSheetDialogAdapter<HbSelectDataBean.SelectDataBean>(activity);
        activity.drop_down_second_rv.setAdapter(adapter2);
        adapter2.addAll(mStatusList);
        activity.drop_down_second_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing any status row leaves the infoIds-restricted view, so fromPush is
                // cleared before the reload.
                if (fromPush) {
                    fromPush = false;
                }
                //type
                if (position == 0) {
                    // Row 0 returns to the unfiltered type typeArr[3].
                    AnalyticsAgent.getInstance().onEvent(activity, "marketing_list_tszt_all");
                    requestVo.setType(typeArr[3]);
                } else if (1 == position) {
                    // Row 1 clears the adapter's selection count, then sets the sign-specific type
                    // through setRequestVoType. For signs other than 2, 4 and 5 the type stays as
                    // it was.
                    AnalyticsAgent.getInstance().onEvent(activity, "marketing_list_tszt_push");
                    mAdapter.clearSelectedNum();
                    setRequestVoType();
                }
                // statusArr has two entries matching the two rows in mStatusList, so position is
                // expected to be 0 or 1.
                activity.statusDT.setLabel(statusArr[position]);
                updateChoiceView(false, activity.statusDT);
                // refreshDatas resets pageNum to 1, so the response replaces the list instead of
                // appending to it.
                refreshDatas(true);
                closeMenu();
            }
        });
        // The all-brands row clears both id and name, so getEscParam stops sending brandValue. The
        // brand panel's selection is reset to the same label.
        activity.car_brand_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromPush) {
                    fromPush = false;
                }
                activity.brandDT.setLabel(activity.car_brand_all.getText().toString());
                activity.llv.setSelected(activity.car_brand_all.getText().toString(), activity.car_brand_all.getText().toString());
                updateChoiceView(false, activity.brandDT);
                requestVo.setId(null);
                requestVo.setName(null);
                refreshDatas(true);
                closeMenu();
            }
        });
        // Tapping the dimmed mask outside the panel closes whichever dropdown is open.
        activity.mask_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    /**
     * Values come first from the Intent extras. If intent_bundle holds intent_hyBaseBean, it goes
     * through a JSON round trip into HbDefOptBaseBean, and its jump parameters replace cateInfo
     * and functionsItem with new objects. Fields whose keys are absent are never set on those
     * objects.
     */
    private void initJumpParameter(Intent intent) {
        cateInfo = (OptionResultVo) intent.getSerializableExtra("cateInfo");
        functionsItem = (MarketingBean.FunctionsItem) intent.getSerializableExtra("functionsItem");
        Bundle bundle = intent.getBundleExtra("intent_bundle");
        if (bundle != null) {
            Object object = bundle.getSerializable("intent_hyBaseBean");
            HbDefOptBaseBean hbDefOptBaseBean = JsonParser.parseToObj(JsonParser.parseToJson(object), HbDefOptBaseBean.class);
            if (hbDefOptBaseBean != null) {
                HashMap parameter = hbDefOptBaseBean.getData().getJumpParameter();
                if (parameter != null) {
                    cateInfo = new OptionResultVo();
                    if (parameter.containsKey("cateId")) {
                        // cateId and sign arrive as strings and go through Integer.parseInt, so a
                        // non-numeric value throws NumberFormatException out of init.
                        cateInfo.setId(Integer.parseInt((String) parameter.get("cateId")));
                    }
                    if (parameter.containsKey("cateName")) {
                        cateInfo.setName((String) parameter.get("cateName"));
                    }
                    functionsItem = new MarketingBean.FunctionsItem();
                    if (parameter.containsKey("sign")) {
                        functionsItem.setSign(Integer.parseInt((String) parameter.get("sign")));
                    }
                    if (parameter.containsKey("title")) {
                        functionsItem.setTitle((String) parameter.get("title"));
                    }
                    if (parameter.containsKey("infoIds")) {
                        infoIds = (String) parameter.get("infoIds");
                    }
                    if (parameter.containsKey("condition")) {
                        // condition is itself a JSON string, parsed with fastjson. Its four
                        // statuses are read later by initRequestPara.
                        HbDefOptBaseBean.Condition condition = JSON.parseObject((String) parameter.get("condition"), HbDefOptBaseBean.Condition.class);
                        if (condition != null) {
                            push_priPushStatus = condition.getPriPushStatus();
                            push_refreshStatus = condition.getRefreshStatus();
                            push_zDPushStatus = condition.getzDPushStatus();
                            push_jzStatus = condition.getjZPushStatus();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the two status rows and sets the default dropdown label by sign. For example, sign 2
     * labels the dropdown choice_menu[0] and row 1 top_status_Arr[1], while an unlisted sign gives
     * an empty label and an empty row 1. mStatusList is appended to and never cleared, so this
     * runs once.
     */
    private void initStatusList() {
        HbSelectDataBean.SelectDataBean init = new HbSelectDataBean.SelectDataBean();
        HbSelectDataBean.SelectDataBean push = new HbSelectDataBean.SelectDataBean();
        if (4 == functionsItem.getSign()) {
            activity.statusDT.setLabel(choice_menu[1]);
            statusArr[1] = prio_push_status_Arr[1];
        } else if (2 == functionsItem.getSign()) {
            activity.statusDT.setLabel(choice_menu[0]);
            statusArr[1] = top_status_Arr[1];
        } else if (5 == functionsItem.getSign()) {
            activity.statusDT.setLabel(choice_menu[2]);
            statusArr[1] = refresh_status_Arr[1];
        } else {
            activity.statusDT.setLabel("");
            statusArr[1] = "";
        }
        init.setText(statusArr[0]);
        push.setText(statusArr[1]);
        mStatusList.add(init);
        mStatusList.add(push);
    }

    /**
     * Starts from the unfiltered type, and each later check overrides the earlier ones. Example:
     * refreshStatus "2" and zDPushStatus "2" end with typeArr[2] and the top label, because the
     * top check runs after the refresh check. The infoIds checks run last of all.
     */
    private void initRequestPara() {
        initStatusList();
        requestVo.setType(typeArr[3]);
        if (!TextUtils.isEmpty(push_refreshStatus) && "2".equals(push_refreshStatus)) {
            activity.statusDT.setLabel(refresh_status_Arr[1]);
            requestVo.setType(typeArr[0]);
        }
        if (!TextUtils.isEmpty(push_priPushStatus) && "2".equals(push_priPushStatus)) {
            activity.statusDT.setLabel(prio_push_status_Arr[1]);
            requestVo.setType(typeArr[1]);
        }
        if (!TextUtils.isEmpty(push_zDPushStatus) && "2".equals(push_zDPushStatus)) {
            activity.statusDT.setLabel(top_status_Arr[1]);
            requestVo.setType(typeArr[2]);
        }
        if (!TextUtils.isEmpty(push_jzStatus)) {
            //是否选中
            boolean selected = "2".equals(push_jzStatus);
        }
        // With infoIds present, signs 2, 4 and 3 restrict the list by setting fromPush and the
        // matching type. Any other sign keeps infoIds but never sends it, since the builders add
        // it only under fromPush.
        if (!TextUtils.isEmpty(infoIds)) {
            if (2 == functionsItem.getSign()) {
                fromPush = true;
                requestVo.setType(typeArr[2]);
            }
        }
        if (!TextUtils.isEmpty(infoIds)) {
            if (4 == functionsItem.getSign()) {
                fromPush = true;
                requestVo.setType(typeArr[4]);
            }
        }
        if (!TextUtils.isEmpty(infoIds)) {
            if (3 == functionsItem.getSign()) {
                fromPush = true;
                requestVo.setType(typeArr[5]);
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
    }

    /**
     * Runs after each successful page. Sign 4 shows the remaining-days text and bottom bar, sets
     * list status 2 and recomputes the bottom-bar counts from the adapter. Other signs hide the
     * bar and set list status 1.
     */
    public void setCheckboxStatus() {
        if (4 == functionsItem.getSign()) {
            activity.remain_days_tv.setVisibility(View.VISIBLE);
            activity.bottom_layout.setVisibility(View.VISIBLE);
            mAdapter.setListStatus(2);
            updateBottomView(mAdapter.getSelectedNum(), mAdapter.getCanPushCount());
        } else {
            activity.bottom_layout.setVisibility(View.GONE);
            mAdapter.setListStatus(1);
        }
    }

    /**
     * Select-all shows checked only when every pushable item is selected and there is at least
     * one. Confirm is enabled only when both counts are non-zero. Example: 3 of 5 gives unchecked
     * and enabled; 0 of 0 gives unchecked and disabled.
     */
    private void updateBottomView(int selectNum, int canPushNum) {
        if (canPushNum == selectNum && canPushNum != 0) {
            activity.checkbox_all_ctrl_tv.setSelected(true);
            activity.checkbox_all_ctrl_tv.
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked_pressed, 0, 0, 0);
        } else {
            activity.checkbox_all_ctrl_tv.setSelected(false);
            activity.checkbox_all_ctrl_tv.
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
        }
        // The format string must take two integers, the selected count first and then the pushable
        // count.
        activity.checkbox_all_ctrl_tv.
                setText(String.format(activity.getString(R.string.market_priority_push_selete_all), selectNum, canPushNum));
        if (selectNum != 0 && canPushNum != 0) {
            activity.confirm_button.setEnabled(true);
        } else {
            activity.confirm_button.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both dropdown labels log analytics for the current sign before switchMenu toggles their
        // panel.
        if (id == R.id.brandDT) {
            brandEventLogic(v.getContext());
            switchMenu((DownarrowTextView) v);
        } else if (id == R.id.statusDT) {
            statusEventLogic(v.getContext());
            switchMenu((DownarrowTextView) v);
        } else if (id == R.id.confirm_button) {
            // Analytics is logged even with nothing selected. The action sheet opens only when at
            // least one item is selected.
            confirmEventLogic(v.getContext());
            if (mAdapter.getSelectedNum() == 0) {
                return;
            }
            AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_29_4_ok");

            ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    //传递数据
                    .setOtherButtonTitles(mActionSheetDays)
                    .setCancelableOnTouchOutside(true)
                    .setListener(mActionsSheetHandler).show();
        } else if (id == R.id.checkbox_all_ctrl_tv) {
            // The selected state of checkbox_all_ctrl_tv drives the toggle. Selecting all passes
            // getCanPushCount as both counts, so it relies on setAllSelected selecting exactly
            // that many items.
            if (activity.checkbox_all_ctrl_tv.isSelected()) {
                activity.checkbox_all_ctrl_tv.setSelected(false);
                mAdapter.clearSelectedNum();
                updateBottomView(0, mAdapter.getCanPushCount());
            } else {
                activity.checkbox_all_ctrl_tv.setSelected(true);
                mAdapter.setAllSelected();
                updateBottomView(mAdapter.getCanPushCount(), mAdapter.getCanPushCount());
            }
        }
    }

    /**
     * Signs 2 and 5 share one event and sign 4 has its own. Any other sign logs nothing;
     * statusEventLogic follows the same pattern.
     */
    private void brandEventLogic(Context context) {
        switch (functionsItem.getSign()) {
            case 5:
            case 2:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getTZLBDJZDSX_SXXPP());
                break;
            case 4:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_SXXPP());
                break;
        }
    }

    private void statusEventLogic(Context context) {
        switch (functionsItem.getSign()) {
            case 5:
            case 2:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getTZLBDJZDSX_SXXTGZT());
                break;
            case 4:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_SXXTGZT());
                break;
        }
    }

    /**
     * Only sign 4 logs on confirm, sending one event under each of the two event ids.
     */
    private void confirmEventLogic(Context context){
        if(functionsItem.getSign() == 4){
            AnalyticsAgent.getInstance().onEvent(context, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_QRTS());
            AnalyticsAgent.getInstance().onEvent(context, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_YXTGQR());
        }
    }

    /**
     * Steps through choice_ll by two, so only even children are cast to DownarrowTextView. The
     * clicked label toggles its panel and the other labels are drawn unselected. Child 0 owns
     * drop_down_first_ll and child 2 owns drop_down_second_rv.
     */
    private void switchMenu(DownarrowTextView v) {
        int itemNum = activity.choice_ll.getChildCount();
        for (int i = 0; i < itemNum; i = i + 2) {
            if (v == activity.choice_ll.getChildAt(i)) {
                // Clicking the label of the open panel closes it and does not reopen it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    if (current_tab_position == -1) {
                        if (i == 0) {
                            activity.drop_down_first_ll.setVisibility(View.VISIBLE);
                            activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        } else if (2 == i) {
                            activity.drop_down_second_rv.setVisibility(View.VISIBLE);
                            activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        }
                        activity.mask_view.setVisibility(View.VISIBLE);
                        activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_in));
                    } else {
                        // Another panel is open, so it is closed first. This resets
                        // current_tab_position to -1 before the new panel opens.
                        closeMenu();
                        if (i == 0) {
                            activity.drop_down_first_ll.setVisibility(View.VISIBLE);
                            activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        } else if (2 == i) {
                            activity.drop_down_second_rv.setVisibility(View.VISIBLE);
                            activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_in));
                        }
                        activity.mask_view.setVisibility(View.VISIBLE);
                        activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_in));
                    }
                    // Recorded after opening, so the next click on the same label hits the close
                    // branch above.
                    current_tab_position = i;
                    updateChoiceView(true, v);
                }
            } else {
                updateChoiceView(false, (DownarrowTextView) activity.choice_ll.getChildAt(i));
            }
        }
    }

    /**
     * Does nothing when no panel is open. Otherwise it hides the panel for current_tab_position
     * with the out animations and resets the position to -1, so it can be called after every
     * filter choice.
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            updateChoiceView(false, (DownarrowTextView) activity.choice_ll.getChildAt(current_tab_position));
            if (current_tab_position == 0) {
                activity.drop_down_first_ll.setVisibility(View.GONE);
                activity.drop_down_first_ll.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_out));

            } else if (current_tab_position == 2) {
                activity.drop_down_second_rv.setVisibility(View.GONE);
                activity.drop_down_second_rv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.more_out));
            }
            activity.mask_view.setVisibility(View.GONE);
            activity.mask_view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.drop_down_menu_mask_out));
            current_tab_position = -1;
        }
    }

    /**
     * The label's selected state is set first and then read back. Selected gets red text and a red
     * triangle; unselected gets grey text and the down arrow.
     */
    private void updateChoiceView(boolean selected, DownarrowTextView downArrowFilterTextView) {
        downArrowFilterTextView.getmLabel().setSelected(selected);
        if (downArrowFilterTextView.getmLabel().isSelected()) {
            downArrowFilterTextView.getmLabel().setTextColor(activity.getResources().getColor(R.color.color_FF552E));
            downArrowFilterTextView.setImg(R.drawable.market_triangle_red);
        } else {
            downArrowFilterTextView.getmLabel().setTextColor(activity.getResources().getColor(R.color.color_666666));
            downArrowFilterTextView.setImg(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Sign 2 maps to top, 4 to priority, 5 to refresh. Any other sign leaves the previous type
     * untouched.
     */
    private void setRequestVoType() {
        if (2 == functionsItem.getSign()) {
            requestVo.setType(typeArr[2]);
        } else if (4 == functionsItem.getSign()) {
            requestVo.setType(typeArr[1]);
        } else if (5 == functionsItem.getSign()) {
            requestVo.setType(typeArr[0]);
        }
    }

    /**
     * 获得选择品牌的位置，一级
     */
    private int getFirstLevelIndex(String curName) {
        // Linear search that returns the first brand whose name equals curName. Empty input or no
        // match gives -1, and entries with empty names are skipped.
        int index = -1;
        if (TextUtils.isEmpty(curName)) {
            return index;
        }

        try {
            for (int i = 0; i < brandList.size(); i++) {
                String name = brandList.get(i).getBrandName();
                if (!TextUtils.isEmpty(name)) {
                    if (curName.equals(name)) {
                        index = i;
                        break;
                    }
                }
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        return index;
    }


    public void getBrandData() {
        String url;
        // Only category 29 loads brands. The busy indicator wraps the request through onBefore and
        // onAfter.
        if (29 != cateInfo.getId()) {
            return;
        }
        url = ConfigUrl.BASE_URL + "/ershouche/brand";
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                activity.setOnBusy(true);
            }

            @Override
            public void onAfter() {
                activity.setOnBusy(false);
            }

            @Override
            public void onError(int errCode, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jResult = new JSONObject(response);
                    // getString throws JSONException when respCode is absent. The catch below
                    // swallows it, leaving the previous brand lists in place.
                    String respCode = jResult.getString("respCode");
                    if (respCode.equals("0")) {
                        // Both lists are cleared and refilled together to keep their indexes
                        // aligned. The names then go to llv as a single-level list.
                        brandList.clear();
                        brandNameList.clear();
                        JSONArray respData = jResult.getJSONArray("respData");


                        for (int i = 0; i < respData.length(); i++) {
                            JSONObject object = respData.getJSONObject(i);
                            CarBrandVo brandVo = CarBrandVo.parse(object);
                            brandList.add(brandVo);
                            brandNameList.add(brandVo.getBrandName());
                        }
                        activity.llv.setmFirstData(brandNameList);
                        activity.llv.setmLevel(1);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Starts over from page 1. The flag only controls the loading view and does not change which
     * data is fetched.
     */
    public void refreshDatas(boolean isShowLoadingView) {
        pageNum = 1;
        loadDatas(isShowLoadingView);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * Sends the current pageNum unchanged. Because only a successful response advances it, a
     * failed page is requested again with the same number next time.
     */
    private void loadDatas(boolean isShowLoadingView) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(isShowLoadingView, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    /**
     * Category 29 picks the full or non-VIP list by User.isVip() > 0. An id not listed here leaves
     * the URL empty.
     */
    private String getLoadDatasUrl() {
        String url = "";
        switch (cateInfo.getId()) {
            case 4293:
                url = ConfigUrl.CAR_MANAGER_KECHE_URL;
                break;
            case 4292:
                url = ConfigUrl.CAR_MANAGER_HUOCHE_URL;
                break;
            case 4291:
                url = ConfigUrl.CAR_MANAGER_GCC_URL;
                break;
            case 29:
                if (User.getInstance().isVip() > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                } else {
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
        }
        return url;
    }

    /**
     * Uses the same category ids as getLoadDatasUrl. An unlisted category sends an empty map.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers;
        switch (cateInfo.getId()) {
            case 4293:
                paramers = getKcParam();
                break;
            case 4292:
                paramers = getHcParam();
                break;
            case 4291:
                paramers = getGccParam();
                break;
            case 29:
                paramers = getEscParam();
                break;
            default:
                paramers = new HashMap<>();
                break;
        }
        return paramers;
    }

    /**
     * Only this builder sends uid, type, productid and brandValue. productid is the first
     * VipInfo's product id, or 0 with no VIP info. Example on a first page: pagesize 20, pagenum
     * 1, infoType 1, sign from functionsItem.
     */
    private Map<String, String> getEscParam() {
        Map<String, String> paramers = new HashMap<>();
        User user = User.getInstance();
        paramers.put("uid", String.valueOf(user.getUid()));

        paramers.put("type", requestVo.getType());
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        List<VipInfo> vipInfos = user.getVipInfos();
        int productId = 0;
        if (vipInfos.size() > 0) {
            productId = vipInfos.get(0).getProductId();
        }
        paramers.put("productid", String.valueOf(productId));
        paramers.put("infoType", String.valueOf(1));
        if (!TextUtils.isEmpty(requestVo.getId())) {
            paramers.put("brandValue", requestVo.getId());
        }
        paramers.put("sign", String.valueOf(functionsItem.getSign()));
        // infoIds is added only while fromPush is set, which limits the response to those ids.
        if (fromPush) {
            paramers.put("infoIds", infoIds);
        }
        return paramers;
    }

    /**
     * Unlike getEscParam, this builder sends neither type nor brandValue, so the status and brand
     * filters do not reach this request. isvip comes from getIsHcVip; getKcParam and getGccParam
     * differ only in that flag.
     */
    private Map<String, String> getHcParam() {
        Map<String, String> paramers = new HashMap<>();
        User user = User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(user.getIsHcVip()));
        paramers.put("sign", String.valueOf(functionsItem.getSign()));
        if (fromPush) {
            paramers.put("infoIds", infoIds);
        }
        return paramers;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> paramers = new HashMap<>();
        User user = User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(user.getIsKcVip()));
        paramers.put("sign", String.valueOf(functionsItem.getSign()));
        if (fromPush) {
            paramers.put("infoIds", infoIds);
        }
        return paramers;
    }

    //工程车
    private Map<String, String> getGccParam() {
        Map<String, String> paramers = new HashMap<>();
        User user = User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(user.getIsGccVip()));
        paramers.put("sign", String.valueOf(functionsItem.getSign()));
        if (fromPush) {
            paramers.put("infoIds", infoIds);
        }
        return paramers;
    }

    @Subscribe
    public void onEvent(final AsyncEvent e) {
        if (PAY_FLOW_BATCH_PUSH_ACTION.equals(e.arg2)) {
            doCheckVerifyCode((String) e.message);
        }
    }

    /**
     * Stores day for every later step, then asks the check endpoint with the same parameters the
     * real push will use. DoCheckPushCallback decides what happens next.
     */
    public void checkBatchPush(String day) {
        this.days = day;
        String url = ConfigUrl.CST_YXTS_PUSH_CHECK_URL;
        CarHttpClient.getInstance().get(url, getPushParams(day), new DoCheckPushCallback());
    }

    /**
     * A respCode of 0 repeats the push with the stored days. Any other code shows errMsg only when
     * it is non-empty. A parse exception shows a server-error toast.
     */
    private void doCheckVerifyCode(final String verifycode) {
        HashMap<String, String> paramers = new HashMap<>();
        paramers.put("verifycode", verifycode);
        String url = ConfigUrl.CAR_CHECK_VER_CODE;
        CarHttpClient.getInstance().get(url, paramers, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(int errCode, Exception e) {
                WBToast.make(activity, "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    com.alibaba.fastjson.JSONObject jResult = JSON.parseObject(response);
                    int respCode = jResult.getIntValue("respCode");
                    String errMsg = "";
                    if (jResult.containsKey("errMsg")) {
                        errMsg = jResult.getString("errMsg");
                    }
                    if (respCode == 0) {
                        doPushRequest(days);
                    } else {
                        if (!TextUtils.isEmpty(errMsg)) {
                            WBToast.make(activity, errMsg, Style.FAIL).show();
                        }
                    }
                } catch (Exception e) {
                    WBToast.make(activity, "服务端异常", Style.FAIL).show();
                }
            }
        });
    }

    /**
     * Shows a loading view around the request. Code 50 pushes at once; 51, 52 and 53 open a prompt
     * with the server's respData message; any other code toasts the top-level errMsg.
     */
    public class DoCheckPushCallback extends JsonCallback<TuiGuangBean> {
        @Override
        public void onBefore(Request request) {
            getView().showLoadingView(true, "推送中");
        }

        @Override
        public void onAfter() {
            getView().showLoadingView(false, "推送中");
        }

        @Override
        public void onError(int errCode, Exception e) {
            WBToast.make(activity, "推送失败", Style.FAIL).show();
        }

        @Override
        public void onResponse(TuiGuangBean response) {
            if (50 == response.getRespCode()) {
                doPushRequest(days);
            } else if (51 == response.getRespCode()) {
                showPushPromptDialog(response.getRespData().getErrMsg(), 51);
            } else if (52 == response.getRespCode()) {
                showPushPromptDialog(response.getRespData().getErrMsg(), 52);
            } else if (53 == response.getRespCode()) {
                showPushPromptDialog(response.getRespData().getErrMsg(), 53);
            } else {
                WBToast.make(activity, response.getErrMsg(), Style.FAIL).show();
            }
        }
    }

    /**
     * The code sets the confirm button: 53 uses the recharge label and opens the web recharge
     * page, and 52 pushes after confirmation, with analytics for sign 4. 51 takes no further
     * action on confirm.
     */
    public void showPushPromptDialog(String msg, final int code) {
        IMAlert.Builder builder = new IMAlert.Builder(activity);
        builder.setTitle(msg);
        builder.setEditable(false);
        int confirmText = R.string.market_confirm;
        if (53 == code) {
            confirmText = R.string.market_immediately_recharge;
        }
        builder.setPositiveButton(activity.getString(confirmText), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int which) {
                if (51 == code) {
                } else if (52 == code) {
                    if (functionsItem.getSign() == 4) {
                        AnalyticsAgent.getInstance().onEvent(activity, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_KFTCQR());
                        AnalyticsAgent.getInstance().onEvent(activity, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTGJK_YXTGKFQR());
                    }
                    doPushRequest(days);
                } else if (53 == code) {
                    RouterJumpHelper.jumpWebRecharge();
                }
            }
        });
        builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int which) {
                if(functionsItem.getSign() == 4){
                    AnalyticsAgent.getInstance().onEvent(activity, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXTS_KFTCQX());
                }
            }
        });
        final IMAlert prompt = builder.create();
        prompt.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses only on the first key event, with repeat count 0. Returning false
                // still lets the dialog's default key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        prompt.show();
    }

    /**
     * Posts the same parameters that checkBatchPush sent, built again from the adapter's current
     * selection.
     */
    public void doPushRequest(String day) {
        String url = ConfigUrl.CST_YXTS_NEW_PUSH_URL;
        CarHttpClient.getInstance().post(url, getPushParams(day), new DoPushRequestCallback());
    }

    /**
     * respCode 2 starts phone verification through PayValidateFlow, tagged so that onEvent resumes
     * the flow. Any other code is read as a result with succ and error id lists.
     */
    private class DoPushRequestCallback extends JsonCallback<CarCluesBatchResultBean> {
        @Override
        public void onBefore(Request request) {
            getView().showLoadingView(true, "推送中");
        }

        @Override
        public void onAfter() {
            getView().showLoadingView(false, "推送中");
        }

        @Override
        public void onError(int errCode, Exception e) {
            WBToast.make(activity, "推送失败", Style.FAIL).show();
        }

        @Override
        public void onResponse(CarCluesBatchResultBean response) {
            if (2 == response.getRespCode()) {
                String phone = response.getRespData().getPhone();
                View v = LayoutInflater.from(activity).inflate(R.layout.market_verification_code_dialog_content, null);
                PayValidateFlow flow = new PayValidateFlow(PAY_FLOW_BATCH_PUSH_ACTION);
                flow.showCheckBindMobilePhone(phone, activity, v);
            } else {
                String text;
                try {
                    // Marks succeeded ids as pushed in the loaded data before the toast. Example
                    // with 3 succ and 1 error id: front text + "3" + middle text + "1" + behind
                    // text.
                    updataDatas(response.getRespData().getSucc());
                    if (0 == response.getRespData().getError().size()) {
                        text = activity.getString(R.string.market_management_push_succ);
                        WBToast.make(activity, text, Style.SUCCESS).show();
                    } else {
                        text = activity.getString(R.string.market_management_push_part_succ_front) + String.valueOf(response.getRespData().getSucc().size()) +
                                activity.getString(R.string.market_management_push_part_succ_middle) + String.valueOf(response.getRespData().getError().size()) +
                                activity.getString(R.string.market_management_push_part_succ_behind);
                        WBToast.make(activity, text, Style.SUCCESS).show();
                    }
                } catch (Exception e) {
                    text = response.getErrMsg();
                    WBToast.make(activity, response.getErrMsg(), Style.FAIL).show();
                } finally {
                    // Runs whatever the outcome, so the list reloads from page 1 and the remaining
                    // count is requested again.
                    refreshDatas(true);
                    loadDays();
                }
            }
        }
    }

    /**
     * Compares each id with every loaded item's postid converted by String.valueOf, and sets
     * is_push on each match. Example: id "12" matches postid 12. Ids not in the adapter's current
     * data are ignored.
     */
    private void updataDatas(List<String> dates) {
        List<CarCluesDatas.RespDataBean> datas = mAdapter.getDatas();
        int i = 0, j = 0;
        int listSize = dates.size();
        int dateSize = datas.size();
        while (i < listSize) {
            j = 0;
            while (j < dateSize) {
                if (dates.get(i).equals(String.valueOf(datas.get(j).getPostid()))) {
                    datas.get(j).setIs_push(true);
                }
                j++;
            }
            i++;
        }
    }


    public void loadDays() {
        //非VIP和非二手车 不展示推广数
        if (User.getInstance().isVip() > 0 && cateInfo.getId() == 29) {
            // Only this branch requests the count. LoadDaysCallback writes the result to
            // activity.updateDays.
            String url = ConfigUrl.GET_REMAIND_COUNT;
            CarHttpClient.getInstance().get(url, getDaysParams(), new LoadDaysCallback());
        }
    }

    /**
     * Without VIP info, productid is 0 and cateid is "29". Otherwise both come from the first
     * VipInfo, with its dispcate list joined by "|".
     */
    private Map<String, String> getDaysParams() {
        Map<String, String> paramers = new HashMap<>();
        int productId = 0;
        String dispcateId = "29";
        User user = User.getInstance();
        List<VipInfo> vipInfos = user.getVipInfos();
        if (vipInfos.size() > 0) {
            productId = vipInfos.get(0).getProductId();
            dispcateId = StringUtils.join(vipInfos.get(0).getDispcateList(), "|");
        }
        paramers.put("uid", String.valueOf(user.getUid()));
        paramers.put("productid", String.valueOf(productId));
        paramers.put("cateid", dispcateId);
        paramers.put("cityid", String.valueOf(user.getCityDefaultID()));
        return paramers;
    }

    /**
     * infoId holds the selected ids joined with commas by listToString. localId, the first display
     * city of the first VipInfo, is sent only when both exist. productId falls back to 0.
     */
    private Map<String, String> getPushParams(String day) {
        Map<String, String> paramers = new HashMap<>();
        List<String> ids = mAdapter.getSelectedList();
        User user = User.getInstance();
        int productId = 0;
        paramers.put("pushDay", String.valueOf(day));
        paramers.put("infoId", listToString(ids));
        paramers.put("dispCateId", String.valueOf(cateInfo.getId()));
        if (User.getInstance().getVipInfos().size() > 0) {
            List<?> cities = User.getInstance().getVipInfos().get(0).getDispcityList();
            if (cities.size() > 0) {
                Object city = User.getInstance().getVipInfos().get(0).getDispcityList().get(0);
                paramers.put("localId", String.valueOf(city));
            }
        }
        List<VipInfo> vipInfos = user.getVipInfos();
        if (vipInfos.size() > 0) {
            productId = vipInfos.get(0).getProductId();
        }
        paramers.put("productId", String.valueOf(productId));
        return paramers;
    }

    /**
     * Success broadcasts the count through RouterJumpHelper and shows it. Failures write "0" only
     * while remain_days_tv has no tag.
     */
    private class LoadDaysCallback extends JsonCallback<RemaindCountBean> {
        @Override
        public void onError(int errCode, Exception e) {
            if (activity.remain_days_tv.getTag() == null) {
                //防止网络异常时，覆盖正常的值
                activity.updateDays("0");
            }
        }

        @Override
        public void onResponse(RemaindCountBean response) {
            if (response.getRespCode() == 0) {
                //推广数同步到其他tab
                RouterJumpHelper.updatePushCount(response.getRespData());
                activity.updateDays(String.valueOf(response.getRespData()));
            } else {
                if (activity.remain_days_tv.getTag() == null) {
                    //防止接口异常时，覆盖正常的值
                    activity.updateDays("0");
                }
            }
        }
    }

    /**
     * Joins with commas and no trailing separator, so [a, b, c] gives "a,b,c". An empty list gives
     * an empty string.
     */
    public static String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                sb.append(list.get(i)).append(",");
            } else {
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Lets the adapter push selection counts to the bottom bar and ask for a full reload from page
     * 1.
     */
    private class MyBatchPushCallBack implements BatchPushCallBack {
        @Override
        public void updateView(int selectNum, int canPushNum) {
            updateBottomView(selectNum, canPushNum);
        }

        @Override
        public void refresh() {
            activity.updatePriorityPushView(functionsItem.getSign());
            refreshDatas(true);
        }
    }

    /**
     * Handles every list page request made by loadDatas.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {
        @Override
        public void onAfter() {
            super.onAfter();
            // onAfter checks getView() for null before hiding the loading view.
            if (getView() != null) {
                getView().showLoadingView(false, "");
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            activity.pullToRefreshRecyclerView.onRefreshComplete();
            getView().showErrorView(activity.getString(R.string.market_fail_network_maininterface));
            // On a network error for the first page the list is cleared and the no-data view is
            // shown with the network message; a failed later page keeps the loaded items.
            if (pageNum == 1) {
                mAdapter.setDatas(null);
                getView().showNodataView(activity.getResources().getString(R.string.market_fail_network_maininterface));
            }
        }

        @Override
        public synchronized void onResponse(CarCluesDatas response) {
            // Page 1 replaces the adapter data, and later pages append. The infoIds restriction
            // lasts for exactly one first page; after it, the type returns to unfiltered for the
            // requests that follow.
            if (response.getRespCode() == 0) {
                List<CarCluesDatas.RespDataBean> datas = response.getRespData();
                if (pageNum == 1) {
                    if (fromPush) {
                        fromPush = false;
                        infoIds = null;
                        requestVo.setType(typeArr[3]);
                    }
                    mAdapter.setDatas(datas);
                } else {
                    mAdapter.addDatas(datas);
                }
                setCheckboxStatus();
                activity.pullToRefreshRecyclerView.onRefreshComplete();
                // pageNum advances only here, after a success code, so the next pull-up asks for
                // the following page.
                pageNum++;
                // The empty view depends on the adapter's total count. An empty later page
                // therefore does not show it while earlier items remain.
                if (0 == mAdapter.getItemCount()) {
                    getView().showNodataView(activity.getResources().getString(R.string.marketing_list_no_data));
                }
            } else {
                // A non-zero respCode ends the refresh and shows the server message, leaving
                // pageNum unchanged.
                activity.pullToRefreshRecyclerView.onRefreshComplete();
                getView().showErrorView(response.getErrMsg());
            }
        }
    }

    /**
     * Pull-down clears fromPush and reloads page 1 without the loading view. Pull-up while
     * fromPush only ends the refresh animation; otherwise it requests the current pageNum.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            activity.updatePriorityPushView(functionsItem.getSign());

            if (fromPush) {
                fromPush = false;
            }

            refreshDatas(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (fromPush) {
                activity.pullToRefreshRecyclerView.onRefreshComplete();
            } else {
                loadDatas(false);
            }
        }
    }

    private class MyChangedViewListener implements IChangeListViewListener {
        @Override
        public void onSelectItem(int firstIdx, String first, int secondIdx, String second, int thirdIdx, String thirdStr) {
            // Maps the chosen first-level name back to its brand vid. An unknown name keeps the
            // previous id, while the label below still changes.
            int index = getFirstLevelIndex(first);
            if (index != -1) {
                requestVo.setId(brandList.get(index).getBrandVid());
            }

            activity.brandDT.setLabel(first);
            updateChoiceView(false, activity.brandDT);
            refreshDatas(true);
            closeMenu();
        }

        @Override
        public void onFirstListItemClick(int pos, String name) {
        }

        @Override
        public void onSecondListItemClick(int pos, String name) {
        }
    }
}
