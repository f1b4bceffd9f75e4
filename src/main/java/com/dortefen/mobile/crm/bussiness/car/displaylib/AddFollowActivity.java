/*
 * Screen for adding a follow-up record for the customer passed in the intent extra
 * "customer_info". Three PickerViews update year, month and day as they scroll, and those values
 * reach dateTxt only on confirm. An action sheet built from the follow_array resource sets the
 * type, and the remark is optional. The done button runs saveFollow, which checks the texts and
 * fills a PFollowUp. requestAddFollow then sends it through SDKManager with this activity as the
 * ResultListener. onSuccess returns the first created record as "add_follow_info" with RESULT_OK,
 * and onFail shows the error and hides the loading dialog.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.AnalysisConfig;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseActivity;
import com.dortefen.bangbang.uicomponents.utils.InputTools;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.ActionSheet.CrmActionSheet;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.ActionSheet.IActionSheetListener;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.LoadingDialog;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.pickerview.PickerView;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PCustomer;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PFollowUp;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.InitDataSource;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class AddFollowActivity extends BaseActivity implements View.OnClickListener,IActionSheetListener,ResultListener {

    private ImageButton backBtn;
    private TextView dateTxt;
    private TextView typeTxt;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private TextView downTxt;
    private LinearLayout timePickerLayout;
    private EditText contentEdit;
    /**
     * These hold the latest picker selection, not the shown date text. month is 1-based, like the
     * picker labels.
     */
    private int year;   // 选中的年
    private int month;  // 月
    private int day;    // 日
    /**
     * Rebuilt by saveFollow on each submit and read by requestAddFollow; null until the first
     * submit.
     */
    PFollowUp bean;
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private Animation pickerEnterAnim;  // 时间选择器动画
    private Animation pickerExitAnim;   // 时间选择器动画

    /**
     * Filled in initData; an action-sheet button index indexes this array in onOtherButtonClick.
     */
    private String[] mFollowOption;  // 跟进类型
    /**
     * Read only in initPicker, to start the pickers on today's date.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private LoadingDialog loadingDialog;

    /**
     * Null if the intent has no "customer_info"; requestAddFollow checks for this before sending.
     */
    private PCustomer customerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow);
        // initView must run before initPicker, because initPicker writes dateTxt and typeTxt,
        // which initView looks up.
        initView();
        initData();
        initPicker();

        String signcontent = InitDataSource.getUserId();  // 个性签名
        setProfileSign(signcontent);
    }

    private void initData() {
        mFollowOption = getResources().getStringArray(R.array.follow_array);
        customerInfo = getIntent().getParcelableExtra("customer_info");
    }

    private void initView() {
        backBtn = (ImageButton) findViewById(R.id.crm_car_add_follow_back_btn);
        downTxt = (TextView) findViewById(R.id.crm_car_add_follow_down_btn);
        dateTxt = (TextView) findViewById(R.id.crm_car_add_follow_date_txt);
        typeTxt = (TextView) findViewById(R.id.crm_car_add_follow_type_txt);
        contentEdit = (EditText) findViewById(R.id.crm_car_add_follow_content_txt);
        cancelTxt = (TextView) findViewById(R.id.crm_car_client_follow_picker_time_cancel);
        confirmTxt = (TextView) findViewById(R.id.crm_car_client_follow_picker_time_confirm);
        timePickerLayout = (LinearLayout) findViewById(R.id.crm_car_add_follow_time_picker);


        // Built once and reused: requestAddFollow shows it, and onSuccess or onFail dismisses it.
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage(getString(R.string.now_adding_follow_up))
                .create();

        // All six views share this listener; onClick tells them apart by view id.
        backBtn.setOnClickListener(this);
        downTxt.setOnClickListener(this);
        dateTxt.setOnClickListener(this);
        typeTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
    }

    private void initPicker() {
        yearPicker = (PickerView) findViewById(R.id.year_picker);
        monthPicker = (PickerView) findViewById(R.id.month_picker);
        dayPicker = (PickerView) findViewById(R.id.day_picker);

        // 年
        ArrayList<String> yearList = new ArrayList<>();
        // Years 2000 to 2030 inclusive, 31 labels in all.
        for (int i = 2000; i <= 2030; i++) {
            yearList.add(i + "");
        }
        yearPicker.setData(yearList);
        // 月
        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "");
        }
        yearPicker.setData(yearList);
        // 日
        ArrayList<String> dayList = new ArrayList<>();
        // Days are fixed at 1 to 31 whatever month is picked.
        for (int i = 1; i <= 31; i++) {
            dayList.add(i + "");
        }
        yearPicker.setData(yearList);
        monthPicker.setData(monthList);
        dayPicker.setData(dayList);

        // 选中当前时间
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January (0) becomes 1 to match the "1" to "12" labels.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        // Uses the same follow_date format as confirm in onClick, so the default and the picked
        // date look alike.
        dateTxt.setText(getString(R.string.follow_date, year,month,day));
        typeTxt.setText(getString(R.string.follow_intention_communication));

        // setSelected matches labels by string, so the ints are turned into text the same way the
        // lists were built.
        yearPicker.setSelected(year + "");
        monthPicker.setSelected(month + "");
        dayPicker.setSelected(day + "");

        pickerEnterAnim = AnimationUtils.loadAnimation(this, R.anim.crm_car_pick_enter);
        pickerExitAnim = AnimationUtils.loadAnimation(this, R.anim.crm_car_pick_exit);

        // Each listener keeps its picker's id so onSelect knows which field to update.
        yearPicker.setOnSelectListener(new PickerListener(yearPicker.getId()));
        monthPicker.setOnSelectListener(new PickerListener(monthPicker.getId()));
        dayPicker.setOnSelectListener(new PickerListener(dayPicker.getId()));
    }

    // 保存跟进
    private void saveFollow() {

        bean = new PFollowUp();
        // The date is required first, then the type; the remark is optional. Both texts are filled
        // in initPicker, so the toasts show only if those texts end up empty.
        if(!TextUtils.isEmpty(dateTxt.getText().toString().trim())){
            bean.setFllowupdate(dateTxt.getText().toString().trim());
            if(!TextUtils.isEmpty(typeTxt.getText().toString().trim())){
                bean.setType(typeTxt.getText().toString().trim());
                if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    bean.setRemark(contentEdit.getText().toString().trim());
                }
                // autoFlag is always 1 for records made on this screen.
                bean.setAutoFlag(1);
                // Runs only after bean is filled, because requestAddFollow reads its fields.
                requestAddFollow();
            }else{
                Toast.makeText(this,"请添加跟进类型",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"请添加跟进时间",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if(resId == R.id.crm_car_add_follow_back_btn){
            finish();
        }else if(resId == R.id.crm_car_add_follow_down_btn){
            AnalysisConfig.onEvent(this, "crm_followup", "crm_Add", "AddFollowActivity");
            saveFollow();
        }else if(resId == R.id.crm_car_add_follow_date_txt){
            // Only shows the picker; dateTxt is left as it is until confirm.
            timePickerLayout.startAnimation(pickerEnterAnim);
            timePickerLayout.setVisibility(View.VISIBLE);
        }else if(resId == R.id.crm_car_add_follow_type_txt){
            // The picked index comes back through onOtherButtonClick; onDismiss does nothing.
            CrmActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(mFollowOption)
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
        }else if(resId == R.id.crm_car_client_follow_picker_time_cancel){
            // Cancel hides the picker but keeps whatever year, month and day were last scrolled
            // to, so a later confirm uses them.
            timePickerLayout.startAnimation(pickerExitAnim);
            timePickerLayout.setVisibility(View.GONE);
        }else if(resId == R.id.crm_car_client_follow_picker_time_confirm){
            dateTxt.setText(getString(R.string.follow_date, year,month,day));
            timePickerLayout.startAnimation(pickerExitAnim);
            timePickerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(Fragment actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(Fragment actionSheet, int index) {
        // Each branch sets typeTxt to the same resource string it matched. An option that matches
        // none of the seven strings leaves typeTxt unchanged.
        if (mFollowOption[index].equals(getString(R.string.follow_intention_communication))) {
            typeTxt.setText(getString(R.string.follow_intention_communication));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_store_and_advisory))) {
            typeTxt.setText(getString(R.string.follow_store_and_advisory));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_confirm_intention))) {
            typeTxt.setText(getString(R.string.follow_confirm_intention));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_down_payment))) {
            typeTxt.setText(getString(R.string.follow_down_payment));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_signed))) {
            typeTxt.setText(getString(R.string.follow_signed));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_payment_mention_cars))) {
            typeTxt.setText(getString(R.string.follow_payment_mention_cars));
        } else if (mFollowOption[index]
                .equals(getString(R.string.follow_aftermarket))) {
            typeTxt.setText(getString(R.string.follow_aftermarket));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open date picker first, and leaves the screen only when it is hidden.
        if (timePickerLayout.getVisibility() == View.VISIBLE) {
            timePickerLayout.startAnimation(pickerExitAnim);
            timePickerLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    class PickerListener implements PickerView.onSelectListener {
        private int pickerId;

        public PickerListener(int pickerId) {
            this.pickerId = pickerId;
        }

        @Override
        public void onSelect(String text) {
            if (pickerId == R.id.year_picker) {
                // parseInt cannot fail here, because every picker label was built from an int.
                year = Integer.parseInt(text);
            } else if (pickerId == R.id.month_picker) {
                month = Integer.parseInt(text);
            } else if (pickerId == R.id.day_picker) {
                day = Integer.parseInt(text);
            }
        }
    }

    /**
     * 添加跟进信息
     */
    public void requestAddFollow() {

        // With no customer, nothing is sent and the loading dialog is never shown.
        if (customerInfo == null) {
            Toast.makeText(this, "获取客户信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Every value goes as a String. An empty remark is sent as "" instead of being left out.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", InitDataSource.getUserId());                        //用户的id
        param.put("customerId", customerInfo.getId());                          //客户标识
        param.put("telephone", customerInfo.getPhone());                        //	客户电话
        param.put("followupdate", bean.getFllowupdate());                       //跟进日期
        param.put("type", String.valueOf(bean.getType()));                      //跟进类型
        param.put("autoFlag", String.valueOf(bean.getAutoFlag()));              //是否是添加的跟进（这个值一直是1）
        if (TextUtils.isEmpty(bean.getRemark())) {                              //备注
            param.put("remark", "");
        } else {
            param.put("remark", bean.getRemark());
        }

        // The result comes back to this activity through onSuccess or onFail.
        SDKManager.getDataRequest().addFollowUp(this, param, this);
    }

    @Override
    public void onSuccess(String typeID, Object object, HashMap map) {
        // Only the "addFollowUp" type is handled; on any other type id the dialog stays open.
        if ("addFollowUp".equals(typeID)) {
            // 添加跟进成功
            Toast.makeText(this, "添加跟进成功", Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The payload is cast to LinkedList<PFollowUp>, and only its first element goes back
            // to the caller.
            LinkedList<PFollowUp> followUpList = (LinkedList<PFollowUp>) object;
            Intent intent = new Intent();
            intent.putExtra("add_follow_info", followUpList.get(0));
            setResult(RESULT_OK, intent);
            // Hides the keyboard before finishing, so it does not stay open over the previous
            // screen.
            InputTools.hideKeyboard(contentEdit);
            finish();
        }
    }

    @Override
    public void onFail(String typeID, String errorCode, String errorMsg, Object object) {
        // Handles failures of any type id and shows the server's message as given.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the page timing that onResume starts under the same name.
        analytics.onPageEnd("AddFollowActivity");
        analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.onPageStart("AddFollowActivity");
        analytics.onResume(this);
    }
}
