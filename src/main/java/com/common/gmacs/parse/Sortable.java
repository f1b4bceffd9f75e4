package com.common.gmacs.parse;

/** What the contact lists sort by: the pinyin spelling of the shown name. */
public interface Sortable {
    String getSpellToCompare();
}
