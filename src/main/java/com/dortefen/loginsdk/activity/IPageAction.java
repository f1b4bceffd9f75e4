package com.dortefen.loginsdk.activity;

/**
 * A login page that shows a loading state while its request runs.
 */
public interface IPageAction {
    void onLoading();

    void onLoadFinished();
}
