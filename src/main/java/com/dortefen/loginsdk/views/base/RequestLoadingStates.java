package com.dortefen.loginsdk.views.base;

/**
 * A loading indicator of the SDK's screens: back to normal, or loading with a message.
 */
public interface RequestLoadingStates {
    void stateToNormal();

    void stateToLoading(String message);
}
