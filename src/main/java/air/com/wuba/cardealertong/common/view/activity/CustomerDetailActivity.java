/*
 * Shows one customer's details and follow-up timeline, filled from whichever customer entity the
 * launching intent carries, and offers calling, texting, adding a follow-up, editing and deleting.
 * onCreate runs init, which binds the views, fills them from the intent and builds the timeline,
 * then creates two proxies whose results come back through onResponse. The launching intent is
 * kept in mIntent and later reused, with extra flags, to open AddCustomerActivity, so the
 * customer's entity extras travel along with it. The phone icon copies the shown number into
 * phone_str before opening the call popup, and both popup actions read that field.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.model.bean.common.FollowRecordEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.proxy.CustomerDetailProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SelectHouseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.yx.api.USDKCommonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName ： CustomerDetailActivity.java
 * @Description : 客户信息详情页
 *
 */
public class CustomerDetailActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,
        IMHeadBar.IOnRightBtnClickListener, IActionSheetListener, View.OnClickListener {

    // 通话记录实体
    private ContactEntity mEntity;
    /**
     * Launching intent, kept so the edit and follow-up paths can retarget it to
     * AddCustomerActivity while keeping its entity extras.
     */
    private Intent mIntent;
    /**
     * Labels for the action sheet; onOtherButtonClick picks the action by comparing the tapped
     * label with the edit and delete strings.
     */
    private String[] mEditOption;
    public static final int ADD_FOLLOW_RECORD_REQUEST = 1;
    /**
     * Follow records drawn by initFollowRecordView; after initCustomerDetail it is never null and
     * holds at least one entry.
     */
    ArrayList<FollowRecordEntity> mFollowList;
    // 顶部bar
    private IMHeadBar mCustomerDetailHeadBar;
    // 通话详情页展示
    private TextView mCallTextView;
    /**
     * Shows the contact-import label by default, replaced by the customer's source when one is
     * present.
     */
    private TextView mSourceTextView;
    // 客户手机号码
    private TextView mPhoneTextView;
    // 客户需求
    private TextView mRequirementTextView;
    // 备注
    private TextView mMemoTextView;
    private ImageView mCallImageView;
    private Button mAddFollowRecordButton;
    private Button mSendShortMessageButton;
    private Resources resources;
    // 客户代理
    private CustomerDetailProxy mProxy;
    /**
     * Used only when the user has no VIP info, to fetch the post list before choosing how to send
     * a message.
     */
    private SelectHouseProxy mInfosProxy;
    // 跟进记录布局
    private LinearLayout mFollowLinearLayout;
    private IMAlert mAlert;
    // 有信电话拨打
    private IMTextView mYouXin;
    // 电话拨打
    private IMTextView mPhoneCall;
    // 选择拨号
    private View phoneSelectLayout;
    // 选择拨号
    private PopupWindow mPopupWindow;
    // 电话
    private String phone_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before init reads them, so the layout is set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_customer_detail);
        init();
        // Both proxies post to the same callback handler, so their results arrive in onResponse
        // and are told apart by action.
        mProxy = new CustomerDetailProxy(getProxyCallbackHandler(), this);
        mInfosProxy = new SelectHouseProxy(getProxyCallbackHandler());
        SystemInitializer.registerYouXinPhone(this);
    }

    /**
     * 初始化
     */
    private void init() {
        resources = this.getResources();
        mCustomerDetailHeadBar = (IMHeadBar) findViewById(R.id.common_customer_detail_headbar);
        mCustomerDetailHeadBar.setOnBackClickListener(this);
        mCustomerDetailHeadBar.setOnRightBtnClickListener(this);
        // Restyles the head bar's right button, which opens the edit or delete action sheet.
        Button rightButton = (Button) mCustomerDetailHeadBar.findViewById(R.id.head_bar_right_button);
        rightButton.setBackgroundResource(R.drawable.normal_headbar_right_button_background);

        mCallTextView = (TextView) findViewById(R.id.common_customer_detail_call_text_tv);
        mSourceTextView = (TextView) findViewById(R.id.common_customer_detail_source);
        mPhoneTextView = (TextView) findViewById(R.id.common_customer_detail_phone_text_tv);
        mRequirementTextView = (TextView) findViewById(R.id.common_customer_detail_requirement_text_tv);
        mMemoTextView = (TextView) findViewById(R.id.common_customer_detail_memo_text_tv);

        // Loaded before the action sheet can be opened, since onRightBtnClick passes these labels
        // to it.
        mEditOption = resources.getStringArray(R.array.customer_detail);

        mFollowLinearLayout = (LinearLayout) findViewById(R.id.common_customer_detail_follow_rl);
        mCallImageView = (ImageView) findViewById(R.id.common_customer_detail_phone_iv);
        mCallImageView.setOnClickListener(this);

        mAddFollowRecordButton = (Button) findViewById(R.id.common_add_follow_record_bt);
        mAddFollowRecordButton.setOnClickListener(this);

        mSendShortMessageButton = (Button) findViewById(R.id.common_send_short_message_bt);
        mSendShortMessageButton.setOnClickListener(this);

        // Must run before initFollowRecordView, which reads mFollowList and needs it non-null.
        initCustomerDetail();
        initFollowRecordView();

        // The call-choice popup is built once here and reused; the phone icon toggles it.
        phoneSelectLayout = LayoutInflater.from(this).inflate(R.layout.car_call_phone_popuupwindow, null);
        mYouXin = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_youxin);
        mPhoneCall = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_phone);
        mPopupWindow = new PopupWindow(phoneSelectLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, on older platform versions, touches outside the
        // popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

        mYouXin.setOnClickListener(this);
        mPhoneCall.setOnClickListener(this);
    }

    /**
     * 初始化客户详情布局信息
     */
    @SuppressWarnings("unchecked")
    private void initCustomerDetail() {
        // Up to three entity extras are checked in turn; if more than one is present, the later
        // block overwrites the text views and mFollowList.
        mIntent = getIntent();
        if (mIntent.getSerializableExtra("CALL_RECORD_ENTITY") != null) {
            // Only this path sets mEntity, which later decides which placeholder remark is used.
            mEntity = (ContactEntity) this.getIntent().getSerializableExtra("CALL_RECORD_ENTITY");
            String name = mEntity.getName();
            String number = mEntity.getNumber();
            // Falls back to the number when the name is null or empty, so the title is never left
            // blank while a number exists.
            if (!StringUtils.isNullOrEmpty(name)) {
                mCallTextView.setText(name);
            } else {
                mCallTextView.setText(number);
            }

            mPhoneTextView.setText(number);
            mSourceTextView.setText(R.string.common_add_by_contact);

            // A contact without a linked customer keeps the contact-import source and has no
            // follow list, so it gets the placeholder record below.
            CustomerEntity customerEntity = mEntity.getCustomerEntity();
            if (customerEntity != null) {
                mFollowList = customerEntity.getFollows();
                mMemoTextView.setText(customerEntity.getRemark());
                mSourceTextView.setText(customerEntity.getSource());
                mRequirementTextView.setText(customerEntity.getDemand());
            }
        }
        // 此处是通过名片导入的方式的客户详情
        if (mIntent.getSerializableExtra("CUSTOMER_CARD_ENTITY") != null) {
            CustomerEntity customerEntity = (CustomerEntity) this.getIntent().getSerializableExtra(
                    "CUSTOMER_CARD_ENTITY");
            String name = customerEntity.getName();
            String number = customerEntity.getPhone();

            if (!StringUtils.isNullOrEmpty(name)) {
                mCallTextView.setText(name);
            } else {
                mCallTextView.setText(number);
            }

            mPhoneTextView.setText(number);

            mFollowList = customerEntity.getFollows();
            mMemoTextView.setText(customerEntity.getRemark());
            mSourceTextView.setText(customerEntity.getSource());
            mRequirementTextView.setText(customerEntity.getDemand());
        }
        if (mIntent.getSerializableExtra("ADD_CUSTOMER_ENTITY") != null) {
            // The optional remind text is shown once as a confirmation banner on arrival.
            if (getIntent().getStringExtra("remind") != null) {
                // 显示传入的提示信息
                Crouton.makeText(this, getIntent().getStringExtra("remind"), Style.CONFIRM).show();
            }

            CustomerEntity customerEntity = (CustomerEntity) this.getIntent().getSerializableExtra(
                    "ADD_CUSTOMER_ENTITY");
            String name = customerEntity.getName();
            String number = customerEntity.getPhone();

            if (!StringUtils.isNullOrEmpty(name)) {
                mCallTextView.setText(name);
            } else {
                mCallTextView.setText(number);
            }

            mPhoneTextView.setText(number);
            mFollowList = customerEntity.getFollows();
            mMemoTextView.setText(customerEntity.getRemark());
            mSourceTextView.setText(customerEntity.getSource());
            mRequirementTextView.setText(customerEntity.getDemand());
        }

        // With no follow-up history, one placeholder entry is made so the timeline is never empty.
        if (mFollowList == null) {
            mFollowList = new ArrayList<FollowRecordEntity>();
            FollowRecordEntity followEntity = new FollowRecordEntity();
            if (mEntity == null) {
                // 未跟进记录添加客户快捷联系人详情页
                followEntity.setRemark(this.getResources().getString(R.string.common_add_customer_card));
            } else {
                // 未跟进记录客户快捷联系人详情页
                followEntity.setRemark(this.getResources().getString(R.string.common_import_customer_by_contact));
            }

            // The placeholder carries only the current time in hours and minutes, such as 14:05,
            // not a date.
            followEntity.setRecordTime(DateUtil.getFormatTime(System.currentTimeMillis(), "HH:mm"));
            followEntity.setType(this.getResources().getString(R.string.common_call_phone));
            mFollowList.add(followEntity);
        }
    }

    /**
     * 初始化跟进记录视图
     */
    private void initFollowRecordView() {

        // Clears old rows so rebuilding the timeline never duplicates entries.
        mFollowLinearLayout.removeAllViews();

        int length = mFollowList.size();
        for (int i = 0; i < length; i++) {
            FollowRecordEntity entity = mFollowList.get(i);
            // Passes the index and total so each row can choose which connector lines to show.
            addFollowEvent(entity.getRecordTime(), entity.getType(), entity.getRemark(), i, length);
        }
    }

    @SuppressLint("InflateParams")
    private void addFollowEvent(String mFollowDate, String mFollowType, String mFollowContent, int index, int length) {

        // Inflated without a parent; the LinearLayout supplies layout params when the row is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.customer_follow_record_item, null);

        View line1 = view.findViewById(R.id.customer_follow_record_line_1);
        View line2 = view.findViewById(R.id.customer_follow_record_line_2);

        // Connector lines are chosen by position; the index 1 case is tested before the last-index
        // case. For three records, index 0 shows only line1, index 1 shows both, index 2 shows
        // only line2. For two records, index 0 shows line1 and index 1 shows line2. A single
        // record shows neither.
        if (index == 0) {
            if (length == 1) {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
            }
        } else if (index == 1) {
            if (length > 2) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
            }
        } else if (index == length - 1) {
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }

        TextView timeTv = (TextView) view.findViewById(R.id.customer_follow_record_time);
        // The type argument is passed in but not shown in the row; only time and content are
        // displayed.
        timeTv.setText(mFollowDate);

        TextView followTv = (TextView) view.findViewById(R.id.customer_follow_record_text);
        followTv.setText(mFollowContent);

        // 添加到父视图，类似于ListView的addHeaderView方法
        mFollowLinearLayout.addView(view, 0);
    }

    @Override
    public void onRightBtnClick(View v) {
        // The sheet only reports the tapped label's index; the action is chosen in
        // onOtherButtonClick.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles(mEditOption)
                .setCancelableOnTouchOutside(false)
                // 防止手误
                .setListener(this).show();
        Logger.trace(CommonReportLogData.CRM_CUSTOMERCARD_EDIT_OVER_BTN_CLICK);
    }

    @Override
    public void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onDismiss(Fragment actionSheet, boolean isCancel) {

    }

    /**
     * 编辑实现方法接口
     */
    @Override
    public void onOtherButtonClick(Fragment actionSheet, int index) {
        // Matches by label text, so the customer_detail array must contain the exact edit and
        // delete strings for either branch to run.
        if (mEditOption[index].equals(resources.getString(R.string.edit))) {
            Logger.trace(CommonReportLogData.CRM_CUSTOMERCARD_EDIT_BTN_CLICK);
            // Reuses the launching intent, so the customer entity extras reach AddCustomerActivity
            // along with the edit flag.
            mIntent.putExtra("FromWhere", "fromCustomerEdit");// 从客户详情页面进入添加编辑按钮标识
            mIntent.setClass(this, AddCustomerActivity.class);
            this.startActivity(mIntent);
            // Finishing stops this page from returning after the edit screen, which shows the
            // updated data.
            this.finish();
        } else if (mEditOption[index].equals(resources.getString(R.string.delete))) {
            Logger.trace(CommonReportLogData.DEL_CUSTOMERCARD_DIARY);
            Logger.trace(CommonReportLogData.CRM_CUSTOMERCARD_DEL_BTN_CLICK);

            IMAlert imAlert = new IMAlert.Builder(this).setEditable(false)
                    .setTitle(R.string.common_want_to_delete_this_card).setTitleStyle(R.style.custom_alert_title_style)
                    .setAlertTheme(R.style.custom_white_alert_style)
                    .setButtonStyle(R.drawable.alert_white_button_background)
                    .setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                            // The displayed phone number is what identifies the card to delete.
                            mProxy.deleteCustomerCard(mPhoneTextView.getText().toString());
                            // The page closes right after the request is made, without waiting for
                            // the proxy's result.
                            CustomerDetailActivity.this.finish();
                        }
                    }).setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                        }
                    }).create();
            imAlert.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_youxin:
                // 发起有信电话
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Stays null when phone_str is empty, which skips both the dial and the login
                // below.
                String calledPhone = null;
                // 有信电话
               
                    if (!TextUtils.isEmpty(phone_str)) {

                        // The number is reduced to its phone digits before matching, and matches()
                        // requires the whole string to fit one alternative. For example,
                        // +8613812345678 fits the first alternative: an optional +86, then 1, a
                        // digit from 3 to 9, and nine more digits.
                        calledPhone = StringUtils.getOnlyPhoneNumber(phone_str);
                        String phoneRegex = "(0086|\\+86){0,1}1[3-9]\\d{9}"
                                + "|010[2-9]\\d{6,7}" + "|02\\d[2-9]\\d{6,7}"
                                + "|0[3-9][0-9]{2}[\\d]{7,8}"
                                + "|(0086|\\+86)10[2-9]\\d{6,7}"
                                + "|(0086|\\+86)2\\d\\d{6,8}"
                                + "|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}"
                                + "|400[016789]\\d{6}";
                        Pattern pattern = Pattern.compile(phoneRegex);
                        Matcher matcher = pattern.matcher(calledPhone);
                        if (!matcher.matches()) {
                            // 号码格式错误提示
                            String prompt = this.getString(R.string.youxin_phone_format_error);
                            IMAlert mAlert = new IMAlert.Builder(this).setEditable(false).setTitle(prompt)
                                    .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                        }
                                    }).create();
                            mAlert.show();
                            // Leaves the switch, so no dial or login is attempted for a badly
                            // formatted number.
                            break;
                        }
                    }
                    // 判断有信软件是否登录
                    boolean isLogin = USDKCommonManager.getInstance().isUxinClientIsLogin(this);

                    // When the client is logged in the call goes through the SDK; otherwise the
                    // SDK login is started instead, and the user has to tap again to call.
                    if (isLogin) {
                        if (!TextUtils.isEmpty(calledPhone)) {
                            USDKCommonManager.getInstance().dialPhoneByUxinSDK(this, calledPhone);
                        }

                    } else {
                        if (!TextUtils.isEmpty(calledPhone)) {
                            try {
                                USDKCommonManager.getInstance().startLoginByUxinSDK(this, "");
                            } catch (Exception e) {
                                // A login failure is only logged; the user gets no message.
                                Log.e(mTag, "有信电话登录异常", e);
                            }
                        }
                    }
              
                    
                break;
            case R.id.tv_phone:
                // 电话拨打
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Uses phone_str, which was set when the phone icon opened this popup.
                AndroidUtil.call(phone_str, this);
                break;
            case R.id.common_send_short_message_bt:
                onSendMessageClick();
                break;
            case R.id.common_add_follow_record_bt:
                Logger.trace(CommonReportLogData.ADD_CUSTOMERCARD_DIARY);
                // The result comes back to onActivityResult; the custom animation makes the new
                // screen slide in from the bottom.
                this.startActivityForResult(new Intent(this, AddFollowRecordActivity.class),
                        ADD_FOLLOW_RECORD_REQUEST);
                overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
                break;
            case R.id.common_customer_detail_phone_iv:
                // Copies the shown number here so both popup actions dial the number on screen.
                phone_str = mPhoneTextView.getText().toString();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // Anchored to the icon's parent at the bottom right; a second tap on the icon
                    // closes the popup.
                    mPopupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    private void onSendMessageClick() {
        Intent intent = new Intent(this, SelectHouseActivity.class);
        intent.putExtra("phoneNumber", mPhoneTextView.getText().toString());

        // A user with VIP info goes straight to the post picker; otherwise the post list is
        // fetched and onResponse decides.
        User user = User.getInstance();
        List<VipInfo> vipInfos = user.getVipInfos();
        if (vipInfos != null && vipInfos.size() > 0) {
            startActivity(intent);
        }else {
            mInfosProxy.getListData();
        }
        
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        // With a non-empty post list the post picker opens; with an empty or null list, or on
        // error, the phone's own SMS app opens for the same number.
        if ("GET_POST_RESULT".equals(action)) {
            List<CrmPostVo> infos = (ArrayList<CrmPostVo>) entity.getData();
            if (infos != null && infos.size() > 0) {
                Intent intent = new Intent(this, SelectHouseActivity.class);
                intent.putExtra("phoneNumber", mPhoneTextView.getText().toString());
                startActivity(intent);
            } else {
                AndroidUtil.sendSmsByLocalApp(mPhoneTextView.getText().toString(), this);
            }
        }else if ("GET_POST_ERROR".equals(action)){
            AndroidUtil.sendSmsByLocalApp(mPhoneTextView.getText().toString(), this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the result code, so this path runs when the returned result code equals 1.
        switch (resultCode) {
            case ADD_FOLLOW_RECORD_REQUEST:

                if (resultCode == 1) {

                    // The three values come from AddFollowRecordActivity's result data.
                    String dateStr = data.getStringExtra("followDate");
                    String followType = data.getStringExtra("followType");
                    String followContent = data.getStringExtra("followContent");

                    FollowRecordEntity followRecordEntity = new FollowRecordEntity();
                    followRecordEntity.setRemark(followContent);
                    followRecordEntity.setRecordTime(dateStr);
                    followRecordEntity.setType(followType);
                    
                    // The new record is not drawn here; it is passed with the edit flag to
                    // AddCustomerActivity, and this page closes.
                    mIntent.putExtra("FromWhere", "fromCustomerEdit");// 从客户详情页面进入添加编辑按钮标识
                    mIntent.putExtra("followRecordData", followRecordEntity);
                    mIntent.setClass(this, AddCustomerActivity.class);
                    this.startActivity(mIntent);
                    this.finish();
                }
                break;
            default:
                break;
        }
    }
}
