package com.dortefen.bangbang.uicomponents.imselectpicture;

import java.io.Serializable;

/**
 * A picture of a post: its file on the device (path), its address once uploaded (networkUrl) and where
 * its upload stands.
 */
public class LocalImage implements Serializable {

	public enum UploadSate {
		NOT_UPLOAD, UPLOADING, SUCCESS_UPLOAD, FAIL_UPLOAD
	}

	public String path;
	public String networkUrl;
	public UploadSate uploadSate = UploadSate.NOT_UPLOAD;

	public String getPath() {
		return path;
	}
}
