/*
 * Sets up a photo-capture screen. initView binds the layout's views, then handleIntent reads the
 * incoming picture list and flow settings from the bundle and builds one slot per camera template
 * type. A type gets a copy of each incoming picture of that type, or one empty placeholder when
 * there is none, and the sorted slots are appended to mPicItems. initView has to run first, since
 * handleIntent writes to the lateinit count views.
 */
package car.wuba.saas.media.publish.presenter

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.media.R
import car.wuba.saas.media.publish.adapter.CarPublishCameraRcyAdapter
import car.wuba.saas.media.publish.edit.IPicEditView
import car.wuba.saas.media.publish.edit.PicEditController
import car.wuba.saas.media.publish.edit.PicEditDataManager
import car.wuba.saas.media.publish.model.CameraTemplateNewMode
import car.wuba.saas.media.publish.model.CarPicItem
import car.wuba.saas.media.publish.model.PicItem
import car.wuba.saas.media.publish.utils.AlbumUtils
import car.wuba.saas.media.publish.view.AspectFrameLayout
import car.wuba.saas.media.publish.view.CarCoverView
import java.util.WeakHashMap

class CapturePresenter : BasePresenter<CaptureView>(), IPicEditView, View.OnClickListener {

    private lateinit var previewContain: AspectFrameLayout
    private lateinit var previewView: SurfaceView
    private lateinit var ivPicView: ImageView
    private lateinit var gallery: RecyclerView
    private lateinit var backBtn: ImageView
    private lateinit var flashBtn: ImageView
    private lateinit var capture: ImageView
    private lateinit var selectCnt: TextView
    private lateinit var maxCnt: TextView
    private lateinit var finish: Button
    /**
     * These are the incoming pictures from the bundle; if the bundle lacks them, handleIntent
     * closes the activity and builds no slots.
     */
    private var mAllPicList: ArrayList<PicItem>? = null
    private var mAdapter: CarPublishCameraRcyAdapter? = null

    private lateinit var mCoverView: CarCoverView
    /**
     * This is the slot index to scroll to first: the placeholder whose position equals
     * reUploadPosition, or else the first placeholder; mHasInitScrollToIndex records that an index
     * has been chosen.
     */
    private var mInitScrollToIndex = 0
    private var mIsCoverShow: Boolean = false
    private var editFrom: String? = null
    private var reUploadPosition: String? = null
    private lateinit var mPicEditCtrl: PicEditController
    private var mHasInitScrollToIndex: Boolean = false
    var mWeakBitmapMap = WeakHashMap<String, Bitmap>()

    private var maxImageSize = 0

    /**
     * 是否是发布页进入
     */
    private var isPublish: Boolean = false

    private lateinit var zhedangIv: ImageView
    private lateinit var zhedangTv: TextView


    /**
     * Neither slot list is cleared before it is filled, so a second handleIntent call appends a
     * second set of slots to both.
     */
    private var mPicModeItems: ArrayList<CarPicItem> = ArrayList()
    private val mPicItems: ArrayList<CarPicItem> = ArrayList()

    fun initView(view: View) {
        previewContain = view.findViewById(R.id.preview_contain) as AspectFrameLayout
        previewView = view.findViewById(R.id.preview_view) as SurfaceView
        ivPicView = view.findViewById(R.id.iv_pic_view) as ImageView
        gallery = view.findViewById(R.id.gallery) as RecyclerView
        backBtn = view.findViewById(R.id.back_btn) as ImageView
        flashBtn = view.findViewById(R.id.flash_btn) as ImageView
        capture = view.findViewById(R.id.capture) as ImageView
        selectCnt = view.findViewById(R.id.select_cnt) as TextView
        maxCnt = view.findViewById(R.id.max_cnt) as TextView
        finish = view.findViewById(R.id.finish) as Button
        zhedangIv = view.findViewById(R.id.zhedang_iv) as ImageView
        zhedangTv = view.findViewById(R.id.zhedang_tv) as TextView
    }

    /**
     * A null bundle skips all reading; getPicModItems then builds only the empty template
     * slots.
     */
    fun handleIntent(bundle: Bundle?) {
        bundle?.let {
            // The cast is unchecked; a missing key gives null, which the check below handles.
            mAllPicList = bundle.getSerializable("extra_camera_album_path") as ArrayList<PicItem>?
            isPublish = bundle.getBoolean("is_pubish", false)
            // finish() only asks the activity to close, so the method returns here as well.
            if (mAllPicList == null) {
                view.ac?.finish()
                return
            }
            val getPicFlowInfo = AlbumUtils.parsePicFlowData(it)
            val publishMode = getPicFlowInfo.getExtras().getString("publishMode")
            val templateMode = getPicFlowInfo.getExtras().getString("templateMode")
            maxImageSize = getPicFlowInfo.getMaxImageSize()
            // With a maximum of 9 this shows "/9", while selectCnt shows how many pictures came
            // in, such as "3".
            maxCnt.setText("/" + maxImageSize)
            selectCnt.setText(mAllPicList?.size.toString())
            val editFrom = bundle.getString("edit_from")
            this.editFrom = editFrom
            // This is read before getPicModItems runs below, which compares each placeholder's
            // position against this value.
            reUploadPosition = bundle.getString("reuploadPosition")
        }
        // This also runs for a null bundle, where the empty picture list gives one placeholder per
        // template type.
        getPicModItems()
        mPicItems.addAll(mPicModeItems)
    }

    /**
     * Builds the edit controller with this presenter as its IPicEditView, and a cover view that
     * fills its parent (-1 is MATCH_PARENT) whose cancel, rotate and logo buttons report to
     * onClick.
     */
    private fun initCoverView() {
        mPicEditCtrl = PicEditController(PicEditDataManager(), this)
        mCoverView = CarCoverView(view.ac)
        mCoverView.setLayoutParams(LinearLayout.LayoutParams(-1, -1))
        mCoverView.findViewById<View>(R.id.cancel).setOnClickListener(this)
        mCoverView.findViewById<View>(R.id.rotate).setOnClickListener(this)
        mCoverView.findViewById<View>(R.id.logo).setOnClickListener(this)
    }

    private fun getPicModItems() {
        val cameraTemplateModes = CameraTemplateNewMode.values()
        // Visits every template constant but the last: with five constants, indexes 0 to 3 are
        // used.
        for (index in 0 until cameraTemplateModes.size - 1) {
            val enum = cameraTemplateModes[index]
            var hasData = false
            //存在数据的
            for (carPicItem in mAllPicList.orEmpty()) {
                // TextUtils.equals treats two nulls as equal, and each matching picture adds its
                // own slot, so two pictures of one type give two slots.
                if (TextUtils.equals(enum.value, carPicItem.type)) {
                    val item = CarPicItem(carPicItem.path, 1)
                    item.path = carPicItem.path
                    item.position = carPicItem.position
                    item.serverPath = carPicItem.serverPath
                    item.processStatus = carPicItem.processStatus
                    mPicModeItems.add(item)
                    hasData = true
                }
            }
            //未拍摄的类型
            if (!hasData) {
                // The placeholder has an empty path and carries the template constant, its index,
                // and its value as position.
                val item = CarPicItem("", 1)
                item.templateNewMode = enum
                item.index = item.templateNewMode.index
                item.position = item.templateNewMode.value
                // A reupload match always wins; otherwise only the first placeholder is taken.
                // With placeholders at 2 and 4 and reUploadPosition equal to the value at 4, index
                // 2 is chosen first and then replaced by 4; with no match it stays 2.
                if ((item.position == reUploadPosition)) {
                    mInitScrollToIndex = index
                    mHasInitScrollToIndex = true
                } else if (mInitScrollToIndex == 0 && !mHasInitScrollToIndex) {
                    mInitScrollToIndex = index
                    mHasInitScrollToIndex = true
                }
                mPicModeItems.add(item)
            }
        }

        // sort() needs CarPicItem to be Comparable, so the final slot order comes from its
        // compareTo, not from loop order.
        mPicModeItems.sort()
    }

    fun switchToLandscape() {

    }

    fun switchToPortrait() {

    }

    override fun onClick(v: View) {

    }

    override fun showCropView() {

    }

    override fun showRotateView() {

    }

    override fun showMasaicView() {

    }

    override fun onConfirmCrop() {

    }

    override fun onConfirmMasaic() {

    }

    override fun onConfirmEdited(path: String?) {

    }

    override fun rotate() {

    }

    override fun onSetAsCover(path: String?) {

    }


}
