package com.dortefen.bangbang.uicomponents.actionsheets;

/** A row of a {@link NormalActionSheet} was clicked; value is its text. */
public interface OnNormalASItemClickListener {

	void onClick(String value);
}
