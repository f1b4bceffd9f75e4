/*
 * Runs a vehicle inspection edit screen. init reads infoId from the intent, binds the image
 * adapter to the view and fetches the saved inspection, which is filled into the view and the
 * adapter. After that fill, radio, text or gallery changes enable the save button and mark the
 * screen as edited; going back while edited opens a dialog that either discards or saves. Saving
 * logs an analytics event, then posts infoId, the pipe-joined network image paths, the remark and
 * the check state, and finishes the activity on success. Four helpers convert image lists between
 * adapter beans, pipe-separated strings and gallery JSON.
 */
package car.wuba.saas.stock.presenterW

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.VehicleDetectionAdapter
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.IVehicleDetection
import car.wuba.saas.stock.model.GalleryDataBean
import car.wuba.saas.stock.model.VehicleDetectionBean
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.ui.dialogs.AlertBaseDialog
import car.wuba.saas.ui.dialogs.parts.GeneralDialog

import com.dortefen.android.library.common.json.JsonParser
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback

import okhttp3.Request

class VehicleDetectionPresenter(val mActivity: BaseActivity<*, *>) : BasePresenter<IVehicleDetection>() {

    /**
     * Set in init; getData and getSaveParams read it, so init must run before either, or lateinit
     * throws.
     */
    private lateinit var infoId: String

    private val mAdapter: VehicleDetectionAdapter = VehicleDetectionAdapter()

    /**
     * Marks unsaved edits; handleReturnClick asks for confirmation only when this is true, and
     * nothing here sets it back to false.
     */
    private var mChangeFlag: Boolean = false
    /**
     * Becomes true once the first query finishes, on success or error. Until then the radio and
     * text listeners ignore changes, so filling the view in backfillView does not count as an
     * edit.
     */
    private var mBackfillFlag: Boolean = false

    fun init(intent: Intent) {
        // The !! throws NullPointerException when the intent has no infoId extra.
        infoId = intent.getStringExtra("infoId")!!

        mAdapter.setOnItemClickListener(getItemClickListener())
        view.bindAdapter(mAdapter)

        // Runs after the adapter is bound, so pictures from the response land in the adapter the
        // view already shows.
        getData()
    }

    /**
     * Only the back and save ids are handled; clicks on any other view do nothing.
     */
    fun getClickListener(): (View) -> Unit = {
        var view = `it`
        when (view.id) {
            R.id.header_back_button -> handleReturnClick()
            R.id.btn_save -> handleSaveClick()
        }
    }

    fun getCheckedChangeListener(): (RadioGroup, Int) -> Unit = { _, _ ->
        run {
            // Uses the same gate as the text watcher, so the save button stays as it is until the
            // first query has finished.
            if (mBackfillFlag) {
                view.setSaveEnabled(true)
                mChangeFlag = true
            }
        }
    }

    fun getTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (mBackfillFlag) {
                    view.setSaveEnabled(true)
                    mChangeFlag = true
                }
            }

        }
    }

    private fun getItemClickListener(): VehicleDetectionAdapter.OnRecyclerViewItemClickListener {
        return object : VehicleDetectionAdapter.OnRecyclerViewItemClickListener {
            override fun onItemImageClick(data: MutableList<VehicleDetectionBean.DetectionImageBean>, position: Int) {
                // Null display paths are dropped before the preview opens at the tapped position.
                val pathList = data.mapNotNullTo(ArrayList<String>()) { it.displayPath }
                RouterJumpHelper.jump2PicPreview(pathList, position)
            }

            override fun onItemAddClick(data: MutableList<VehicleDetectionBean.DetectionImageBean>) {
                // The current images go to the gallery as JSON with a limit of 16, built by
                // convertDataToGallery.
                RouterJumpHelper.jump2Gallery(convertDataToGallery(data))
            }
        }
    }

    /**
     * requestCode and resultCode are not checked; only a null intent is ignored. Any returned list
     * replaces the adapter data and counts as an edit, even before the first query has finished.
     */
    fun onGalleryResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        if (intent == null) {
            return
        }

        view.setSaveEnabled(true)
        mChangeFlag = true
        val galleryData = intent.getStringExtra("galleryData")
        mAdapter.updateData(convertGalleryToData(JsonParser.parseToArray(galleryData, GalleryDataBean.ImageData::class.java)))
    }

    fun handleReturnClick() {
        // With no edits the activity simply finishes; otherwise the user picks between discarding
        // and saving.
        if (mChangeFlag) {
            val alertDialog = GeneralDialog(mActivity)
            alertDialog.setTitle(mActivity.getString(R.string.stock_publish_dialog_alert))
            alertDialog.setContent(SpannableString(mActivity.getString(R.string.stock_abandon_save_query)))
            alertDialog.setNegativeButton(mActivity.getString(R.string.stock_abandon), object : AlertBaseDialog.OnDialogClickListener {
                override fun onDialogClick(dialog: Dialog, view: View) {
                    dialog.dismiss()
                    mActivity.finish()
                }

            })
            alertDialog.setPositiveButton(mActivity.getString(R.string.stock_save), object : AlertBaseDialog.OnDialogClickListener {
                override fun onDialogClick(dialog: Dialog, view: View) {
                    dialog.dismiss()
                    // handleSaveClick finishes the activity only on success, so after a failed
                    // save the screen stays open with its edits.
                    handleSaveClick()
                }

            })
            alertDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
            alertDialog.show()
        } else {
            mActivity.finish()
        }
    }

    private fun handleSaveClick() {
        // The analytics event is sent before the request, so it is logged whether or not the save
        // succeeds.
        handleStatisticalPoint()
        CarHttpClient.getInstance().post(ConfigUrl.VEHICLE_DETECTION_ADD_URL, getSaveParams(), object : JsonCallback<BaseResult>() {
            override fun onError(code: Int, e: Exception?) {
                view.setLoading(false)
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
            }

            override fun onResponse(result: BaseResult?) {
                view.setLoading(false)
                // A respCode of 0 means success; a null result or any other code shows the server
                // errMsg, which may itself be null.
                if (result != null && result.respCode == 0) {
                    view.showSuccessMsg(BaseApp.getInstance().getString(R.string.stock_save_success))
                    mActivity.finish()
                } else {
                    view.showErrorMsg(result?.errMsg)
                }
            }

            override fun onBefore(request: Request?) {
                super.onBefore(request)
                view.setLoading(true)
            }
        })
    }

    private fun handleStatisticalPoint() {
        val params = mutableMapOf<String, String>()
        // Three labels are recorded: whether the check state is "1", whether the remark is empty,
        // and whether any image has a network path.
        params["是否检测"] = if (view.getCheckState() == "1") "已检测" else "未检测"
        params["是否有文字信息"] = if (view.getRemark().isEmpty()) "无" else "有"
        params["是否有图片"] = if (convertDataToPic(mAdapter.mData).isEmpty()) "无" else "有"

        AnalyticsAgent.getInstance().onEvent(mActivity, "kcglcardetailcartest", params)
    }

    private fun getSaveParams(): Map<String, String> {
        // pic leaves out images that have only a local path, because convertDataToPic skips null
        // network paths.
        return mapOf(
                Pair("infoId", infoId),
                Pair("pic", convertDataToPic(mAdapter.mData)),
                Pair("remark", view.getRemark()),
                Pair("checkState", view.getCheckState())
        )
    }

    private fun getData() {
        CarHttpClient.getInstance().get(ConfigUrl.VEHICLE_DETECTION_QUERY_URL, mapOf(Pair("infoId", infoId)), object : JsonCallback<VehicleDetectionBean.DetectionResponseBean>() {
            override fun onError(code: Int, e: Exception?) {
                view.setLoading(false)
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                // The flag is set on error too, so the user can still edit an empty form and save
                // it.
                mBackfillFlag = true
            }

            override fun onResponse(bean: VehicleDetectionBean.DetectionResponseBean?) {
                // On a failed response the view is not filled, but the flag below is still set.
                if (bean == null || bean.respCode != 0) {
                    view.showErrorMsg(bean?.errMsg)
                } else {
                    if (bean.respData != null) {
                        view.backfillView(bean.respData!!)
                        // Adapter data is replaced only when the response has a pic string;
                        // otherwise it stays as it was.
                        if (bean.respData?.pic != null) {
                            mAdapter.updateData(convertPicToData(bean.respData?.pic))
                        }
                    }
                }
                mBackfillFlag = true
                view.setLoading(false)
            }

            override fun onBefore(request: Request?) {
                super.onBefore(request)
                view.setLoading(true)
            }
        })
    }

    /**
     * 网络图片地址list转为上传格式
     */
    private fun convertDataToPic(list: MutableList<VehicleDetectionBean.DetectionImageBean>): String {
        val stringBuilder = StringBuilder()
        // Example: network paths "a", null, "b" build "a|b|", and dropping the last character
        // gives "a|b". An empty list, or one where all paths are null, returns an empty string.
        list.mapNotNull { it.networkPath }.forEach {
            stringBuilder.append(it)
            stringBuilder.append("|")
        }
        // Once any path has been appended the builder ends with a separator, which is then
        // removed.
        return if (stringBuilder.contains("|")) {
            stringBuilder.dropLast(1).toString()
        } else {
            stringBuilder.toString()
        }
    }

    /**
     * 网络图片地址list转为List<DetectionImageBean>
     */
    private fun convertPicToData(imgList: String?): MutableList<VehicleDetectionBean.DetectionImageBean> {
        val list = mutableListOf<VehicleDetectionBean.DetectionImageBean>()

        // Null or empty input gives an empty list; otherwise "a|b" becomes two beans with network
        // paths "a" and "b" and no local path.
        if (imgList == null || imgList.isEmpty()){
            return list
        }

        val split = imgList.split("|")
        split.forEach { str ->
            list.add(VehicleDetectionBean.DetectionImageBean(str, null))
        }
        return list
    }

    /**
     * 将本页面数据转为选择图片跳转所需数据
     */
    private fun convertDataToGallery(list: MutableList<VehicleDetectionBean.DetectionImageBean>): String {
        val galleryDataBean = GalleryDataBean()
        val imgList = mutableListOf<GalleryDataBean.ImageData>()
        // The gallery is told to allow at most 16 images.
        galleryDataBean.setMaxNum(16)
        galleryDataBean.setImageData(imgList)

        list.forEach { bean ->
            val imgData = GalleryDataBean.ImageData()
            // Both paths are copied, so images that exist only locally still reach the gallery.
            imgData.setLocalPath(bean.localPath)
            imgData.setNetworkPath(bean.networkPath)
            imgList.add(imgData)
        }

        return JsonParser.parseToJson(galleryDataBean)
    }

    /**
     * 选择图片页面返回数据转为本页面展示需要的数据
     */
    private fun convertGalleryToData(list: List<GalleryDataBean.ImageData>): MutableList<VehicleDetectionBean.DetectionImageBean> {
        val imgList = mutableListOf<VehicleDetectionBean.DetectionImageBean>()

        list.forEach {
            // Both paths from the gallery result are kept, so local-only picks stay in the adapter
            // but are left out of the saved pic string.
            val imgData = VehicleDetectionBean.DetectionImageBean(it.networkPath, it.localPath)
            imgList.add(imgData)
        }

        return imgList
    }

    /**
     * Both lifecycle overrides only pass through to the BasePresenter.
     */
    override fun onAttachView(detection: IVehicleDetection?) {
        super.onAttachView(detection)
    }

    override fun detachView() {
        super.detachView()
    }


}
