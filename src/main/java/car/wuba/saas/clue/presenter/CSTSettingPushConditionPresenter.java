/*
 * Drives a screen that lists push conditions in one of two modes, chosen by the view's clue flag.
 * Flag 1 uses the buy adapter and the car-collection endpoints; any other value uses the sell
 * adapter and the QG endpoints. Conditions are loaded from a saved bundle when one holds data,
 * otherwise over HTTP, and the chosen adapter is handed to the view. Row actions from the adapters
 * go through a ConditionListener and a confirmation dialog, then send a start, stop or delete
 * request whose callback updates that adapter's row on success. mLoaded gates saving, so only
 * loaded data is written back to the bundle.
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
import car.wuba.saas.clue.activity.CSTCarCollectAddSubscribeConditionActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubAddConActivity;
import car.wuba.saas.clue.adapter.CSTClueSettingBuyAdapter;
import car.wuba.saas.clue.adapter.CSTClueSettingSellAdapter;
import car.wuba.saas.clue.bean.CSTBuyPushConditionBean;
import car.wuba.saas.clue.bean.CSTSellPushConditionBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.ClueConditionListener;
import car.wuba.saas.clue.interfaces.SetPushConditionView;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Both adapters live for the presenter's whole life, but only the one matching getClueFlag() is
 * filled, shown and updated. Every dispatch re-reads the flag, so it must stay fixed for a given
 * view.
 */
public class CSTSettingPushConditionPresenter extends BasePresenter<SetPushConditionView> {

    private CSTClueSettingBuyAdapter mBuyAdapter;

    /**
     * These constants are not consulted inside this class; the flag checks compare against the
     * literal 1 directly.
     */
    public static final int BUY_CONDITION = 1;
    public static final int SELL_CONDITION = 2;
    private CSTClueSettingSellAdapter mSellAdapter;
    /**
     * This code is passed when opening either add-condition screen and is matched again in
     * onActivityResult to trigger a reload.
     */
    public static final int ADD_CONDITION_REQUEST_CODE = 13001;
    /**
     * This becomes true only after a successful network load or a restore from the bundle. Until
     * then onSaveInstance writes nothing, so an empty or failed load is never saved as if it were
     * real data.
     */
    private boolean mLoaded;

    public CSTSettingPushConditionPresenter() {
        initAdapter();
    }

    /**
     * Each adapter gets its own ConditionListener, and every listener calls back into this
     * presenter. Row clicks therefore end in the same confirm-dialog and request path whichever
     * mode is active.
     */
    private void initAdapter() {
        mBuyAdapter = new CSTClueSettingBuyAdapter();
        mBuyAdapter.setClueConditionListener(new ConditionListener());
        mSellAdapter = new CSTClueSettingSellAdapter();
        mSellAdapter.setClueConditionListener(new ConditionListener());
    }

    /**
     * The bean type written here must match the flag, because isSavedInstance casts "data" by the
     * same flag check when it restores.
     */
    public void onSaveInstance(Bundle bundle) {
        if (!mLoaded) {
            return;
        }
        // For flag 1 the buy adapter's current rows are wrapped in a buy bean; for any other flag
        // the sell adapter's rows are wrapped in a sell bean. Both are stored under the same
        // "data" key.
        if (1 == getView().getClueFlag()) {
            CSTBuyPushConditionBean result = new CSTBuyPushConditionBean();
            result.setRespData(mBuyAdapter.getData());
            bundle.putSerializable("data", result);
        } else {
            CSTSellPushConditionBean result = new CSTSellPushConditionBean();
            result.setRespData(mSellAdapter.getData());
            bundle.putSerializable("data", result);
        }
    }

    private boolean isSavedInstance(Bundle bundle) {
        // A null bundle or one without "data" falls through to a network load. Otherwise "data" is
        // treated as written by onSaveInstance for the same flag, and is cast to the matching
        // bean type.
        if (null == bundle || null == bundle.getSerializable("data")) {
            return false;
        }
        // A restore skips the network check and the loading indicator and calls showDatas
        // directly, just as a successful HTTP response does.
        if (1 == getView().getClueFlag()) {
            CSTBuyPushConditionBean result = (CSTBuyPushConditionBean) bundle.getSerializable("data");
            mBuyAdapter.setData(result.getRespData());
            getView().showDatas(mBuyAdapter);
        } else {
            CSTSellPushConditionBean result = (CSTSellPushConditionBean) bundle.getSerializable("data");
            mSellAdapter.setData(result.getRespData());
            getView().showDatas(mSellAdapter);
        }
        mLoaded = true;
        return true;
    }

    /**
     * Pass the saved-state bundle on first load, or null to force a network fetch.
     * onActivityResult does the latter to refresh after a condition is added.
     */
    public void getPushConditions(Bundle savedInstance) {
        if (isSavedInstance(savedInstance)) {
            return;
        }
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError("");
            return;
        }
        // The URL, the parameters and the response callback are each picked by the clue flag, so
        // the request and the parser always agree on the mode.
        getView().onShowLoading(true, "");
        String getConditionUrl = getPushConditionUrl();
        Map<String, String> mapParams = getPushConditionParams();
        BaseCallBack callback = getPushConditionCallback();
        CarHttpClient.getInstance().get(getConditionUrl, mapParams, callback);
    }

    /**
     * The position is stored in the callback and used only when the response arrives. It must
     * still point at the same row then, or the wrong row is updated.
     */
    public void startPushCondition(int position, String id) {
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError(null);
            return;
        }
        getView().onShowLoading(true, "");
        String toggleConditionStateUrl = getToggleConditionStateUrl();
        Map<String, String> mapParams = getStartConditionParams(id);
        CarHttpClient.getInstance().get(toggleConditionStateUrl, mapParams, new StartPushCallback(position));
    }

    /**
     * This shares the toggle URL with startPushCondition; only the state value in the parameters
     * differs between the two requests.
     */
    public void stopPushCondition(int position, String id) {
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError(null);
            return;
        }
        getView().onShowLoading(true, "");
        String toggleConditionStateUrl = getToggleConditionStateUrl();
        Map<String, String> mapParams = getStopConditionParams(id);
        CarHttpClient.getInstance().get(toggleConditionStateUrl, mapParams, new StopPushCallback(position));
    }

    /**
     * For flag 1 this posts to a delete endpoint. For the other flag it reuses the state-update
     * URL and marks the condition deleted through the state parameter.
     */
    public void deletePushCondition(int position, String id) {
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError(null);
            return;
        }
        getView().onShowLoading(true, "");
        String deleteConditionUrl = getDeleteConditionUrl();
        Map<String, String> mapParams = getDeleteConditionStateParams(id);
        CarHttpClient.getInstance().get(deleteConditionUrl, mapParams, new DelecteConditionCallback(position));
    }

    /**
     * Any other request code, or a cancelled result, leaves the list as it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ADD_CONDITION_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            getPushConditions(null);
        }
    }

    private String getPushConditionUrl() {
        if (1 == getView().getClueFlag()) {
            return ConfigUrl.CAR_COLLECTION_CLUE_URL;
        }
        return ConfigUrl.QG_CLUE_PUSH_CONDITION_URL;
    }

    /**
     * Only flag 1 sends the user id. The other mode sends an empty parameter map.
     */
    private Map<String, String> getPushConditionParams() {
        Map<String, String> map = new HashMap<>();
        if (1 == getView().getClueFlag()) {
            map.put("uid", String.valueOf(User.getInstance().getUid()));
        }
        return map;
    }

    private BaseCallBack getPushConditionCallback() {
        if (1 == getView().getClueFlag()) {
            return new GetPushConditionsCallback();
        }
        return new GetPushQGConditionCallback();
    }

    private String getToggleConditionStateUrl() {
        if (1 == getView().getClueFlag()) {
            return ConfigUrl.CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL;
        }
        return ConfigUrl.QG_CLUE_CONDITION_STATE_UPDATE_URL;
    }

    /**
     * State codes differ by mode. For example, starting id "7" under flag 1 sends {uid, id=7,
     * state=0}, while under another flag it sends {propertiesId=7, state=1}.
     */
    private Map<String, String> getStartConditionParams(String id) {
        Map<String, String> map = new HashMap<>();
        if (1 == getView().getClueFlag()) {
            map.put("uid", String.valueOf(User.getInstance().getUid()));
            map.put("id", id);
            map.put("state", "0");
        } else {
            map.put("propertiesId", id);
            //启用状态
            map.put("state", "1");
        }
        return map;
    }

    /**
     * This mirrors the start parameters with the stop code. For example, stopping id "42" under
     * flag 2 sends {propertiesId=42, state=2}, while under flag 1 it sends state=1.
     */
    private Map<String, String> getStopConditionParams(String id) {
        Map<String, String> map = new HashMap<>();
        if (1 == getView().getClueFlag()) {
            map.put("uid", String.valueOf(User.getInstance().getUid()));
            map.put("id", id);
            map.put("state", "1");
        } else {
            map.put("propertiesId", id);
            //暂停状态
            map.put("state", "2");
        }
        return map;
    }

    /**
     * Under the non-1 flag, delete goes to the same URL as start and stop. The endpoint tells the
     * three actions apart only by the state value.
     */
    private String getDeleteConditionUrl() {
        if (1 == getView().getClueFlag()) {
            return ConfigUrl.CAR_COLLECTION_CLUE_DEL_URL;
        }
        return ConfigUrl.QG_CLUE_CONDITION_STATE_UPDATE_URL;
    }

    /**
     * Under the non-1 flag the state is 3, which sets this apart from start (1) and stop (2) on
     * the shared URL.
     */
    private Map<String, String> getDeleteConditionStateParams(String id) {
        Map<String, String> map = new HashMap<>();
        if (1 == getView().getClueFlag()) {
            map.put("uid", String.valueOf(User.getInstance().getUid()));
            map.put("id", id);
        } else {
            map.put("propertiesId", id);
            map.put("state", "3");
        }
        return map;
    }

    /**
     * The condition id is read from the clicked view's tag only when the user confirms. The
     * adapter must put the id on the view it passes to the listener.
     */
    private void showDeleteConditionDialog(final View v, final int position) {
        GeneralDialog mDeleteConditionDialog = new GeneralDialog(getView().getViewContext());
        mDeleteConditionDialog.setContent(new SpannableString("是否删除推送条件"));
        mDeleteConditionDialog.hiddenTitle();
        mDeleteConditionDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        mDeleteConditionDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                // The request is sent before the dialog is dismissed. The list itself changes only
                // later, in DelecteConditionCallback, if the server returns code 0.
                deletePushCondition(position, String.valueOf(v.getTag()));
                dialog.dismiss();
            }
        });
        mDeleteConditionDialog.show();
    }

    /**
     * The start and stop dialogs show the same prompt and differ only in which request the confirm
     * button sends.
     */
    private void showStartConditionDialog(final View v, final int position) {
        GeneralDialog mStartOrStopConditionDialog = new GeneralDialog(getView().getViewContext());
        mStartOrStopConditionDialog.setContent(new SpannableString("是否更改当前推送状态"));
        mStartOrStopConditionDialog.hiddenTitle();
        mStartOrStopConditionDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        mStartOrStopConditionDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                startPushCondition(position, String.valueOf(v.getTag()));
                dialog.dismiss();
            }
        });
        mStartOrStopConditionDialog.show();
    }

    private void showStopConditionDialog(final View v, final int position) {
        GeneralDialog mStartOrStopConditionDialog = new GeneralDialog(getView().getViewContext());
        mStartOrStopConditionDialog.setContent(new SpannableString("是否更改当前推送状态"));
        mStartOrStopConditionDialog.hiddenTitle();
        mStartOrStopConditionDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        mStartOrStopConditionDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                stopPushCondition(position, String.valueOf(v.getTag()));
                dialog.dismiss();
            }
        });
        mStartOrStopConditionDialog.show();
    }

    /**
     * This is the add-button handler. Below the cap it opens the add screen for the current mode
     * with ADD_CONDITION_REQUEST_CODE; at the cap it shows an informational dialog instead.
     */
    private void showMaxConditionDialog(View v) {
        // The row count of the active adapter is checked against 10. For example, 9 rows opens the
        // add screen, while 10 or more shows the limit dialog. The cast requires the clicked
        // view's context to be an Activity.
        if ((1 == getView().getClueFlag() ? mBuyAdapter : mSellAdapter).getItemCount() < 10) {
            //未达到最大订阅条件数
            if (1 == getView().getClueFlag()) {
                //车集条件添加
                CSTCarCollectAddSubscribeConditionActivity.goCarCollectAddSubscribeConditionActivity((Activity) v.getContext(), ADD_CONDITION_REQUEST_CODE);
            } else {
                CSTQiuGouSubAddConActivity.goCSTQiuGouSubAddConActivity((Activity) v.getContext(), ADD_CONDITION_REQUEST_CODE);
            }
            return;
        }
        // The limit dialog has only one button, which just closes it, so nothing is sent.
        GeneralDialog mMaxConditionDialog = new GeneralDialog(getView().getViewContext());
        mMaxConditionDialog.setContent(new SpannableString("最多添加10个求购条件，请删除后增加新条件"));
        mMaxConditionDialog.hiddenTitle();
        mMaxConditionDialog.setViewType(1);
        mMaxConditionDialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        mMaxConditionDialog.show();
    }

    public void onViewClick(View view) {
        showMaxConditionDialog(view);
    }

    /**
     * The adapters pass the clicked view and its position here. Each action only opens a
     * confirmation dialog, and no request is sent until the user confirms.
     */
    private class ConditionListener implements ClueConditionListener {

        @Override
        public void startCondition(View v, int position) {
            showStartConditionDialog(v, position);
        }

        @Override
        public void stopCondition(View v, int position) {
            showStopConditionDialog(v, position);
        }

        @Override
        public void deleteCondition(View v, int position) {
            showDeleteConditionDialog(v, position);
        }
    }

    /**
     * The three action callbacks share one pattern: a transport error shows the generic
     * server-error string, and response code 0 shows a toast and updates the row at the captured
     * position. Any other code shows the server's errMsg.
     */
    private class DelecteConditionCallback extends JsonCallback<BaseResult> {

        private int position;

        public DelecteConditionCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(int status, Exception e) {
            getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult baseMode) {
            // Only respCode 0 counts as success. The row is removed locally instead of reloading,
            // so positions of later rows shift down by one.
            if (baseMode.getRespCode() == 0) {
                getView().onOptSuccess("删除成功");
                if (1 == getView().getClueFlag()) {
                    mBuyAdapter.deleteCondition(position);
                } else {
                    mSellAdapter.deleteCondition(position);
                }
            } else {
                getView().onOptFail(baseMode.getErrMsg());
            }
        }
    }

    /**
     * On success this marks the row paused in the active adapter. No reload is done, so the shown
     * state comes from the local update.
     */
    private class StopPushCallback extends JsonCallback<BaseResult> {

        private int position;

        public StopPushCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(int status, Exception e) {
            getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult baseMode) {
            if (baseMode.getRespCode() == 0) {
                getView().onOptSuccess("暂停成功");
                if (1 == getView().getClueFlag()) {
                    mBuyAdapter.stopCondition(position);
                } else {
                    mSellAdapter.stopCondition(position);
                }
            } else {
                getView().onOptFail(baseMode.getErrMsg());
            }
        }
    }

    /**
     * On success this marks the row started in the active adapter, as the stop callback does for
     * pausing.
     */
    private class StartPushCallback extends JsonCallback<BaseResult> {

        private int position;

        public StartPushCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(int status, Exception e) {
            getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult baseMode) {
            if (baseMode.getRespCode() == 0) {
                getView().onOptSuccess("启动成功");
                if (1 == getView().getClueFlag()) {
                    mBuyAdapter.startCondition(position);
                } else {
                    mSellAdapter.startCondition(position);
                }
            } else {
                getView().onOptFail(baseMode.getErrMsg());
            }
        }
    }

    /**
     * This parses flag-1 responses into the buy bean. A non-zero code reports errMsg and leaves
     * mLoaded and the adapter as they were.
     */
    private class GetPushConditionsCallback extends JsonCallback<CSTBuyPushConditionBean> {

        @Override
        public void onError(int status, Exception e) {
            getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTBuyPushConditionBean baseMode) {
            if (baseMode.getRespCode() == 0) {
                mBuyAdapter.setData(baseMode.getRespData());
                // mLoaded is set before showDatas, so state saved from then on includes these
                // rows.
                mLoaded = true;
                getView().showDatas(mBuyAdapter);
            } else {
                getView().onOptFail(baseMode.getErrMsg());
            }
        }
    }

    /**
     * This is the non-1 counterpart of GetPushConditionsCallback. It fills the sell adapter from
     * the sell bean and marks the data as loaded.
     */
    private class GetPushQGConditionCallback extends JsonCallback<CSTSellPushConditionBean> {

        @Override
        public void onError(int status, Exception e) {
            getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTSellPushConditionBean baseMode) {
            if (baseMode.getRespCode() == 0) {
                mSellAdapter.setData(baseMode.getRespData());
                mLoaded = true;
                getView().showDatas(mSellAdapter);
            } else {
                getView().onOptFail(baseMode.getErrMsg());
            }
        }
    }

}
