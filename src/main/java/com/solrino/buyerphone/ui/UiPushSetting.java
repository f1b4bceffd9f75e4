/*
 * Lets the user view and change push notification switches. On create it fetches the current
 * settings with request 16081, and applyPushSwitch mirrors them into the checkboxes. Each later
 * toggle posts the full set of switches with request 16080. savedPushSwitch keeps the last fetched
 * state so that a failed save can roll the checkboxes back. Change listeners are attached only
 * inside updateSwitchStates, after the fetched state is applied, so loading itself never triggers
 * a save.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solrino.base.BaseActivity;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.ReqSavePushSwitch;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

/**
 * 消息推送设置
 */
public class UiPushSetting extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mainSwitchCheckBox;
    private TextView subtitleText;
    private View subContentLayout;
    private CheckBox attentionCarCheckBox;
    private CheckBox carSourceSubscriptionCheckBox;

    /**
     * Set only by a successful load, and never updated after a save. A rollback therefore restores
     * the state as first fetched.
     */
    private ReqSavePushSwitch savedPushSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_push_setting_layout;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle("消息推送");
    }

    protected void initView() {
        mainSwitchCheckBox = findViewById(R.id.id_push_setting_cb_switch);
        subtitleText = findViewById(R.id.id_push_setting_tv_subtitle);
        subContentLayout = findViewById(R.id.id_push_setting_cl_sub_content);
        attentionCarCheckBox = findViewById(R.id.id_push_setting_cb_attention_car);
        carSourceSubscriptionCheckBox = findViewById(R.id.id_push_setting_cb_car_source_subscription_list);
    }

    protected void initData() {
        loadPushSwitch();
    }

    private void loadPushSwitch() {
        showLoadingDialog(true);
        HashMap<String, String> map = new HashMap<>();
        // The map is filled before HeaderUtil.getHeaders reads it, because the headers are derived
        // from the posted parameters.
        map.put("sessionId", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.pushSwitchGetUrl)
                .setRequestCode(16081)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setCallback(this)
                .setResultClass(ReqSavePushSwitch.class)
                .build());
    }

    private void savePushSwitch() {
        showLoadingDialog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        // favoriteSwitch is always sent as "0" and personalSwitch as off, whatever the screen
        // shows. Only the main, attention and subscription boxes come from the UI.
        map.put("favoriteSwitch", "0");
        map.put("interestSwitch", toSwitchValue(attentionCarCheckBox.isChecked()));
        map.put("mainSwitch", toSwitchValue(mainSwitchCheckBox.isChecked()));
        map.put("personalSwitch", toSwitchValue(false));
        map.put("wishSwitch", toSwitchValue(carSourceSubscriptionCheckBox.isChecked()));
        // The result class is Object because only success or failure matters for a save.
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.pushSwitchSaveUrl)
                .setRequestCode(16080)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setCallback(this)
                .setResultClass(Object.class)
                .build());
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean globalBean, int requestCode) {
        // Both callbacks close the loading dialog first, whatever the request code.
        cancelLoadingDialog();
        switch (requestCode) {
            case 16080:
                ToastUtil.showToast("保存成功！");
                break;
            case 16081:
                savedPushSwitch = (ReqSavePushSwitch) globalBean.getData();
                applyPushSwitch(savedPushSwitch);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onFailure(Exception e, String msg, int requestCode) {
        cancelLoadingDialog();
        switch (requestCode) {
            case 16080:
                ToastUtil.showToast("保存失败，请重新设置！");
                // The boxes are put back to the last fetched state. If the load never succeeded,
                // savedPushSwitch is null and nothing changes.
                applyPushSwitch(savedPushSwitch);
                break;
            // A failed load (16081) only closes the dialog. No listener has been attached at that
            // point, so toggling the boxes sends no save.
            default:
                break;
        }
    }

    private void applyPushSwitch(ReqSavePushSwitch data) {
        if (data == null) {
            return;
        }
        // Only a value of 1 counts as on; 0 or any other value shows as off.
        updateSwitchStates(
                data.getMainSwitch() == 1,
                data.getInterestSwitch() == 1,
                data.getWishSwitch() == 1,
                data.getPersonalSwitch() == 1);
    }

    private void updateSwitchStates(boolean mainSwitchOn, boolean attentionSwitchOn,
                                    boolean subscriptionSwitchOn, boolean personalSwitchOn) {
        // With the main switch on, the child section is shown, the child boxes take the given
        // states, and their listeners are attached. With it off, the section is hidden and the
        // child listeners are removed, so the hidden boxes keep their last checked state.
        if (mainSwitchOn) {
            subtitleText.setVisibility(View.VISIBLE);
            subContentLayout.setVisibility(View.VISIBLE);
            mainSwitchCheckBox.setChecked(true);

            attentionCarCheckBox.setChecked(attentionSwitchOn);
            carSourceSubscriptionCheckBox.setChecked(subscriptionSwitchOn);

            attentionCarCheckBox.setOnCheckedChangeListener(this);
            carSourceSubscriptionCheckBox.setOnCheckedChangeListener(this);
        } else {
            subtitleText.setVisibility(View.GONE);
            subContentLayout.setVisibility(View.GONE);
            mainSwitchCheckBox.setChecked(false);

            attentionCarCheckBox.setOnCheckedChangeListener(null);
            carSourceSubscriptionCheckBox.setOnCheckedChangeListener(null);
        }

        // The main switch's listener is reattached in both branches, so it stays active after any
        // update.
        mainSwitchCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
        // A main-switch toggle passes its value to every child. For example, turning it on shows
        // the section and checks both child boxes before the save below.
        if (switchView.getId() == R.id.id_push_setting_cb_switch) {
            updateSwitchStates(isChecked, isChecked, isChecked, isChecked);
        }
        // Every change, to the main switch or a child box, posts the whole set of switches.
        savePushSwitch();
    }

    private String toSwitchValue(boolean isChecked) {
        // The server's switch fields use "1" for on and "0" for off.
        return isChecked ? "1" : "0";
    }
}
