package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.Comparator;

/**
 * Orders entities by first letter, A to Z, with "#" (no letter) last; within a letter by content.
 */
public class IMPinyinComparator implements Comparator<LetterSortEntity> {

	@Override
	public int compare(LetterSortEntity o1, LetterSortEntity o2) {
		String l1 = o1.getFirstLetter();
		String l2 = o2.getFirstLetter();
		boolean other1 = "#".equals(l1);
		boolean other2 = "#".equals(l2);
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		int byLetter = String.valueOf(l1).compareTo(String.valueOf(l2));
		if (byLetter != 0) {
			return byLetter;
		}
		return String.valueOf(o1.getContent()).compareTo(String.valueOf(o2.getContent()));
	}
}
