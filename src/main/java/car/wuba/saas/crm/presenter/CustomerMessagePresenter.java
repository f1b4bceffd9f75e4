package car.wuba.saas.crm.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.contract.CustomerMessageView;
import car.wuba.saas.crm.model.CRMAddCustomerBean;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The add-customer form's second page: sex, source, way of contact (a 1-based code by button), intention and
 * call-back time are kept in the customer as they are chosen; save sends the customer (with the first page's name,
 * phone and remark and what the call or chat brought) and opens the new customer's detail.
 */
public class CustomerMessagePresenter extends BasePresenter<CustomerMessageView> {
    private static final int NAME_MAX = 10;
    private static final String[] SOURCE_NAMES = {"来电", "微聊", "到店", "其他"};
    private static final String[] SOURCE_CODES = {"2", "5", "3", "4"};
    private static final String NO_REMIND = "不回访";
    private static final String[] REMIND_NAMES = {NO_REMIND, "1天后", "3天后", "7天后"};
    private static final int[] REMIND_DAYS = {0, 1, 3, 7};

    private final InputFilter mNameFilter = new InputFilter.LengthFilter(NAME_MAX);

    private final TextWatcher mNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isAttached()) {
                getView().getCustomer().setName(s.toString().trim());
            }
        }
    };

    private final RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!isAttached() || checkedId == View.NO_ID) {
                return;
            }
            // the code of a choice is its 1-based place in the group
            String code = String.valueOf(group.indexOfChild(group.findViewById(checkedId)) + 1);
            int id = group.getId();
            if (id == R.id.add_customer_sex_group) {
                getView().setSex(code);
            } else if (id == R.id.add_customer_linkup_group) {
                getView().setLinkType(code);
            } else if (id == R.id.add_customer_linkup_level_group) {
                getView().setIntention(code);
            }
        }
    };

    private final OnAnalyticsClickListener mClickListener = new OnAnalyticsClickListener() {
        @Override
        protected void doClick(View v) {
            onViewClick(v);
        }
    };

    public InputFilter getNameFilter() {
        return mNameFilter;
    }

    public TextWatcher getNameWatcher() {
        return mNameWatcher;
    }

    public RadioGroup.OnCheckedChangeListener getCheckedChangeListener() {
        return mCheckedChangeListener;
    }

    public OnAnalyticsClickListener getClickListener() {
        return mClickListener;
    }

    public String getSourceCode(String name) {
        for (int i = 0; i < SOURCE_NAMES.length; i++) {
            if (SOURCE_NAMES[i].equals(name)) {
                return SOURCE_CODES[i];
            }
        }
        return "";
    }

    public void initSource(String code) {
        for (int i = 0; i < SOURCE_CODES.length; i++) {
            if (SOURCE_CODES[i].equals(code)) {
                getView().setFrom(SOURCE_NAMES[i]);
                return;
            }
        }
    }

    private void onViewClick(View v) {
        if (!isAttached()) {
            return;
        }
        final Activity activity = (Activity) getView().getContext();
        int id = v.getId();
        if (id == R.id.header_right_text || id == R.id.header_right_image) {
            save();
        } else if (id == R.id.header_back_button) {
            activity.finish();
        } else if (id == R.id.add_customer_from_linear) {
            new AlertDialog.Builder(activity).setItems(SOURCE_NAMES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getView().setFrom(SOURCE_NAMES[which]);
                }
            }).show();
        } else if (id == R.id.add_customer_time_linear) {
            new AlertDialog.Builder(activity).setItems(REMIND_NAMES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (REMIND_DAYS[which] == 0) {
                        getView().setRemindTime(NO_REMIND);
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, REMIND_DAYS[which]);
                    getView().setRemindTime(DateFormat.format("yyyy-MM-dd HH:mm", calendar).toString());
                }
            }).show();
        }
    }

    private void save() {
        CRMCustomerMessageBean customer = getView().getCustomer();
        Map<String, String> params = new HashMap<>();
        params.put("name", getView().getName().trim());
        params.put("telephone", value(customer.getTelephone()));
        params.put("remark", value(customer.getRemark()));
        params.put("sex", value(customer.getSex()));
        params.put("source", value(customer.getSource()));
        params.put("linkType", value(customer.getLinkType()));
        params.put("intention", value(customer.getIntention()));
        params.put("remindTime", value(customer.getRemindTime()));
        params.put("customerUserId", value(customer.getCustomerUserId()));
        params.put("callId", value(customer.getCallId()));
        params.put("visitCar", value(customer.getVisitCar()));
        getView().setBusy(true);
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.CUSTOMER_ADD, params, CRMAddCustomerBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CRMAddCustomerBean>() {
                    @Override
                    public void onSuccess(CRMAddCustomerBean result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().setBusy(false);
                        Activity activity = (Activity) getView().getContext();
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        CRMDetailActivity.Companion.jumpToThisActivity(activity, result.getRespData().getCustomerCardId());
                        activity.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().setBusy(false);
                            Toast.makeText(getView().getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private static String value(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
