/*
 * View callbacks for the new-contract flow: show and hide progress, then signal that it is done.
 */
package com.telnetor.sdk.logic.contractnew;

public interface ContractNewContract {
    public interface View2 {
        void showProgress();
        void hideProgress();
        void onContractDone();
    }
}
