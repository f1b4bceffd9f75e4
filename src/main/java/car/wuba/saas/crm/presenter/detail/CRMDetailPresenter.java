package car.wuba.saas.crm.presenter.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.interfaces.CRMDetailView;
import car.wuba.saas.crm.model.CRMDetailBean;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The customer detail's logic: loads the customer, and handles every click of the screen and its popups (back,
 * chat, dial, SMS, the buy requirement drawer and its editor, the more and ignore popups; ignore sends the ticked profile
 * tags, or all of them when none is ticked, and hides the tags).
 */
public class CRMDetailPresenter extends BasePresenter<CRMDetailView> {
    private static final String BUY_CAR_PAGE = "car.wuba.saas.crm.view.activity.CRMBuyCarActivity";
    private static final String EDIT_PAGE = "car.wuba.saas.crm.view.activity.CRMAddClientMoreInfoActivity";
    private static final String CHAT_PAGE = "air.com.wuba.cardealertong.common.view.activity.ChatActivity";
    private static final String[] IGNORE_KEYS = {"priceRange", "type", "brand"};

    private final String mCustomerId;
    private CRMDetailBean.DataBean mData;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    public CRMDetailPresenter(CRMDetailView view, String customerId) {
        onAttachView(view);
        mCustomerId = customerId;
    }

    public View.OnClickListener clickListener() {
        return mClickListener;
    }

    public void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", mCustomerId);
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.CUSTOMER_DETAIL, params, CRMDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CRMDetailBean>() {
                    @Override
                    public void onSuccess(CRMDetailBean result) {
                        if (!isAttached()) {
                            return;
                        }
                        if (result.getRespCode() != 0) {
                            getView().showErrorMsg(result.getErrMsg());
                            return;
                        }
                        mData = result.getRespData();
                        getView().updateView(mData);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().showErrorMsg(msg);
                        }
                    }
                });
    }

    public void onViewClick(View v) {
        if (!isAttached()) {
            return;
        }
        Activity activity = (Activity) getView();
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.iv_more) {
            getView().showMorePopup();
        } else if (id == R.id.iv_ignore) {
            getView().popupIgnore();
        } else if (id == R.id.tv_buy_requirement) {
            getView().toggleBuyRequirement();
        } else if (id == R.id.tv_dial) {
            if (mData != null && !TextUtils.isEmpty(mData.getTelephone())) {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData.getTelephone())));
            }
        } else if (id == R.id.iv_chat) {
            // Only a customer who came from a chat has a user id to talk to.
            if (mData != null && !TextUtils.isEmpty(mData.getCustomerUserId())) {
                Intent intent = new Intent().setClassName(activity, CHAT_PAGE);
                intent.putExtra("TOUID", Long.parseLong(mData.getCustomerUserId()));
                intent.putExtra("NICKNAME", mData.getName());
                activity.startActivity(intent);
            }
        } else if (id == R.id.tv_sms) {
            if (mData != null && !TextUtils.isEmpty(mData.getTelephone())) {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mData.getTelephone())));
            }
        } else if (id == R.id.tv_change_buy_requirement || id == R.id.tv_change_intent_car || id == R.id.rl_intent_car) {
            Intent intent = new Intent().setClassName(activity, BUY_CAR_PAGE);
            intent.putExtra("customerCardId", mCustomerId);
            boolean edit = mData != null && mData.getBuyCarDemand() != null && mData.getBuyCarDemand().getId() != null;
            intent.putExtra("editType", edit ? "1" : "0");
            intent.putExtra("jumpPage", "1");
            activity.startActivity(intent);
        } else if (id == R.id.tv_edit_info || id == R.id.tv_complete_info) {
            Intent intent = new Intent().setClassName(activity, EDIT_PAGE);
            intent.putExtra("customerCardId", mCustomerId);
            activity.startActivity(intent);
        } else if (id == R.id.btn_ignore) {
            ignoreUserface();
        }
    }

    private void ignoreUserface() {
        List<CheckBox> boxes = getView().getIgnoreCheckBoxes();
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                keys.append(keys.length() == 0 ? "" : ",").append(IGNORE_KEYS[i]);
            }
        }
        if (keys.length() == 0) {
            keys.append(TextUtils.join(",", IGNORE_KEYS));
        }
        Map<String, String> params = new HashMap<>();
        params.put("customerId", mCustomerId);
        params.put("ignore", keys.toString());
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.CUSTOMER_IGNORE_USERFACE, params, BaseResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (!isAttached()) {
                            return;
                        }
                        if (result.getRespCode() == 0) {
                            getView().hideHadoop();
                        } else {
                            getView().showErrorMsg(result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().showErrorMsg(msg);
                        }
                    }
                });
    }
}
