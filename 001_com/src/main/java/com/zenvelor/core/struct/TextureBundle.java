package com.zenvelor.core.struct;

/**
 * 素材模板
 * 放在 RenderContext 里
 */
public final class TextureBundle {
    public int textureId;
    public int width;
    public int height;
    public int orientation;

    public TextureBundle(int textureId, int width, int height, int orientation) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    /**
     * Object identity followed by id, width, height and orientation, separated by commas.
     */
    public String toString() {
        return super.toString() + "," + textureId + "," + width + "," + height + "," + orientation;
    }
}
