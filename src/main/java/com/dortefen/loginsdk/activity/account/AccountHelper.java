package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.UserInfoBean;
import com.dortefen.loginsdk.model.ticket.TicketManager;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.storage.LocalStore;

/**
 * Checks the stored PPU with the passport; the host hears of it in onCheckPPUFinished. A PPU the
 * passport no longer takes signs the user out here.
 */
public class AccountHelper {
    public static void checkPPU(boolean isNeedDialogDismiss) {
        checkPPU(isNeedDialogDismiss, false);
    }

    /**
     * With isSwitchAccount the PPU checked is that of the tickets an account list put in place
     * (UserAccountListActivity): the passport taking it makes its user the signed-in one; a refused
     * one leaves the current user signed in (the list puts the old tickets back).
     */
    public static void checkPPU(boolean isNeedDialogDismiss, final boolean isSwitchAccount) {
        if (!LocalStore.getInstance().isLogin()) {
            ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_CHECK_PPU, false, "未登录", null);
            return;
        }
        AuthRequestFactory.createUserInfoRequest(new RequestCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if (bean.isSucc()) {
                    // the user info answer carries no PPU: the checked one is the ticket sent (as the request's cookie)
                    bean.setPpu(TicketManager.getInstance().getTicket("", "PPU"));
                    if (isSwitchAccount) {
                        LocalStore.getInstance().save(bean);
                    }
                } else if (!isSwitchAccount) {
                    LocalStore.getInstance().clear();
                }
                ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_CHECK_PPU, bean.isSucc(), bean.getMsg(),
                        LoginDataBuilder.build(bean, null));
            }

            @Override
            public void onException(Exception e) {
                ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_CHECK_PPU, false,
                        e != null ? e.getMessage() : "", null);
            }
        }).execute();
    }
}
