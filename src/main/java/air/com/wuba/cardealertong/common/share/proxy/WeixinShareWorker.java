/*
 * Implements the IShareWorker contract for one share channel, keeping the constructing Context and
 * an app id constant as instance state.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;

import android.content.Context;

public class WeixinShareWorker implements IShareWorker {

    private Context mContext;
    private final String APP_ID = "YOUR_WECHAT_APP_ID";

    public WeixinShareWorker(Context context) {
        mContext = context;
    }

    @Override
    public void share(ShareInfo shareInfo, ShareCallBack callback) {
    }

}
