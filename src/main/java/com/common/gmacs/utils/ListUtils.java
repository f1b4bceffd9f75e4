package com.common.gmacs.utils;

import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.Collection;
import java.util.List;

/** Turns the managers' lists into the flat arrays the core takes, and keeps listener lists. */
public class ListUtils {

    /** Two strings an item: the other party's id, then its source. */
    public static String[] getDoubleStringList(List<TalkOtherPair> pairs) {
        if (pairs == null) {
            return new String[0];
        }
        String[] result = new String[pairs.size() * 2];
        for (int i = 0; i < pairs.size(); i++) {
            result[i * 2] = pairs.get(i).getOtherId();
            result[i * 2 + 1] = String.valueOf(pairs.get(i).getOtherSource());
        }
        return result;
    }

    /** Two strings a user: id, then source. */
    public static String[] getStringList(Collection<Pair> pairs) {
        if (pairs == null) {
            return new String[0];
        }
        String[] result = new String[pairs.size() * 2];
        int i = 0;
        for (Pair pair : pairs) {
            result[i++] = pair.userId;
            result[i++] = String.valueOf(pair.userSource);
        }
        return result;
    }

    /** Adds the element once; a null element is not added. */
    public static <T> void addElementToArray(List<T> list, T element) {
        if (list == null || element == null) {
            return;
        }
        synchronized (list) {
            if (!list.contains(element)) {
                list.add(element);
            }
        }
    }

    public static <T> void removeElementInArray(List<T> list, T element) {
        if (list == null || element == null) {
            return;
        }
        synchronized (list) {
            list.remove(element);
        }
    }
}
