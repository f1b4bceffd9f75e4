/*
 * Scanner screen: loading state, type, speed and delay status text, an int tip, and a NetSwitch it
 * both stores and returns.
 */
package com.zaldevan.networkchecklib.view;

import com.zaldevan.networkchecklib.model.NetSwitch;

public interface IScannerView {
    void loading();

    void loadComplete(boolean isCancel);

    void setTypeStatus(String s);

    void setSpeedStatus(String s);

    void setDelayStatus(String s);

    void setNetSwitch(NetSwitch netSwitch);

    NetSwitch getNetSwitch();

    void setTip(int tips);
}
