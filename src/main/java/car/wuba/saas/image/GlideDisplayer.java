/*
 * Holds the display options that GlideLoader reads when it builds a Glide request: placeholder and
 * error resources, thumbnail multiplier, target size, circle or rounded corners, scale type and
 * cache switches. Values are set on the Builder and copied into an instance by build. The instance
 * has getters only, so its options cannot change after building. Unset fields keep Java defaults
 * (0, false, null), and GlideLoader treats each of these as option off.
 */
package car.wuba.saas.image;

/**
 *描述：展示类
 */
public class GlideDisplayer {
    /**
     * Drawable resource id passed to Glide's placeholder; 0, the default, means no placeholder.
     */
    private int           placeHolder;
    private int           errorRes;
    private int           intoAnim;
    /**
     * Size multiplier for a preview load; 0 leaves it off.
     */
    private float         thumbnail;
    /**
     * Used as Glide's override size, in pixels, only when width and height are both nonzero.
     */
    private int           width;
    private int           height;
    private boolean       isCircle;
    /**
     * Rounded corners apply only when this is true and roundDp is greater than 0; the radius is
     * passed on to RoundedCornersTransformation.
     */
    private boolean       isRounds;
    private int           roundDp;
    /**
     * null means no scale transform is added.
     */
    private ScaleType scaleType;
    /**
     * When true, the request skips Glide's memory cache; cancelDiskCache likewise turns the disk
     * cache off with DiskCacheStrategy.NONE.
     */
    private boolean       cancelMemoryCache;
    private boolean       cancelDiskCache;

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
     * Private, so instances come only from Builder.build. Each field is copied by value, so
     * changing the Builder later does not touch an instance already built.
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
     * Setters return the Builder for chaining. A Builder can be built more than once, and each
     * build gives a separate snapshot of its current values.
     */
    public static class Builder {
        private int           placeHolder;
        private int           errorRes;
        private int           intoAnim;
        private float         thumbnail;
        private int           width;
        private int           height;
        private boolean       isCircle;
        private boolean       isRounds;
        private int          roundDp;
        private ScaleType     scaleType;
        private boolean       cancelMemoryCache;
        private boolean       cancelDiskCache;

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

        /**
         * Circle and rounds can both be on; GlideLoader then applies both transforms, circle
         * before corners.
         */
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

        public GlideDisplayer build() {
            return new GlideDisplayer(this);
        }
    }

     /**
      * GlideLoader maps these to Glide's fitCenter and centerCrop.
      */
     public enum ScaleType {
        FIT_CENTER, CENTER_CROP
    }

}
