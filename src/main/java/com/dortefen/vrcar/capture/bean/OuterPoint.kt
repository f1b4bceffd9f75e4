/*
 * Identifies one outer shot by index; equality requires exactly OuterPoint as class, and equal
 * indexes give equal hashes.
 */
package com.dortefen.vrcar.capture.bean

data class OuterPoint(val index: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || OuterPoint::class.java != other.javaClass) return false
        other as OuterPoint
        return index == other.index
    }

    override fun hashCode(): Int {
        return index.hashCode()
    }
}
