package com.common.gmacs.utils;

import com.common.gmacs.parse.Sortable;

import java.util.Comparator;

/** Orders contacts and groups by their spelling; names that start with '#' (no letter) go last. */
public class PinyinComparator implements Comparator<Sortable> {

    @Override
    public int compare(Sortable o1, Sortable o2) {
        String s1 = o1.getSpellToCompare() == null ? "" : o1.getSpellToCompare();
        String s2 = o2.getSpellToCompare() == null ? "" : o2.getSpellToCompare();
        boolean other1 = s1.startsWith("#");
        boolean other2 = s2.startsWith("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return s1.compareToIgnoreCase(s2);
    }
}
