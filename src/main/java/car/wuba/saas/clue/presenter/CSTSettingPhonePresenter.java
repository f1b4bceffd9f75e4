/*
 * Presenter for a screen that lists, adds and deletes contact phone numbers in one of two modes,
 * chosen by the view's clue flag: 1 uses the buy adapter and collection URLs, and any other value
 * uses the sell adapter and the other set of URLs. getPhoneData checks the network, shows loading
 * and sends a GET whose mode-specific callback fills the adapter and hands it to the view. Adding
 * is capped at five rows and opens an add screen, and a RESULT_OK coming back reloads the list. A
 * delete goes from an adapter's listener through a confirmation dialog to a GET whose callback
 * removes the row by position; onSavedInstance and saveInstance keep the adapter data in a Bundle
 * under "data".
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTSettingAddPhoneActivity;
import car.wuba.saas.clue.adapter.CSTClueSettingBuyPhoneAdapter;
import car.wuba.saas.clue.adapter.CSTClueSettingSellPhoneAdapter;
import car.wuba.saas.clue.bean.CSTClueBuyPhoneBean;
import car.wuba.saas.clue.bean.CSTClueSellPhoneBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CluePhoneListener;
import car.wuba.saas.clue.interfaces.SetPhoneView;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class CSTSettingPhonePresenter extends BasePresenter<SetPhoneView> {
    /**
     * Each adapter gets its own DeletePhoneListener in the constructor, so a delete tap from
     * either list goes to the same confirmation dialog.
     */
    private CSTClueSettingBuyPhoneAdapter mBuyAdapter = new CSTClueSettingBuyPhoneAdapter();
    private CSTClueSettingSellPhoneAdapter mSellAdapter;
    public static final int BUY_PHONE = 1;
    public static final int SELL_PHONE = 2;
    /**
     * onActivityResult compares against this code, so only results from the add-phone screen
     * started here trigger a reload.
     */
    private final static int ADD_PHONE_REQUEST_CODE = 10023;

    public CSTSettingPhonePresenter() {
        mBuyAdapter.setCluePhoneListener(new DeletePhoneListener());
        mSellAdapter = new CSTClueSettingSellPhoneAdapter();
        mSellAdapter.setCluePhoneListener(new DeletePhoneListener());
    }

    public void getPhoneData() {
        // When offline the view gets an empty error message and no loading indicator is shown or
        // request sent.
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError("");
            return;
        }
        getView().onShowLoading(true, "");
        String url = getPhoneUrl();
        Map<String, String> params = getPhoneParams();
        BaseCallBack callback = getPhoneCallback();
        CarHttpClient.getInstance().get(url, params, callback);

    }

    private BaseCallBack getPhoneCallback() {
        // The flag is read again at call time, so the callback type always matches the URL and
        // params built in the same getPhoneData call.
        if (getView().getClueFlag() == 1) {
            return new GetPhoneCallback();
        } else {
            return new GetSellPhoneCallback();
        }
    }

    private class GetPhoneCallback extends JsonCallback<CSTClueBuyPhoneBean> {

        @Override
        public void onError(int i, Exception e) {
            // Transport or parse failures show a generic localized server-error text instead of
            // the exception message.
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTClueBuyPhoneBean allClueSettingBean) {
            // A response code of 0 means success: the adapter's data is replaced and the adapter
            // passed to the view; any other code shows the server's error message.
            if (allClueSettingBean.getRespCode() == 0) {
                mBuyAdapter.setData(allClueSettingBean.getRespData());
                getView().showDatas(mBuyAdapter);
            } else {
                getView().onOptFail(allClueSettingBean.getErrMsg());
            }

        }
    }

    private class GetSellPhoneCallback extends JsonCallback<CSTClueSellPhoneBean> {

        @Override
        public void onError(int i, Exception e) {
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTClueSellPhoneBean allClueSettingBean) {
            if (allClueSettingBean.getRespCode() == 0) {
                mSellAdapter.setData(allClueSettingBean.getRespData());
                getView().showDatas(mSellAdapter);
            } else {
                getView().onOptFail(allClueSettingBean.getErrMsg());
            }

        }
    }

    private class DeletePhoneListener implements CluePhoneListener {

        @Override
        public void onDeletePhone(String phone, String phoneId, int position) {
            showDeletePhoneDialog(phoneId, phone, position);
        }
    }

    private void deletePhone(String phoneId, String phone, int position) {
        // Unlike getPhoneData, an offline delete returns without telling the view anything.
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            return;
        }
        getView().onShowLoading(true, "");
        String url = getDeletePhoneUrl();
        Map<String, String> params = getDeletePhoneParams(phoneId, phone);
        CarHttpClient.getInstance().get(url, params, new DeletePhoneCallback(position));
    }

    private class DeletePhoneCallback extends JsonCallback<BaseResult> {
        /**
         * Row index captured when the request is sent; after a successful response this exact
         * index is removed from the adapter.
         */
        private int position;

        public DeletePhoneCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(int i, Exception e) {
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult baseResult) {
            if (baseResult.getRespCode() == 0) {
                getView().onOptSuccess("删除成功");
                // The adapter is chosen by the flag at response time, matching the one that
                // produced the position.
                if (1 == getView().getClueFlag()) {
                    mBuyAdapter.deleteItem(position);
                } else {
                    mSellAdapter.deleteItem(position);
                }
            } else {
                getView().onOptFail(baseResult.getErrMsg());
            }
        }
    }

    private String getDeletePhoneUrl() {
        if (1 == getView().getClueFlag()) {
            return ConfigUrl.CAR_COLLECTION_CLUE_PHONE_DEL_URL;
        } else {
            return ConfigUrl.QG_CLUE_PHONE_DEL_URL;
        }
    }

    /**
     * Flag 1 identifies the number by user id plus phone text, e.g. uid=123 and phone=13800000000;
     * the other mode sends only the phoneId.
     */
    private Map<String, String> getDeletePhoneParams(String phoneId, String phone) {
        Map<String, String> params = new HashMap<>();
        if (1 == getView().getClueFlag()) {
            params.put("uid", String.valueOf(User.getInstance().getUid()));
            params.put("phone", phone);
        } else {
            params.put("phoneId", phoneId);
        }
        return params;
    }

    private String getPhoneUrl() {
        if (getView().getClueFlag() == 1) {
            return ConfigUrl.CAR_COLLECTION_CLUE_PHONE_QUERY_URL;
        } else {
            return ConfigUrl.QG_CLUE_PHONE_LIST_URL;
        }
    }

    private Map<String, String> getPhoneParams() {
        Map<String, String> params = new HashMap<>();
        // In the non-1 mode the list request carries no parameters at all.
        if (getView().getClueFlag() == 1) {
            params.put("uid", String.valueOf(User.getInstance().getUid()));
        }
        return params;
    }

    public void doAddPhoneClick(View view) {
        showMaxPhoneDialog(view);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ADD_PHONE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            getPhoneData();
        }
    }

    private void showMaxPhoneDialog(View view) {
        // The limit uses the current adapter's row count: with 4 rows the add screen opens, with 5
        // or more the limit dialog is shown instead.
        int count = (getView().getClueFlag() == 1) ? mBuyAdapter.getItemCount() : mSellAdapter.getItemCount();
        if (count < 5) {
            if (1 == getView().getClueFlag()) {
                // Both launch helpers receive ADD_PHONE_REQUEST_CODE so the result can be matched
                // in onActivityResult.
                CSTSettingAddPhoneActivity.goBuyAddPhoneActivity(view.getContext(), ADD_PHONE_REQUEST_CODE);
            } else {
                CSTSettingAddPhoneActivity.goSellAddPhoneActivity(view.getContext(), ADD_PHONE_REQUEST_CODE);
            }
        } else {
            final GeneralDialog generalDialog = new GeneralDialog(getView().getViewContext());
            generalDialog.setContent(new SpannableString("最多添加5个电话号码，请删除后添加新号码"));
            generalDialog.hiddenTitle();
            generalDialog.setViewType(1);
            // The only button just dismisses; nothing else happens when the limit is hit.
            generalDialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            generalDialog.show();
        }
    }

    private void showDeletePhoneDialog(final String phoneId, final String phone, final int position) {
        final GeneralDialog generalDialog = new GeneralDialog(getView().getViewContext());
        generalDialog.setContent(new SpannableString("是否确认删除电话"));
        generalDialog.hiddenTitle();
        generalDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        generalDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                // The request is sent before the dialog closes; the row is removed later only if
                // the server reports success.
                deletePhone(phoneId, phone, position);
                dialog.dismiss();
            }
        });
        generalDialog.show();
    }

    /**
     * Only respData is set on a fresh bean, so response code and message are not kept;
     * saveInstance reads it back under the same "data" key.
     */
    public void onSavedInstance(Bundle bundle) {
        if (1 == getView().getClueFlag()) {
            CSTClueBuyPhoneBean buyPhoneBean = new CSTClueBuyPhoneBean();
            buyPhoneBean.setRespData(mBuyAdapter.getData());
            bundle.putSerializable("data", buyPhoneBean);
        } else {
            CSTClueSellPhoneBean sellPhoneBean = new CSTClueSellPhoneBean();
            sellPhoneBean.setRespData(mSellAdapter.getData());
            bundle.putSerializable("data", sellPhoneBean);
        }

    }

    /**
     * Restores rather than saves: returns false for a null bundle, otherwise fills the adapter
     * from the stored bean, shows it and returns true. The cast must match the mode used when the
     * bundle was written.
     */
    public boolean saveInstance(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        if (1 == getView().getClueFlag()) {
            CSTClueBuyPhoneBean buyPhoneBean = (CSTClueBuyPhoneBean) bundle.getSerializable("data");
            mBuyAdapter.setData(buyPhoneBean.getRespData());
            getView().showDatas(mBuyAdapter);
        } else {
            CSTClueSellPhoneBean sellPhoneBean = (CSTClueSellPhoneBean) bundle.getSerializable("data");
            mSellAdapter.setData(sellPhoneBean.getRespData());
            getView().showDatas(mSellAdapter);
        }
        return true;
    }
}
