/*
 * Declares no members, so any class can implement it to be typed as a search model.
 */
package com.android.gmacs.search.model;

public interface ISearchModel {
}
