package com.dortefen.loginsdk.external;

/**
 * A page or dialog that handles the back key itself; true when it did.
 */
public interface OnBackListener {
    boolean onBack();
}
