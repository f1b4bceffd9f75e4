package com.dortefen.loginsdk.mvp;

/**
 * A screen's reaction to one kind of presenter result.
 */
public interface UIAction<T> {
    void onUpdateUIElements(T data);
}
