/*
 * Shows a live camera preview for taking one anchor photo, then shows the captured image with
 * retake and save controls. A tap on the take-picture button shows a cover view, builds a jpg file
 * in the anchor directory named by the fragment's timestamp, and passes it to the presenter. The
 * fragment hands itself to CameraPresenter and implements CameraCallback, whose three methods
 * below drive the rest of the flow. The capturing flag blocks further shots until onPhotoSaved or
 * onCameraError clears it. The activity-scoped view model supplies the car and anchor ids and
 * receives the timestamp when the user saves.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.outer.core.CameraCallback
import com.dortefen.vrcar.capture.outer.core.CameraPoseHolder
import com.dortefen.vrcar.capture.outer.core.CameraPresenter
import com.dortefen.vrcar.capture.outer.core.PhotoSaver
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DisplayUtils
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//显示和保存Anchor的页面
class AnchorCreateImageFragment : Fragment(), CameraCallback {

    private lateinit var previewView: PreviewView
    private lateinit var takePictureButton: ImageButton
    private lateinit var retakeButton: Button
    private lateinit var saveButton: Button
    private lateinit var showView: ImageView
    private lateinit var coverView: View
    /**
     * Set by a take-picture tap and cleared only in onPhotoSaved or onCameraError, so taps in
     * between are ignored.
     */
    private var capturing = false //是否正在拍照

    private val tag = "AnchorCreateImageFragment"

    private val viewModel: AnchorCreateViewModel by activityViewModels()
    //图片文件名及保存时使用的时间戳
    private val timestamp: String by lazy {
        // Evaluated once, on first access. Every shot this fragment instance takes, retakes
        // included, and the thumbnail request therefore share one timestamp and one file name.
        System.currentTimeMillis().toString()
    }

    //相机控制辅助类
    private val presenter: CameraPresenter by lazy {
        // Created on first use, which is the initialize call scheduled in onViewCreated.
        CameraPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_anchor_create_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewView = view.findViewById(R.id.vr_car_anchor_los_preview_view)!!
        takePictureButton = view.findViewById(R.id.vr_car_anchor_btn_ctl_take_picture)!!
        showView = view.findViewById(R.id.vr_car_anchor_los_show_view)!!
        retakeButton = view.findViewById(R.id.vr_car_anchor_los_retake_pic)!!
        saveButton = view.findViewById(R.id.vr_car_anchor_los_ok)!!
        coverView = view.findViewById(R.id.vr_car_anchor_los_preview_view_cover)!!

        takePictureButton.setOnClickListener {
            if (capturing) {
                return@setOnClickListener
            }
            capturing = true
            savePhoto()
        }

        // Retake only switches the views back to the preview state and leaves the written file
        // alone; the next shot reuses the same timestamp name.
        retakeButton.setOnClickListener {
            previewView.isVisible = true
            takePictureButton.isVisible = true

            showView.isVisible = false
            retakeButton.isVisible = false
            saveButton.isVisible = false
        }

        saveButton.setOnClickListener {
            // This button becomes visible only in onPhotoSaved, so the photo has already been
            // written when the timestamp is handed to the view model.
            viewModel.createThumbnail(timestamp)
        }

        with(DisplayUtils) {
            // Initialization goes through DisplayUtils.launchDelayed with a zero delay instead of
            // a direct call. Its result arrives in onCameraInitFinished, which binds the preview.
            launchDelayed(0L) {
                presenter.initialize(requireContext())
            }
        }
    }

    private fun savePhoto() {
        // The cover stays up until onPhotoSaved or onCameraError hides it.
        coverView.isVisible = true

        // The capture (car) id must already be set; !! throws if it is null.
        val anchorImageDir =
            CapturePaths.getAnchorDirectory(
                requireContext(),
                viewModel.carId!!,
                viewModel.anchorId
            )
        val file = PhotoSaver.instance.namedJpgFile(anchorImageDir, timestamp)
        presenter.takePicture(file)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            AnchorCreateImageFragment()
    }

    override fun onCameraInitFinished(success: Boolean, camera2Plus: Boolean) {
        if (success) {
            CarLog.debug(tag, "Camera init finished, bind preview")
            // The preview is bound only after a successful init; on failure the user sees a toast
            // and no preview.
            presenter.bindPreview(this, previewView)
        } else {
            CarLog.debug(tag, "Camera init failed!")
            Toast.makeText(
                context,
                R.string.vr_car_camera_init_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    override fun onPhotoSaved(saveUri: Uri, poseHolder: CameraPoseHolder?) {
        // Runs on the main thread through lifecycleScope, so view updates do not depend on which
        // thread delivers the callback. The block is cancelled if the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            capturing = false
            //显示图片
            previewView.isVisible = false
            takePictureButton.isVisible = false

            val opts = BitmapFactory.Options()
            // inSampleSize 4 shrinks each dimension by four, so a 4000x3000 photo decodes to
            // 1000x750, one sixteenth of the pixels.
            opts.inSampleSize = 4 //缩小为原来的 1/4
            showView.isVisible = true
            retakeButton.isVisible = true
            saveButton.isVisible = true
            // The path is built from the same car id, anchor id and timestamp used for the
            // capture. decodeFile returns null when the file cannot be decoded, and in that case
            // the view keeps its previous bitmap.
            val bitmap = BitmapFactory.decodeFile(
                CapturePaths.getImagePath(
                    requireContext(),
                    viewModel.carId!!,
                    viewModel.anchorId,
                    timestamp
                ), opts
            )
            bitmap?.let {
                showView.setImageBitmap(it)
            }
            coverView.isVisible = false
        }
    }

    override fun onCameraError(error: String) {
        // Only the busy flag and the cover are reset; the preview stays visible, so the user can
        // tap again.
        capturing = false
        coverView.isVisible = false
    }
}
