/*
 * Receives the ShareSDK Platform on success, and a message as well on failure or cancel.
 */
package car.wuba.saas.share;

import cn.sharesdk.framework.Platform;

public interface OnShareCallback {
    public void onSuccess(Platform platform);

    public void onFail(Platform platform, String message);

    public void onCancel(Platform platform, String message);
}
