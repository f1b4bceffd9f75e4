/*
 * Receives image upload events for each position: start, progress, and a result URL that may be
 * null.
 */
package car.wuba.saas.http.upload

interface ImageUploadCallBack {
    /**
     * 上传开始
     */
    fun onUploadStart(position: Int)

    /**
     * 上传进度
     */
    fun onUploading(position: Int, progress: Int)

    /**
     * 上传结果
     */
    fun onUploadResult(position: Int, url: String?)
}
