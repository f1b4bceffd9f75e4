/*
 * Holds the editing state for creating or editing one capture anchor: its type, name, position,
 * image and thumbnail, and publishes the current edit mode and whether the anchor is complete
 * through LiveData. setupAnchor must run first, because it fixes carId and anchorId, which the
 * image paths, thumbnail creation and saving all depend on. With an existing anchorId, it loads
 * the stored record and remembers its image as previousImageId. createThumbnail writes a small
 * JPEG for a picked image, and saveAnchor stores the anchor as JSON. Whichever image is not kept
 * is deleted, by saveAnchor or deleteReplacedImage.
 */
package com.dortefen.vrcar.capture.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.database.PointEntity
import com.dortefen.vrcar.capture.geometry.FloatPoint
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.geometry.toPlanarPointRecord
import com.dortefen.vrcar.capture.geometry.toPointRecord
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

//region class AnchorCreateViewModel
class AnchorCreateViewModel : ViewModel() {
    var anchorType: String? = null // inner, outer
    var anchorName: String? = null // anchor name
    var carId: String? = null
    lateinit var anchorId: String
    private var captureInfo: CarCaptureInfo? = null
    var imagePath: String? = null
        private set
    var point: FloatPoint? = null
    var imageId: String? = null // image id
    private var previousImageId: String? = null // previous image id
    var thumbnail: String? = null
    var pageIndex: Int = 0
        private set
    var center: FloatArray? = null
    val editModeLive = MutableLiveData<EditMode>()
    enum class EditMode {
        EditAnchor, // edit anchor position,name
        EditInfo, // edit image and info
        EditPicture, // edit image
    }

    // the final edit modified timestamp
    var timestamp: Long = System.currentTimeMillis()

    // the anchor is valid when the anchor has a position, name, and image
    val validLive = MediatorLiveData<Boolean>()

    /**
     * At construction point, name, image and thumbnail are all null, so validLive starts as false.
     */
    init {
        updateValidity()
    }

    /**
     * Clears the picked image so the anchor counts as incomplete until a new thumbnail is created.
     */
    fun resetEditState() {
        imageId = null
        thumbnail = null
        validLive.value = false
    }

    // discards the newly picked image when it differs from the one loaded for editing
    fun deleteReplacedImage() {
        // previousImageId is only set when setupAnchor loaded an existing anchor, so for a new
        // anchor nothing is deleted here.
        if (previousImageId != null) {
            if (previousImageId != imageId) {
                viewModelScope.launch {
                    val context = CaptureRegistry.instance.appContext ?: return@launch
                    File(CapturePaths.getImagePath(context, carId!!, anchorId, imageId!!)).delete()
                    File(CapturePaths.getThumbnailPath(context, carId!!, anchorId, imageId!!)).delete()
                }
            }
        }
    }

    /**
     * The first successful load is cached, so later calls run the callback synchronously. If no
     * app context is available or the repository returns null, the callback is never called.
     */
    fun fetchCaptureInfo(callBack: (CarCaptureInfo) -> Unit) {
        if (captureInfo != null) {
            callBack.invoke(captureInfo!!)
        } else {
            viewModelScope.launch {
                val context = CaptureRegistry.instance.appContext ?: return@launch
                captureInfo = CarCaptureRepository.getCaptureInfo(context, carId!!)
                captureInfo?.let { callBack.invoke(it) }
            }
        }
    }

    /**
     * Sets validLive from the four required fields and returns the value it just set, so callers
     * can check completeness without observing.
     */
    fun updateValidity(): Boolean {
        validLive.value =  point != null && !anchorName.isNullOrEmpty() && imageId != null && thumbnail != null
        return validLive.value == true
    }

    fun createThumbnail(imageId: String) {
        viewModelScope.launch {
            val context = CaptureRegistry.instance.appContext ?: return@launch
            // The first decode only reads the image size; the second decode uses it to pick a
            // sample size, so the full image is never loaded.
            val option = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val selectImagePath = CapturePaths.getImagePath(
                context,
                carId!!,
                anchorId,
                imageId
            )
            BitmapFactory.decodeFile(selectImagePath, option)
            // Aims for a width near 200 pixels, for example 4000 / 200 = 20. Images narrower than
            // 100 pixels give 0, which BitmapFactory treats as 1.
            val rate = (option.outWidth / 200f).roundToInt()
            option.inJustDecodeBounds = false
            option.inSampleSize = rate
            val bitmap = BitmapFactory.decodeFile(selectImagePath, option)
            val thumbnailPath = CapturePaths.getThumbnailPath(
                context,
                carId!!,
                anchorId,
                imageId
            )
            // The stream is flushed and closed here, so the file handle is released even on error.
            val out = FileOutputStream(thumbnailPath)
            out.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
            bitmap.recycle()
            // imageId and thumbnail are set only after the thumbnail file is written, so a failed
            // write leaves the previous selection in place.
            this@AnchorCreateViewModel.imageId = imageId
            thumbnail = "thumb_${imageId}"
            editModeLive.value = EditMode.EditInfo
        }
    }

    /**
     * pageIndex arrives as text and is parsed with toInt, which throws if it is not numeric. A
     * null anchorId means a new anchor is being created.
     */
    fun setupAnchor(
        type: String,
        pageIndex: String,
        imagePath: String,
        id: String,
        anchorId: String?,
        center: FloatArray
    ) {
        this.anchorType = type
        this.pageIndex = pageIndex.toInt()
        this.imagePath = imagePath
        this.carId = id
        if (anchorId != null) {
            this.anchorId = anchorId
            viewModelScope.launch {
                val context = CaptureRegistry.instance.appContext ?: return@launch
                // Every emission that has records reapplies the first record to the fields and
                // switches to EditInfo, not only the first load.
                CarCaptureRepository.observeByCarId(context, anchorId).collect { records ->
                    if (records.isNotEmpty()) {
                        val entity = records[0]
                        val record =
                            if (entity.pointType == "outer") entity.toPlanarPointRecord() else entity.toPointRecord()
                        this@AnchorCreateViewModel.anchorType = entity.pointType
                        this@AnchorCreateViewModel.carId = record.carId
                        this@AnchorCreateViewModel.point = record.positionObj
                        this@AnchorCreateViewModel.anchorName = record.anchorName
                        this@AnchorCreateViewModel.imageId = record.contentObj.pictures[0]
                        this@AnchorCreateViewModel.previousImageId = this@AnchorCreateViewModel.imageId
                        this@AnchorCreateViewModel.thumbnail = record.contentObj.thumbnail
                        this@AnchorCreateViewModel.timestamp = record.timestamp
                        updateValidity()
                        editModeLive.value = EditMode.EditInfo
                        // For inner anchors the stored 3D position becomes the center, with 0 as
                        // the fourth component.
                        if (record.pointType == "inner") {
                            val position = record.positionObj  as Position3D
                            this@AnchorCreateViewModel.center =
                                floatArrayOf(position.x, position.y, position.z,0f)
                        }
                    }
                }
            }
        } else {
            // A new id joins the type and the construction-time timestamp, for example "inner_"
            // followed by those milliseconds.
            this.anchorId = "${anchorType}_$timestamp"
            this.center = center
            editModeLive.value = EditMode.EditAnchor
        }
    }

    /**
     * Expects point, anchorName, anchorType, carId and imageId to be set, as updateValidity
     * checks. The !! calls throw if they are missing.
     */
    suspend fun saveAnchor() {
        val context = CaptureRegistry.instance.appContext ?: return
        val positionJson = JSONObject().apply {
            put("x", point!!.x)
            put("y", point!!.y)
            // Only inner anchors store z, and the cast assumes that an inner point is a
            // Position3D.
            if (anchorType == "inner") {
                put("z", (point as Position3D).z)
            }
        }.toString()
        val picture = arrayListOf(imageId)
        val pictureJsonArray = JSONArray(picture)
        val contentJson = JSONObject().apply {
            put("tag", "")
            put("desc", "")
            put("subTitle", SimpleDateFormat("yyyy年MM月dd日").format(Date()))
            put("showType", 1)
            put("pictures", pictureJsonArray)
            put("thumbnail", thumbnail)
        }.toString()
        // The arguments are positional and must follow PointEntity's constructor order.
        val entity = PointEntity(
            anchorId,
            carId!!,
            pageIndex,
            positionJson,
            anchorType!!,
            2,
            anchorName!!,
            contentJson,
            timestamp
        )
        // The old image files are removed only after the new record is inserted, so a failed
        // insert leaves the previous picture in place.
        CarCaptureRepository.insertRecord(context, entity)
        // delete the previous image
        if (previousImageId != null && previousImageId != imageId) {
            File(CapturePaths.getImagePath(context, carId!!, anchorId, previousImageId!!)).delete()
            File(CapturePaths.getThumbnailPath(context, carId!!, anchorId, previousImageId!!)).delete()
        }
    }
}
//endregion
