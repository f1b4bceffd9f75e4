package car.wuba.saas.wechat;

import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.core.ClientManager;

import car.wuba.saas.baseRes.user.User;

/**
 * The dealer's IM session: signs the IM client in again (after it was put offline), as the
 * given user under the client's user source, the dealer's PPU as the sign. A refused sign-in is
 * told in a toast.
 */
public class AccountSessionManager {

    private static final AccountSessionManager instance = new AccountSessionManager();

    public static AccountSessionManager getInstance() {
        return instance;
    }

    public void login(String userId) {
        ClientManager clientManager = ClientManager.getInstance();
        clientManager.loginAsync(userId, Math.max(clientManager.getSource(), 0), User.getInstance().getPPU(), "",
                new ClientManager.CallBack() {
                    @Override
                    public void done(int errorCode, String errorMsg) {
                        if (errorCode != 0) {
                            ToastUtils.showToast(errorMsg);
                        }
                    }
                });
    }
}
