/*
 * Shows the form for adding a customer record. It takes the customer bean from the "data" extra,
 * keeps a deep copy of it untouched, and fills the name, link type and source fields only where
 * the bean has values. Intention is forced to "4" and the remind time to one day ahead. Every
 * listener comes from the presenter. Each CustomerMessageView setter writes the same value to a
 * view tag and to the editable bean, so the tag-based getters and the bean stay in step. initView
 * needs mPresenter to exist and must run after setContentView, because it binds views by id.
 */
package car.wuba.saas.crm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.contract.CustomerMessageView;
import car.wuba.saas.crm.presenter.CustomerMessagePresenter;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;
import car.wuba.saas.tools.StringUtil;
import car.wuba.saas.ui.headerview.HeaderView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class CRMAddCustomerMessageActivity extends BaseActivity<CustomerMessagePresenter, CustomerMessageView> implements CustomerMessageView {

    private HeaderView header;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private LinearLayout fromLayout;
    private TextView fromText;
    private RadioGroup linkTypeGroup;
    private RadioGroup intentionGroup;
    private LinearLayout timeLayout;
    private TextView timeText;
    private CRMCustomerMessageBean customer,originalCustomer;


    @Override
    public CustomerMessagePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The bean travels as the "data" extra and must not be null, because initView reads its link
     * type right away. It must also be Serializable, because copyBean writes it through
     * ObjectOutputStream. Only the value "push" for from changes the analytics path.
     */
    public static void start(Context context, CRMCustomerMessageBean bean,String from) {
        Intent intent = new Intent(context, CRMAddCustomerMessageActivity.class);
        intent.putExtra("data",bean);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    public CustomerMessagePresenter buildPresenter() {
        return new CustomerMessagePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_add_customer_message_activity);
        initView();
    }

    private void initView() {
        // originalCustomer is a separate deep copy of the incoming bean, so the presenter can
        // compare the edited bean against the one that came in.
        customer= (CRMCustomerMessageBean) getIntent().getSerializableExtra("data");
        originalCustomer= copyBean(customer);
        // The page event always fires; push, call ("2") and chat ("5") launches add their own.
        AnalyticsAgent.getInstance().onEvent(this, "khgl_page_addcusp2");
        if("push".equals(getIntent().getStringExtra("from"))){
            AnalyticsAgent.getInstance().onEvent(this, "khgl_page_addcusp2_incomepush");
        }else{
            if ("2".equals(customer.getLinkType())) {
                AnalyticsAgent.getInstance().onEvent(this, "khgl_page_addcusp2_incometel");
            } else if ("5".equals(customer.getLinkType())) {
                AnalyticsAgent.getInstance().onEvent(this, "khgl_page_addcusp2_wechat");
            }
        }
        // Both listeners are fetched once and shared. One checked-change listener serves all three
        // radio groups, and one click listener serves the header, the source row and the time row.
        RadioGroup.OnCheckedChangeListener listener = mPresenter.getCheckedChangeListener();
        OnAnalyticsClickListener analyticsClickListener = mPresenter.getClickListener();
        header = findViewById(R.id.add_message_header);
        nameEdit = findViewById(R.id.add_customer_name_edit);
        sexGroup = findViewById(R.id.add_customer_sex_group);
        fromLayout = findViewById(R.id.add_customer_from_linear);
        fromText = findViewById(R.id.add_customer_from_text);
        linkTypeGroup = findViewById(R.id.add_customer_linkup_group);
        intentionGroup = findViewById(R.id.add_customer_linkup_level_group);
        timeLayout = findViewById(R.id.add_customer_time_linear);
        timeText = findViewById(R.id.add_customer_time_text);

        header.setRightClickListener(analyticsClickListener);
        header.setBackClickListener(analyticsClickListener);
        fromLayout.setOnClickListener(analyticsClickListener);

        sexGroup.setOnCheckedChangeListener(listener);
        linkTypeGroup.setOnCheckedChangeListener(listener);
        intentionGroup.setOnCheckedChangeListener(listener);
        timeLayout.setOnClickListener(analyticsClickListener);
        nameEdit.addTextChangedListener(mPresenter.getNameWatcher());
        // setFilters replaces every filter already on the EditText, including any length limit
        // from the layout, so the presenter's name filter is the only one left.
        nameEdit.setFilters(new InputFilter[]{mPresenter.getNameFilter()});

        // Only non-empty bean values are pushed into the views. Blank fields keep their layout
        // defaults, and their tags stay null until a setter runs.
        String name = customer.getName();
        String linkType = customer.getLinkType();
        String source = customer.getSource();
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        if (!TextUtils.isEmpty(linkType)) {
            selectLinkType(linkType);
        }
        if (!TextUtils.isEmpty(source)) {
            mPresenter.initSource(source);
        }

        // These defaults overwrite whatever intention and remind time the incoming bean carried.
        // Calendar.add normalises overflow: opened at 09:30 on the last day of a month, the time
        // becomes 09:30 on the 1st of the next month. setRemindTime then turns the "yyyy-MM-dd
        // HH:mm" text into "yyyy-MM-dd HH:mm:00" on the bean.
        setIntention("4");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setRemindTime(DateFormat.format("yyyy-MM-dd HH:mm", calendar).toString());
    }

    /**
     * A serialise-then-deserialise round trip builds an independent object graph, so later setter
     * calls on customer never reach the copy. Every field reachable from the bean must be
     * Serializable. Any IOException or ClassNotFoundException is rethrown unchecked and aborts
     * onCreate.
     */
    private static CRMCustomerMessageBean copyBean(CRMCustomerMessageBean bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (CRMCustomerMessageBean) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The type is a 1-based digit string matched to child positions. For example, "2" checks child
     * 1 and disables children 0, 2 and the rest, so the user cannot switch channels. A non-numeric
     * value throws NumberFormatException. A number past the child count checks nothing but still
     * disables every button. Every child must be a RadioButton, or the cast fails.
     */
    private void selectLinkType(String type) {
        linkTypeGroup.setTag(type);
        int index = Integer.parseInt(type);
        for (int i = 0; i < linkTypeGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) linkTypeGroup.getChildAt(i);
            if (i != index - 1) {
                button.setEnabled(false);
            } else {
                button.setChecked(true);
            }
        }
    }

    @Override
    public String getName() {
        return nameEdit.getText().toString();
    }

    /**
     * This getter and the next two return view tags, not widget state. Each stays null until its
     * setter (or selectLinkType) has stored a value.
     */
    @Override
    public String getSex() {
        return (String) sexGroup.getTag();
    }

    @Override
    public String getFrom() {
        return (String) fromText.getTag();
    }

    @Override
    public String getLinkType() {
        return (String) linkTypeGroup.getTag();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CRMCustomerMessageBean getCustomer() {
        return customer;
    }

    @Override
    public CRMCustomerMessageBean getOriginalCustomer() {
        return originalCustomer;
    }

    @Override
    public void setSex(String sex) {
        sexGroup.setTag(sex);
        customer.setSex(sex);
    }

    /**
     * The tag and the bean keep the presenter's code for the label, while the TextView keeps the
     * label itself. The code is computed twice, once for each target.
     */
    @Override
    public void setFrom(String value) {
        fromText.setText(value);
        fromText.setTag(mPresenter.getSourceCode(value));
        customer.setSource(mPresenter.getSourceCode(value));
    }

    @Override
    public void setLinkType(String value) {
        linkTypeGroup.setTag(value);
        customer.setLinkType(value);
    }

    @Override
    public void setIntention(String value) {
        intentionGroup.setTag(value);
        customer.setIntention(value);
    }

    /**
     * The label is always shown as given. The "不回访" option is stored on the bean as an empty
     * value, and any other value gets ":00" appended as seconds, so "HH:mm" input becomes
     * "HH:mm:00".
     */
    @Override
    public void setRemindTime(String value) {
        timeText.setText(value);
        if("不回访".equals(value)){
            value="";
        }
        if(TextUtils.isEmpty(value)){
            customer.setRemindTime(StringUtil.getInstance().buildString(value));
        }else {
            customer.setRemindTime(StringUtil.getInstance().buildString(value,":00"));
        }

    }

    @Override
    public void setBusy(boolean isBusy) {
        setOnBusy(isBusy);
    }

    @Override
    public void setName(String value) {
        nameEdit.setText(value);
    }

    @Override
    public void setNameCursor(int cursor) {
        nameEdit.setSelection(cursor);
    }

    /**
     * nameEdit is cleared before the base teardown. Any call to getName, setName or setNameCursor
     * after this point dereferences null.
     */
    @Override
    protected void onDestroy() {
        nameEdit=null;
        super.onDestroy();
    }
}
