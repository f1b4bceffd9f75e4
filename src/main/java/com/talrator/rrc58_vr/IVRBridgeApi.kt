/*
 * Declares host services that VR code calls: toast, logging, web view, loading indicator and
 * network cancellation, plus upload-complete, delete and query calls made per car id.
 */
package com.talrator.rrc58_vr

import com.talrator.rrc58_vr.model.DeleteVrModel
import com.talrator.rrc58_vr.model.RefreshVrModel
import com.talrator.rrc58_vr.model.UploadVrModel

interface IVRBridgeApi {
    fun toast(txt: String)

    fun writeVrLog(log: String)

    fun showWebView(url: String)

    /**
     * The outcome comes back through the passed callback rather than a return value, as with
     * deleteApi and queryApi.
     */
    fun uploadCompleteApi(
        car_id: String,
        resource_id: String,
        uploadCompleteCallBack: UploadVrModel.UploadCompleteCallBack
    )

    fun deleteApi(car_id: String, deleteCallBack: DeleteVrModel.DeleteCallBack)

    fun queryApi(car_id: String, refreshCallBack: RefreshVrModel.RefreshCallBack)

    fun showLoading(txt: String)

    fun dismissLoading()

    fun cancelAllNetWork()
}
