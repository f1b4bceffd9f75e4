package car.wuba.saas.crm.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.constant.CRMDictionary;
import car.wuba.saas.crm.contract.CRMAddClientMoreInfoView;
import car.wuba.saas.crm.model.CRMMoreDetailResultBean;
import car.wuba.saas.crm.view.activity.CRMAddClientMoreInfoActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;

/**
 * The customer details editor: it loads the customer of "customerCardId" and keeps a copy that
 * follows the screen's edits (name, phone, sex, the source picked from the sources, the remark);
 * the screen saves that copy when it differs from what was loaded, and closes once it is saved.
 */
public class CRMAddClientMoreInfoPresenter extends BasePresenter<CRMAddClientMoreInfoView> {
    private String mCustomerId;
    private CRMMoreDetailResultBean.CRMMoreDetailBean mCustomerDetail;

    public CRMAddClientMoreInfoPresenter(CRMAddClientMoreInfoView view) {
        onAttachView(view);
    }

    public CRMMoreDetailResultBean.CRMMoreDetailBean getCustomerDetail() {
        return mCustomerDetail;
    }

    public void loadCustomer(Intent intent) {
        mCustomerId = intent.getStringExtra("customerCardId");
        Map<String, String> params = new HashMap<>();
        params.put("customerId", mCustomerId);
        getView().showBusy(true, "加载中");
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.CUSTOMER_DETAIL, params, CRMMoreDetailResultBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CRMMoreDetailResultBean>() {
                    @Override
                    public void onSuccess(CRMMoreDetailResultBean result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().showBusy(false, null);
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            getView().showError(result.getErrMsg());
                            return;
                        }
                        mCustomerDetail = JSON.parseObject(JSON.toJSONString(result.getRespData()),
                                CRMMoreDetailResultBean.CRMMoreDetailBean.class);
                        getView().showCustomerDetail(result.getRespData());
                        followEdits();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().showBusy(false, null);
                            getView().showError(msg);
                        }
                    }
                });
    }

    /** The copy takes what is typed and chosen on the screen. */
    private void followEdits() {
        final CRMAddClientMoreInfoActivity activity = (CRMAddClientMoreInfoActivity) getView().getActivity();
        activity.nameEditText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCustomerDetail.setName(s.toString().trim());
            }
        });
        activity.phoneEditText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCustomerDetail.setTelephone(s.toString().trim());
            }
        });
        activity.sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCustomerDetail.setSex(checkedId == R.id.woman_rb ? 2 : 1);
            }
        });
        activity.sourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> codes = new ArrayList<>(CRMDictionary.CRMConstants.sourceMap.keySet());
                java.util.Collections.sort(codes);
                String[] labels = new String[codes.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = CRMDictionary.CRMConstants.sourceMap.get(codes.get(i));
                }
                new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCustomerDetail.setSource(Integer.parseInt(codes.get(which)));
                        activity.sourceText.setTag(mCustomerDetail.getSource());
                        activity.sourceText.setText(CRMDictionary.CRMConstants.sourceMap.get(codes.get(which)));
                    }
                }).show();
            }
        });
        activity.remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText input = new EditText(activity);
                input.setText(mCustomerDetail.getRemark());
                new AlertDialog.Builder(activity).setTitle("备注").setView(input)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCustomerDetail.setRemark(input.getText().toString().trim());
                                activity.remarkText.setText(mCustomerDetail.getRemark());
                            }
                        }).show();
            }
        });
    }

    public void saveCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", mCustomerId);
        params.put("name", value(mCustomerDetail.getName()));
        params.put("telephone", value(mCustomerDetail.getTelephone()));
        params.put("sex", String.valueOf(mCustomerDetail.getSex()));
        params.put("source", String.valueOf(mCustomerDetail.getSource()));
        params.put("remark", value(mCustomerDetail.getRemark()));
        getView().showBusy(true, "保存中");
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.CUSTOMER_EDIT, params, BaseResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().showBusy(false, null);
                        if (result.getRespCode() != 0) {
                            getView().showError(result.getErrMsg());
                            return;
                        }
                        Activity activity = getView().getActivity();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().showBusy(false, null);
                            getView().showError(msg);
                        }
                    }
                });
    }

    /** The screen opens no page for a result: the source and remark are chosen in dialogs. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
