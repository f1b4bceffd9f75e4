/*
 * View callbacks for the new contract order flow: show and hide progress, then signal that the
 * order is done.
 */
package com.telnetor.sdk.logic.contractordernew;

public interface ContractOrderNewContract {
    public interface View2 {
        void showProgress();

        void hideProgress();

        void onOrderDone();
    }
}
