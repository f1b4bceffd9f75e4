package com.dortefen.bangbang.uicomponents.imselectpicture;

import java.io.Serializable;

/**
 * A picture of a post: its file on the device (path) and its thumbnail's (thumbnails, null when the
 * gallery has none), whether it is picked (isSelected), its address once uploaded (networkUrl) and
 * where its upload stands (uploadSate, and the progress text while uploading).
 */
public class LocalImage implements Serializable {

	public enum UploadSate {
		NOT_UPLOAD, UPLOADING, SUCCESS_UPLOAD, FAIL_UPLOAD
	}

	public String path;
	public String networkUrl;
	public UploadSate uploadSate = UploadSate.NOT_UPLOAD;
	public String thumbnails;
	public boolean isSelected;
	public String progress;

	public String getPath() {
		return path;
	}
}
