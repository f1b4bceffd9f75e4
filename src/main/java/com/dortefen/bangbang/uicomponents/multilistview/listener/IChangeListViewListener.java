package com.dortefen.bangbang.uicomponents.multilistview.listener;

/**
 * Choices in an IMLinkageListView: a first- or second-level row clicked while more levels follow, and the final
 * choice with its index and text at each level (-1 and null for levels not used).
 */
public interface IChangeListViewListener {

	void onFirstListItemClick(int firstIndex, String firstText);

	void onSecondListItemClick(int secondIndex, String secondText);

	void onSelectItem(int firstIndex, String firstText, int secondIndex, String secondText,
					  int thirdIndex, String thirdText);
}
