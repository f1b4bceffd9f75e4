package com.dortefen.loginsdk.alert;

/**
 * What the user did with an AlertBusiness dialog: the positive or negative button, or back.
 */
public interface IDialogCallback {
    void onPositiveBtnClick();

    void onNegativeBtnClick();

    void onBackClick();
}
