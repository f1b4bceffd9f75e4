/*
 * Immutable set of image display options, created through Builder and read by
 * GlideLoader.parseDisplayer. A zero, false or null value means the option is not set, and
 * parseDisplayer skips it. For example, a displayer built with only setPlaceHolder changes nothing
 * but the placeholder.
 */
package com.dortefen.android.library.network.imageloader;

/**
 * 图片显示配置类
 * 
 */

public class GlideDisplayer {
	// 设置加載失敗默認顯示圖片
	private int errorRes;
	// 設置默認佔位圖片
	private int placeHolder;
	// 設置動畫類
	private int intoAnim;
	// 設置加載的縮略圖
	private float thumbnail;
	// 设置加載目標大小
	private int width;
	/**
	 * GlideLoader overrides the target size only when width and height are both nonzero; width 200
	 * with height 0 sets no override.
	 */
	private int height;

	/**
	 * Maps to Glide's fitCenter or centerCrop; null leaves the scaling unchanged.
	 */
	public enum ScaleType {
		FIT_CENTER, CENTER_CROP
	}

	/**
	 * Applies a circular crop when true, and it can be combined with a scale type.
	 */
	private boolean isCircle;
	/**
	 * Rounded corners apply only when isRounds is true and roundDp is greater than 0;
	 * setRounds(true) with roundDp 0 adds no rounding.
	 */
	private boolean isRounds;
	/**
	 * Passed to RoundedCornersTransformation as the corner radius, with a margin of 0.
	 */
	private int roundDp;
	private ScaleType scaleType;

	private boolean cancelMemoryCache;// true:禁用内存缓存 false:启用内存缓存
	private boolean cancelDiskCache;// true:禁用硬盘缓存 false:启用硬盘缓存

	public boolean isCircle() {
		return isCircle;
	}

	public boolean isRounds() {
		return isRounds;
	}

	public int getRoundDp() {
		return roundDp;
	}

	public int getPlaceHolder() {
		return placeHolder;
	}

	public int getErrorRes() {
		return errorRes;
	}

	public int getIntoAnim() {
		return intoAnim;
	}

	public float getThumbnail() {
		return thumbnail;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

    public boolean isCancelMemoryCache() {
        return cancelMemoryCache;
    }

    public boolean isCancelDiskCache() {
        return cancelDiskCache;
    }

    /**
     * Every field is a primitive or an enum, so the values are copied, and later changes to the
     * Builder don't affect a displayer already built.
     */
    private GlideDisplayer(Builder builder) {
		placeHolder = builder.placeHolder;
		errorRes = builder.errorRes;
		intoAnim = builder.intoAnim;
		thumbnail = builder.thumbnail;
		width = builder.width;
		height = builder.height;
		isCircle = builder.isCircle;
		isRounds = builder.isRounds;
		roundDp = builder.roundDp;
		scaleType = builder.scaleType;
		cancelDiskCache = builder.cancelDiskCache;
		cancelMemoryCache = builder.cancelMemoryCache;
	}

	/**
	 * Fields that are never set keep Java's defaults (0, 0f, false, null), which GlideLoader reads
	 * as no setting.
	 */
	public static class Builder {
		private int placeHolder;
		private int errorRes;
		private int intoAnim;
		private float thumbnail;
		private int width;
		private int height;
		private boolean isCircle;
		private boolean isRounds;
		private int roundDp;
		private ScaleType scaleType;
		private boolean cancelMemoryCache;// true:禁用内存缓存 false:启用内存缓存
		private boolean cancelDiskCache;// true:禁用硬盘缓存 false:启用硬盘缓存

		public Builder setPlaceHolder(int placeHolder) {
			this.placeHolder = placeHolder;
			return this;
		}

		public Builder setErrorRes(int errorRes) {
			this.errorRes = errorRes;
			return this;
		}

		public Builder setIntoAnim(int intoAnim) {
			this.intoAnim = intoAnim;
			return this;
		}

		public Builder setThumbnail(float thumbnail) {
			this.thumbnail = thumbnail;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setCircle(boolean circle) {
			isCircle = circle;
			return this;
		}

		public Builder setRounds(boolean rounds) {
			isRounds = rounds;
			return this;
		}

		public Builder setRoundDp(int roundDp) {
			this.roundDp = roundDp;
			return this;
		}

		public Builder setScaleType(ScaleType scaleType) {
			this.scaleType = scaleType;
			return this;
		}

		public Builder setCancelMemoryCache(boolean cancelMemoryCache) {
			this.cancelMemoryCache = cancelMemoryCache;
			return this;
		}

		public Builder setCancelDiskCache(boolean cancelDiskCache) {
			this.cancelDiskCache = cancelDiskCache;
			return this;
		}

		/**
		 * Each call creates a new independent displayer, so one Builder can produce several with
		 * different later settings.
		 */
		public GlideDisplayer build() {
			return new GlideDisplayer(this);
		}
	}

}
