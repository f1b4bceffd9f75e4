package com.dortefen.bangbang.uicomponents.sortlist;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base of the letter-sorted lists that an IMSideBar drives: a list adapter that also maps each
 * section (an upper-case first letter) to its first row and back.
 */
public abstract class IMSortAdapter extends BaseAdapter implements SectionIndexer {
}
