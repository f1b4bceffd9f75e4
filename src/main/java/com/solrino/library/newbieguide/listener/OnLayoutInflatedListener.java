/*
 * Receives an inflated guide layout view along with its Controller.
 */
package com.solrino.library.newbieguide.listener;

import android.view.View;

import com.solrino.library.newbieguide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
