package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A picture of the gallery: the file on the device, its address on the picture server once
 * uploaded, and its upload state. The local path names it while it has one (the server address
 * otherwise), so upload events find their cell.
 */
public class UploadImageBean implements Parcelable {
    private String localPath;
    private String networkPath;
    private UploadState uploadState = UploadState.NOT_UPLOAD;

    public UploadImageBean() {
    }

    protected UploadImageBean(Parcel in) {
        localPath = in.readString();
        networkPath = in.readString();
        uploadState = UploadState.values()[in.readInt()];
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    public String getIdentifyPath() {
        return TextUtils.isEmpty(localPath) ? (networkPath == null ? "" : networkPath) : localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(networkPath);
        dest.writeInt(uploadState.ordinal());
    }

    public static final Creator<UploadImageBean> CREATOR = new Creator<UploadImageBean>() {
        @Override
        public UploadImageBean createFromParcel(Parcel in) {
            return new UploadImageBean(in);
        }

        @Override
        public UploadImageBean[] newArray(int size) {
            return new UploadImageBean[size];
        }
    };
}
