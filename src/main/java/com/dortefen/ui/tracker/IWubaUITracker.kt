/*
 * Supplies a category string and a WubaUITrackerPageHeaderType page type for tracking.
 */
package com.dortefen.ui.tracker

public interface IWubaUITracker {
    public fun trackCategory(): String
    public fun trackPageType(): WubaUITrackerPageHeaderType
}
