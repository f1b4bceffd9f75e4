package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for the com.zhy base-adapter library (not served by the registry): the obfuscated name
 * (`a`) under which the clue filter adapters implement a row kind; the same contract as
 * ItemViewDelegate.
 */
public interface a<T> extends ItemViewDelegate<T> {
}
