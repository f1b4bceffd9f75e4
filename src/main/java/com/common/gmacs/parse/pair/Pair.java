/*
 * Identifies a user by id and numeric source, with value equality so it can key hash collections,
 * and Parcel support so it can be passed between Android components.
 */
package com.common.gmacs.parse.pair;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class Pair implements Parcelable {
    public String userId;
    public int    userSource;

    public Pair(@NonNull String userId, @IntRange(from = 0) int userSource) {
        this.userId = userId;
        this.userSource = userSource;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Pair) {
            Pair pair = (Pair)obj;
            // TextUtils.equals treats two null ids as equal, which matches hashCode below, where a
            // null id hashes to 0.
            return TextUtils.equals(pair.userId, userId) && pair.userSource == userSource;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the id hash and the source keeps equal pairs on equal hashes; for example, id
        // hash 6 and source 3 give 5.
        return (userId == null ? 0 : userId.hashCode()) ^ userSource;
    }

    /**
     * Reads in the same order writeToParcel writes: the string first, then the int. Changing one
     * order without the other corrupts restored pairs.
     */
    protected Pair(Parcel in) {
        userId = in.readString();
        userSource = in.readInt();
    }

    public static final Creator<Pair> CREATOR = new Creator<Pair>() {
        @Override
        public Pair createFromParcel(Parcel in) {
            return new Pair(in);
        }

        @Override
        public Pair[] newArray(int size) {
            return new Pair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(userSource);
    }
}
