package car.wuba.saas.homedialoglib;

import android.content.Context;

/**
 * One interstitial step that runs against a Context and then reports its outcome through a code
 * and a message.
 */
public interface IInterstitialTask {

    void execute(Context context);

    void updateStatus(int code, String msg);
}
