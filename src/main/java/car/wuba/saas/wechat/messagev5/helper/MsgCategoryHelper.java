package car.wuba.saas.wechat.messagev5.helper;

import android.content.Context;

import com.common.gmacs.core.WChatClient;

/**
 * The message pages' business category: the business line (user source) the dealer's IM client
 * is signed in under.
 */
public class MsgCategoryHelper {

    /**
     * @return the signed-in client's user source, -1 without a client
     */
    public static int getBusinessType(Context context) {
        WChatClient client = WChatClient.at(0);
        return client == null ? -1 : client.getSource();
    }
}
