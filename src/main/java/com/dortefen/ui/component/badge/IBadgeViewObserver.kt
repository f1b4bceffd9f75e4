/*
 * Observer given the badge view when its size changes, and given the badge view plus a
 * WubaActionButton when its visibility changes.
 */
package com.dortefen.ui.component.badge

import com.dortefen.ui.component.actionbar.WubaActionButton

public interface IBadgeViewObserver {
    public fun onBadgeSizeChanged(badgeView: WubaBadgeView)

    public fun onBadgeVisibleChanged(badgeView: WubaBadgeView, actionButton: WubaActionButton)
}
