/*
 * Immutable float size whose equality compares width and height with ==, and whose hash XORs the
 * bit patterns of both fields.
 */
package com.dortefen.bangbang.uicomponents.charting.utils;

public final class FSize {
	/** 宽 */
	public final float width;
	/** 高 */
	public final float height;

	public FSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (o instanceof FSize) {
			FSize fSize = (FSize) o;
			if (this.width == fSize.width && this.height == fSize.height) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Swapped sizes share a hash, e.g. (2, 3) and (3, 2), though equals still tells them
		// apart.
		return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
	}
}
