package com.dortefen.bangbang.uicomponents.adaptivelayout.listener;

import android.view.View;

/**
 * A tap on one item of an AdaptiveLayout, with the item's position in its adapter.
 */
public interface OnAdaptiveItemClickListener {

	void onAdaptiveItemClick(View view, int position);
}
