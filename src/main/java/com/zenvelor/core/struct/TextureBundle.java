/*
 * Holds a texture id with its width, height and orientation, and implements Parcelable so the
 * bundle can travel through an Android Parcel.
 */
package com.zenvelor.core.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 素材模板
 * 放在 RenderContext 里
 */
public final class TextureBundle implements Parcelable {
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

    public String toString() {
        return super.toString() + "," + textureId + "," + width + "," + height + "," + orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel, since a Parcel stores
        // the ints without names.
        dest.writeInt(textureId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
    }

    public static final Creator<TextureBundle> CREATOR = new Creator<TextureBundle>() {
        @Override
        public TextureBundle createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the four reads land in textureId,
            // width, height and orientation, the order writeToParcel wrote them.
            return new TextureBundle(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public TextureBundle[] newArray(int size) {
            return new TextureBundle[size];
        }
    };
}
