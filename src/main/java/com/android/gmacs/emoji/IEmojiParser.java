/*
 * Replaces emoji text inside a range of a Spannable at a given size, and exposes the emoji items
 * grouped into pages.
 */
package com.android.gmacs.emoji;

import android.text.Spannable;

import java.util.List;

public interface IEmojiParser<T> {
    void replaceEmoji(Spannable s, int start, int end, int size);

    List<List<T>> getEmojiPages();
}
