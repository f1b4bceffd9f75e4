package com.dortefen.loginsdk.views.base;

/**
 * A loading view that can be put back to its normal state or show loading with a text.
 */
public interface LoadingController {
    void reset();

    void startLoading(String loading);
}
