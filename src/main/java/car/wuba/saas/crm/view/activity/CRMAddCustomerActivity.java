/*
 * Form for creating a customer from a name, phone and remark, with a presenter handling
 * validation, submission and contact lookup. The static launchers for each entry point all go
 * through buildIntent, which packs the caller's known data into a CRMCustomerMessageBean sent as
 * the data extra. initView unpacks that bean, prefills the fields and wires up the presenter's
 * watchers, filter and touch listener. A phone number that arrives with the bean is locked against
 * editing. The presenter reads the fields and the bean back through the view methods here, and
 * onDestroy detaches the watchers before shutting the presenter down.
 */
package car.wuba.saas.crm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.contract.CRMAddCustomerView;
import car.wuba.saas.crm.presenter.CRMAddCustomerPresenter;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;

public class CRMAddCustomerActivity extends BaseActivity implements CRMAddCustomerView {



    /**
     * Bean carried in from the launcher and returned to the presenter through getCustomerMessage;
     * it is never null after initView.
     */
    private CRMCustomerMessageBean customerMessage;

    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText remarkEditText;
    private Button nextButton;

    @Override
    public BasePresenter createPresenter() {
        return createAddCustomerPresenter();
    }




    /**
     * 通话后的构造启动
     * @param context
     * @param customerName 客户名称
     * @param mobileNumber 客户电话
     * @param duration 通话时长
     * @param calleId 通话Id
     * @param callStatus 通话状态
     * @param callTime 通话时间
     * @param carId 提车意向
     */
    public static void start(Context context,
                             String customerName,
                             String mobileNumber,
                             int duration,
                             String calleId,
                             String callStatus,
                             String callTime,
                             String carId){
        // Used after a phone call: link type "2", a fixed source label, no customer user id, and
        // the call's duration, id, status, time and car id.
        context.startActivity(buildIntent(
                context,
                customerName,
                mobileNumber,
                "2","58同城","",duration,calleId,callStatus,callTime,carId));

    }


    public static void startBlank(Context context){
        // Every text value is empty and the duration is 0, so initView leaves the phone editable
        // and adds the presenter's touch listener.
        context.startActivity(buildIntent(
            context,
            "",
            "",
            "",
            "",
            "",0,"","",
            "",""
        ));
    }

    public static void startFromPush(Context context,
                                                String customerName,
                                                String mobileNumber,
                                                int duration,
                                                String calleId,
                                                String callStatus,
                                                String callTime,
                                                String carId){
        // Carries the same data as start after a call; the only difference is the from=push extra
        // added below.
        Intent intent = buildIntent(
            context,
            customerName,
            mobileNumber,
            "2",
            "58同城",
            "",
            duration,
            calleId,
            callStatus,
            callTime,
            carId
        );
        intent.putExtra("from","push");
        context.startActivity(intent);
    }


    /**
     * 私聊跳转的构造启动
     * @param context
     * @param customerName 客户名称
     * @param mobileNumber 电话号码
     * @param customerUserId 客户id
     */
    public static void  startFromChat(Context context,
                                      String customerName,
                                      String mobileNumber,
                                      String customerUserId){

        // Private-chat entry: link type "5", its own source label and the chat user's id, with the
        // call fields empty and a duration of 0.
        Intent intent = buildIntent(
            context,
            customerName,
            mobileNumber,
            "5",
            "58微聊",
            customerUserId,
            0,
            "",
            "",
            "",
            ""
        );
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param customerName 客户名称
     * @param mobileNumber 电话号码
     * @param linkType 联系方式
     * @param source 来源
     * @param customerUserId 客户id
     * @param duration 通话时长
     * @param calleId 通话Id
     * @param callStatus 通话状态
     * @param callTime 通话时间
     * @param carId 提车意向
     */
    private static Intent buildIntent(Context context,
                                      String customerName,
                                      String mobileNumber,
                                      String linkType,
                                      String source,
                                      String customerUserId,
                                      int duration,
                                      String calleId,
                                      String callStatus,
                                      String callTime,
                                      String carId){

        // The bean travels as a Serializable extra, matching the getSerializableExtra read in
        // initView. After both setSource calls the source field holds the source argument, while
        // linkType keeps its own field.
        CRMCustomerMessageBean customerMessage = new CRMCustomerMessageBean();
        customerMessage.setName(customerName);
        customerMessage.setTelephone(mobileNumber);
        customerMessage.setLinkType(linkType);
        customerMessage.setCustomerUserId(customerUserId);
        customerMessage.setTimelength(duration);
        customerMessage.setCallId(calleId);
        customerMessage.setSource(linkType);
        customerMessage.setSource(source);
        customerMessage.setCallStatus(callStatus);
        customerMessage.setCallTime(callTime);
        customerMessage.setVisitCar(carId);
        Intent intent = new Intent(context, CRMAddCustomerActivity.class);
        intent.putExtra("data", customerMessage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsAgent.getInstance().onEvent(this, "khgl_page_addcusp1");
        setContentView(R.layout.crm_add_customer_activity);
        // Must come after setContentView, since initView looks up the form's views.
        initView();
    }

    public CRMAddCustomerPresenter createAddCustomerPresenter() {
        return  new CRMAddCustomerPresenter();
    }

    private  void initView(){
        customerMessage = (CRMCustomerMessageBean) getIntent().getSerializableExtra("data");
        
        // A launch that skipped buildIntent gets an empty bean here, so the getters below can be
        // called.
        if(customerMessage == null){
            customerMessage = new CRMCustomerMessageBean();
        }
        nameEditText = (EditText) findViewById(R.id.add_customer_name);
        phoneEditText = (EditText) findViewById(R.id.add_customer_mobile);
        remarkEditText = (EditText) findViewById(R.id.add_customer_remark_edit);
        nextButton = (Button) findViewById(R.id.add_customer_next);
        nameEditText.addTextChangedListener(((CRMAddCustomerPresenter) mPresenter).getNameWatcher());
        // setFilters replaces the whole filter array, so afterwards the presenter's name filter is
        // the only one on this field, replacing any set by the layout.
        nameEditText.setFilters(new InputFilter[] {((CRMAddCustomerPresenter) mPresenter).getNameFilter()});
        remarkEditText.addTextChangedListener(((CRMAddCustomerPresenter) mPresenter).getRemarkWatcher());
        phoneEditText.addTextChangedListener(((CRMAddCustomerPresenter) mPresenter).getPhoneWatcher());
        String telephone = customerMessage.getTelephone();
        // A phone number supplied by the caller is shown read-only with its compound drawables
        // removed. Without one, the field takes focus and the presenter handles touches on it.
        if(!TextUtils.isEmpty(telephone)){
            phoneEditText.setText(telephone);
            phoneEditText.setFocusable(false);
            phoneEditText.setFocusableInTouchMode(false);
            phoneEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            phoneEditText.setFocusable(true);
            phoneEditText.setFocusableInTouchMode(true);
            phoneEditText.setOnTouchListener(((CRMAddCustomerPresenter) mPresenter).getPhoneTouchListener());
        }
        // The name is overwritten only when the bean has one, so a blank launch keeps whatever the
        // layout holds.
        if (!TextUtils.isEmpty(customerMessage.getName())){
            nameEditText.setText(customerMessage.getName());
        }
        if (!TextUtils.isEmpty(customerMessage.getTelephone())){
            phoneEditText.setText(customerMessage.getTelephone());
        }
        nextButton.setOnClickListener(nextClickListener);
    }
    /**
     * Created as a field initializer before onCreate, so initView can attach it; mPresenter is
     * read only when the button is clicked.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((CRMAddCustomerPresenter)mPresenter).onNextClick();
        }
    };

    @Override
    public String getName() {
        return nameEditText.getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneEditText.getText().toString();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Selected and enabled change together, so the button's look and its clickability stay in
        // step.
        nextButton.setSelected(enabled);
        nextButton.setEnabled(enabled);
    }

    @Override
    public EditText getPhoneView() {
        return phoneEditText;
    }

    @Override
    public void setBusy(boolean busy) {
        setOnBusy(busy);
    }

    @Override
    public CRMCustomerMessageBean getCustomerMessage() {
        return customerMessage;
    }

    @Override
    public void setName(String name) {
        nameEditText.setText(name);
    }

    @Override
    public void setNameSelection(int index) {
        // Moves the cursor in the name field, while setSelection below acts on the remark field.
        nameEditText.setSelection(index);
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a pick that returns no intent leaves both fields as they
        // were.
        if (requestCode == 0){ //从通讯录返回

            if (data == null)
                return;

            String previousName = nameEditText.getText().toString();
            String previousPhone = phoneEditText.getText().toString();
            // Both fields are cleared first, so a contact without a name or number leaves that
            // field empty. These setText calls also run the presenter's watchers with the empty
            // values.
            nameEditText.setText("");
            phoneEditText.setText("");

            try{

                Uri uri = data.getData();
                // Index 0 is the contact name and 1 its number; any parse failure is caught below,
                // logged, and the previous field contents are put back.
                String[] info = ((CRMAddCustomerPresenter)mPresenter).parseContact(uri);

                if (!TextUtils.isEmpty(info[0])){ nameEditText.setText(info[0]); }
                if (!TextUtils.isEmpty(info[1])){
                    // Removes spaces first, then a leading plus with the two characters after it,
                    // then dashes. For example, "+86 138-0013-8000" becomes "+86138-0013-8000",
                    // then "138-0013-8000", then "13800138000".
                    String phone = info[1].replace(" ","");
                    if (phone.startsWith("+")){
                        phone = phone.substring(3);
                    }
                    if (phone.contains("-")){
                        phone = phone.replace("-","");
                    }
                    phoneEditText.setText(phone);
                }

            }catch (Exception e){
                e.printStackTrace();
                nameEditText.setText(previousName);
                phoneEditText.setText(previousPhone);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter receives every permission result after the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((CRMAddCustomerPresenter)mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getRemark() {
        return remarkEditText.getText().toString();
    }

    @Override
    public void setRemark(String text) {
        remarkEditText.setText(text);
    }

    @Override
    public void setSelection(int index) {
        remarkEditText.setSelection(index);
    }


    @Override
    protected void onDestroy() {
        // Removal matches by object, so it only works if each watcher getter returns the same
        // instance added in initView. The presenter is shut down before the base onDestroy runs.
        phoneEditText.removeTextChangedListener(
            ((CRMAddCustomerPresenter)mPresenter).getPhoneWatcher()
        );
        nameEditText.removeTextChangedListener(
                ((CRMAddCustomerPresenter)mPresenter).getNameWatcher()
        );
        remarkEditText.removeTextChangedListener(((CRMAddCustomerPresenter)mPresenter).getRemarkWatcher());
        ((CRMAddCustomerPresenter)mPresenter).onDestroy();
        super.onDestroy();
    }
}
