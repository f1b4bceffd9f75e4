/*
 * The four states of one media upload; UploadMediaBean starts at NOT_UPLOAD.
 */
package car.wuba.saas.media.video.common;

public enum UploadState {
		
	NOT_UPLOAD,UPLOADING,SUCCESS_UPLOAD,FAIL_UPLOAD;
	
}
