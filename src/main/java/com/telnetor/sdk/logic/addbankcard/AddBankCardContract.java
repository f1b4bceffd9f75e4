/*
 * Screen-side callbacks for adding a bank card: show and hide progress, deliver a result Bundle,
 * and show plain messages or titled dialogs.
 */
package com.telnetor.sdk.logic.addbankcard;

import android.os.Bundle;

public interface AddBankCardContract {
    public interface View2 {
        void showProgress();

        void showResult(Bundle result);

        void showMessage(String msg);

        void showDialog(String title, String msg);

        void hideProgress();
    }
}
