package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;
import com.dortefen.loginsdk.wxapi.WXCallbackEntryActivity;

/**
 * 绑定状态：当前账号的微信、QQ 是否已绑定；微信未绑定时可去绑定（微信授权后由 BindStateActivity 交给护照绑定）
 */
public class BindStateFragment extends Fragment implements BindStateActivity.BackHandler {
    private TextView wxState;
    private TextView qqState;
    private View wxBind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_bind_state, container, false);
        wxState = (TextView) view.findViewById(R.id.bind_state_wx);
        qqState = (TextView) view.findViewById(R.id.bind_state_qq);
        wxBind = view.findViewById(R.id.bind_state_wx_btn);
        wxBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXCallbackEntryActivity.launch(getActivity(), BindStateActivity.REQUEST_CODE);
            }
        });
        showStates();
        return view;
    }

    /** Shows the states kept for the signed-in account. */
    void showStates() {
        boolean wx = LoginPrivatePreferencesUtils.getWxBindState();
        wxState.setText(wx ? R.string.loginsdk_bind_state_bound : R.string.loginsdk_bind_state_unbound);
        qqState.setText(LoginPrivatePreferencesUtils.getQQBindState() ? R.string.loginsdk_bind_state_bound : R.string.loginsdk_bind_state_unbound);
        wxBind.setVisibility(wx ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean handleBack() {
        return false;
    }
}
