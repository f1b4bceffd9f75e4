/*
 * Lowercase string constants for three upload states: fail, loading and success.
 */
package car.wuba.saas.media.publish.utils;

public interface UploadStatus {
    String FAIL = "fail";
    String LOADING = "loading";
    String SUCCESS = "success";
}
