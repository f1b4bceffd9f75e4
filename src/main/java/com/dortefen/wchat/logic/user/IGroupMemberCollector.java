package com.dortefen.wchat.logic.user;

import com.common.gmacs.parse.pair.Pair;

import java.util.HashSet;

/**
 * Names the group members whose information it needs (null or empty: none).
 */
public interface IGroupMemberCollector {

    HashSet<Pair> collectGroupMemberToFetch();
}
