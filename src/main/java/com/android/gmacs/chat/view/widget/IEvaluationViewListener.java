/*
 * Single callback an evaluation widget uses to ask its host to refresh the UI.
 */
package com.android.gmacs.chat.view.widget;

public interface IEvaluationViewListener {
    void refreshUI();
}
