/*
 * Edit screen for an existing customer's extra details, opened with a customer card id in the
 * intent. The presenter loads the customer from that intent and hands it back through
 * showCustomerDetail. That method fills the phone, name, sex, source and remark views and keeps
 * the loaded bean. On back, the bean's JSON is compared with the presenter's current detail: a
 * difference triggers saveCustomer, and otherwise the screen just closes. Activity results go
 * straight to the presenter.
 */
package car.wuba.saas.crm.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.constant.CRMDictionary;
import car.wuba.saas.crm.contract.CRMAddClientMoreInfoView;
import car.wuba.saas.crm.presenter.CRMAddClientMoreInfoPresenter;
import car.wuba.saas.crm.model.CRMMoreDetailResultBean;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.radioview.CSTRadioButton;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;

public class CRMAddClientMoreInfoActivity extends BaseActivity implements CRMAddClientMoreInfoView {

    public HeaderView headerView;
    public EditText phoneEditText;
    public EditText nameEditText;
    public RadioGroup sexGroup;
    public CSTRadioButton manRadio;
    public CSTRadioButton womanRadio;
    public LinearLayout sourceLayout;
    public TextView sourceText;
    public LinearLayout remarkLayout;
    public TextView remarkText;

    /**
     * Set only by showCustomerDetail; while it is null, back closes the screen without any
     * comparison.
     */
    CRMMoreDetailResultBean.CRMMoreDetailBean customerDetail;

    @Override
    public BasePresenter createPresenter() {
        return createAddClientPresenter();
    }

    /**
     * The presenter receives this activity as its view and calls back into the show methods below.
     */
    public CRMAddClientMoreInfoPresenter createAddClientPresenter() {
        return new CRMAddClientMoreInfoPresenter(this);
    }


    /**
     * Sends only the customerCardId extra; the presenter later receives the whole intent when
     * loading.
     */
    public static void start(Context context, String customerCardId) {
        Intent intent = new Intent(context, CRMAddClientMoreInfoActivity.class);
        intent.putExtra("customerCardId", customerCardId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_add_client_more_info);
        initViews(getIntent());

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initViews(Intent intent) {
        // All views are bound before the presenter is asked to load, so showCustomerDetail finds
        // them in place.
        headerView = (HeaderView) findViewById(R.id.headerView);
        phoneEditText = (EditText) findViewById(R.id.phone_number_Text);
        nameEditText = (EditText) findViewById(R.id.client_name_Text);
        sexGroup = (RadioGroup) findViewById(R.id.sex_rg);
        manRadio = (CSTRadioButton) findViewById(R.id.man_rb);
        womanRadio = (CSTRadioButton) findViewById(R.id.woman_rb);
        sourceLayout = (LinearLayout) findViewById(R.id.source_ll);
        sourceText = (TextView) findViewById(R.id.source_Text);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_ll);
        remarkText = (TextView) findViewById(R.id.remark_tv);

        ((CRMAddClientMoreInfoPresenter) mPresenter).loadCustomer(getIntent());
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares JSON serializations rather than the objects, so an edit counts only if
                // it changes a serialized field.
                if (customerDetail != null &&
                        !JSON.toJSONString(customerDetail).equals(JSON.toJSONString(((CRMAddClientMoreInfoPresenter) mPresenter).getCustomerDetail()))) {
                    ((CRMAddClientMoreInfoPresenter) mPresenter).saveCustomer();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void showBusy(boolean show, String msg) {
        setOnBusy(show, msg);
    }

    @Override
    public void showError(String text) {
        WBToast.make(this, text, Style.FAIL).show();
    }


    @Override
    public void showCustomerDetail(CRMMoreDetailResultBean.CRMMoreDetailBean customerDetail) {
        this.customerDetail = customerDetail;
        phoneEditText.setText(customerDetail.getTelephone());
        nameEditText.setText(customerDetail.getName());

        // A sex value of 2 checks the woman button; any other value checks the man button.
        if (2 == customerDetail.getSex()) {
            womanRadio.setChecked(true);
        } else {
            manRadio.setChecked(true);
        }
        // Keeps the source code as the view's tag and shows its label from sourceMap, keyed by the
        // code as a string; a code with no entry leaves the label empty.
        sourceText.setTag(Integer.valueOf(customerDetail.getSource()));
        sourceText.setText(CRMDictionary.CRMConstants.sourceMap.get(String.valueOf(customerDetail.getSource())));
        remarkText.setText(customerDetail.getRemark());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, the presenter gets every result to process.
        super.onActivityResult(requestCode, resultCode, data);
        ((CRMAddClientMoreInfoPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
