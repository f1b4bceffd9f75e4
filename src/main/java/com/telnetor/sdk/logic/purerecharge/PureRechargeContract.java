/*
 * View callbacks for pure recharge: show and hide progress, then signal that the recharge is done.
 */
package com.telnetor.sdk.logic.purerecharge;

public interface PureRechargeContract {
    public interface View2 {
        void showProgress();

        void hideProgress();

        void onRechargeDone();
    }
}
