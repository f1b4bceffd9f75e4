package com.android.gmacs.activity;

import com.common.gmacs.parse.pair.Pair;

import java.util.Collection;
import java.util.HashSet;

/**
 * The group owner's confirmation of an invitation. Only its helper that the invitees page calls
 * is here: the confirmation page itself is not in the project's files.
 */
public class InviteConfirmationActivity {

    /** the users of a list, each once (null gives an empty set) */
    public static HashSet<Pair> toPairSet(Collection<Pair> pairs) {
        HashSet<Pair> set = new HashSet<>();
        if (pairs != null) {
            set.addAll(pairs);
        }
        return set;
    }
}
