/*
 * Network check contract. Each check is an RxJava Observable built from a Context: the switch
 * state, the type as an Integer, delay, app-domain delay and bandwidth. Results can be shown
 * through an attached IScannerView, and the delay and bandwidth addresses are set separately from
 * the checks. repair reports its outcome through RepairCallBack.
 */
package com.zaldevan.networkchecklib.scanner;

import android.content.Context;

import com.zaldevan.networkchecklib.model.NetSwitch;
import com.zaldevan.networkchecklib.model.NetworkBand;
import com.zaldevan.networkchecklib.model.NetworkQuality;
import com.zaldevan.networkchecklib.view.IScannerView;

import io.reactivex.Observable;

public interface INetScanner {

    void setIScannerDialog(IScannerView scannerDialog);

    Observable<NetSwitch> netSwitchObservable(Context context);

    void checkOrder(Context context);

    void setBandWidthUrl(String bandWidthUrl);

    void setDelayUrl(String delayUrl);

    Observable<Integer> checkTypeObservable(Context context);

    Observable<NetworkQuality> checkDelayObservable(Context context);

    Observable<NetworkQuality> checkDelayAppDomainObservable(Context context);

    Observable<NetworkBand> checkBandWidthObservable(Context context);

    void repair(RepairCallBack callBack);

    /**
     * Single-method callback whose boolean tells whether the repair succeeded.
     */
    interface RepairCallBack {
        void callBack(boolean isSuccess);
    }

    void destory();
}
