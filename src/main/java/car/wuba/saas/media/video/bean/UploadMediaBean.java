/*
 * Holds one picked image or video through its upload: the local file, a thumbnail path, the
 * network path returned by the server, the upload state, a progress value, the last error message
 * and an optional first-frame bitmap. It is passed between screens as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. getIdentifyPath picks the
 * path that names the item, preferring a local file that still exists.
 */
package car.wuba.saas.media.video.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import car.wuba.saas.media.video.common.UploadState;

import java.io.File;

public class UploadMediaBean implements Parcelable {

	private String type;// 资源为图片还是视频
	private Bitmap firstBitmap;
	private String localPath;// 本地视频或图片路径
	private String thumbnailPath;// 本地视频截图路径
	private String networkPath;// 上传后返回视频或图片的网络路径
	/**
	 * Starts at NOT_UPLOAD, so a new bean reads as not yet uploaded without any setter call.
	 */
	private UploadState uploadSate = UploadState.NOT_UPLOAD;// 上传的状态
	/**
	 * Stored as given; no range check is made here.
	 */
	private int progress;// 上传的百分比
	private String responseMsg;	//上传失败返回的错误信息

	public UploadMediaBean() {

	}

	public UploadMediaBean(String localPath, String type) {
		this.localPath = localPath;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getNetworkPath() {
		return networkPath;
	}

	public void setNetworkPath(String networkPath) {
		this.networkPath = networkPath;
	}

	public UploadState getUploadSate() {
		return uploadSate;
	}

	public void setUploadSate(UploadState uploadSate) {
		this.uploadSate = uploadSate;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}

	public void setFirstBitmap(Bitmap bitmap) {
		this.firstBitmap = bitmap;
	}

	/**
	 *优先返回本地路径，本地路径不存在的情况，才会返回网络路径
	 * */
	public String getIdentifyPath(){
		// Both checks are needed: an empty path is skipped before touching the file system, and a
		// path whose file was deleted falls through. For example, if localPath is "/sdcard/a.jpg"
		// and that file is gone, networkPath is returned, which is still null if the upload never
		// finished.
		if(!TextUtils.isEmpty(localPath)&&new File(localPath).exists()){
			return localPath;
		}
		return networkPath;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Field order here must match the reading order in the Parcel constructor; a new field has to
	 * be added at the same position in both.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(this.localPath);
		dest.writeString(this.thumbnailPath);
		dest.writeString(this.networkPath);
		// The enum is written as a Serializable and cast back on read.
		dest.writeSerializable(this.uploadSate);
		dest.writeInt(this.progress);
		dest.writeString(this.responseMsg);
		// The parcel carries the bitmap's pixels, so a large bitmap enlarges any Intent this bean
		// is put into.
		dest.writeParcelable(this.firstBitmap, flags);
	}

	/**
	 * Package-private; instances are rebuilt through CREATOR.
	 */
	UploadMediaBean(Parcel in) {
		this.type = in.readString();
		this.localPath = in.readString();
		this.thumbnailPath = in.readString();
		this.networkPath = in.readString();
		this.uploadSate = (UploadState) in.readSerializable();
		this.progress = in.readInt();
		this.responseMsg = in.readString();
		this.firstBitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	/**
	 * Required by the Parcelable contract so the framework can rebuild beans and arrays of them
	 * from a Parcel.
	 */
	public static final Creator<UploadMediaBean> CREATOR = new Creator<UploadMediaBean>() {
		@Override public UploadMediaBean createFromParcel(Parcel source) {
			return new UploadMediaBean(source);
		}

		@Override public UploadMediaBean[] newArray(int size) {
			return new UploadMediaBean[size];
		}
	};
}
