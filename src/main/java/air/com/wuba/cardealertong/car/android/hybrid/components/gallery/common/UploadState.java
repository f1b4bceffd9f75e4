package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common;

/**
 * Where a picture of the gallery stands with its upload.
 */
public enum UploadState {
    NOT_UPLOAD, UPLOADING, SUCCESS_UPLOAD, FAIL_UPLOAD
}
