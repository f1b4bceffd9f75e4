/*
 * Lets the user place and drag one anchor in a GL preview of an interior photo and stores its 3D
 * position in the activity-scoped AnchorCreateViewModel. Once fetchCaptureInfo returns, the
 * preview gets the photo, the calibration for the current page index and the view model's center,
 * and any stored point is redrawn. Tapping empty space while no anchor exists unprojects the touch
 * into a Position3D and stores it. Pressing an existing anchor drags it until release, and Save
 * switches the mode to EditInfo.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.opengl.InnerGLPreView
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class InnerCreateMarkFragment : Fragment() {

    private val viewModel: AnchorCreateViewModel by createViewModelLazy(
        AnchorCreateViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private lateinit var mGlPreview: InnerGLPreView
    private lateinit var toastTv: TextView
    private lateinit var saveBtn: Button
    /**
     * Loaded on first use, inside the fetchCaptureInfo callback. A null image path throws there.
     */
    private val anchorBitmap by lazy { InnerPointHelper.loadPhoto(viewModel.imagePath!!) }

    companion object {
        @JvmStatic
        fun newInstance() = InnerCreateMarkFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_anchor_create_mark_inner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGlPreview = view.findViewById(R.id.vr_car_anchor_create_mark_inner_iv)!!
        toastTv = view.findViewById<TextView>(R.id.vr_car_anchor_create_mark_inner_tv)!!
        saveBtn = view.findViewById<Button>(R.id.vr_car_anchor_create_mark_inner_ok)!!

        setupGestureListener()

        saveBtn.setOnClickListener {
            // Saving only switches the mode, because the point was already stored in the view
            // model when the anchor was placed.
            viewModel.editModeLive.value = AnchorCreateViewModel.EditMode.EditInfo
        }

        viewModel.fetchCaptureInfo {
            //设置图片
            val calibrationFactor = it.inner[viewModel.pageIndex].calibration
            mGlPreview.setPicture(anchorBitmap, calibrationFactor, viewModel.center)
            // Runs after setPicture, so a point stored on an earlier visit is drawn on the new
            // picture.
            applyCurrentAnchor()
        }
    }

    // 点击事件
    private fun setupGestureListener() {
        // 当前拖动中的锚点
        var anchor: Anchor? = null
        mGlPreview.setGestureListener { action, render, x, y ->
            when (action) {
                InnerGLPreView.TouchEventType.DOWN -> {
                    mGlPreview.queueEvent {
                        anchor = mGlPreview.findAnchorAt(x, y)
                        if (anchor != null) {// down事件开始时找到了点
                            // Suspends the preview's own move handling, so the following MOVE
                            // events drag the anchor instead.
                            mGlPreview.interruptMove(true)
                        } else {
                            // Only one anchor can be placed this way. A tap away from it is
                            // ignored once the preview already holds an anchor.
                            if (mGlPreview.getAnchors().isEmpty()) {
                                val pointList = render.unprojectPoint(x, y)
                                // Moves back to the main thread, because applyCurrentAnchor
                                // changes views.
                                MainScope().launch {//开一个协程, 执行设置锚点的流程
                                    viewModel.point = Position3D(pointList[0],pointList[1],pointList[2])
                                    applyCurrentAnchor()
                                }
                            }
                        }
                    }
                }
                InnerGLPreView.TouchEventType.MOVE -> {
                    anchor?.let {
                        // The dragged anchor's position is overwritten in place with the
                        // unprojected x, y, z. The one-item list is then set again to redraw it.
                        val pointList = render.unprojectPoint(x, y)
                        val position = it.position
                        position.setX(pointList[0])
                        position.setY(pointList[1])
                        position.z = pointList[2]
                        mGlPreview.setAnchors(arrayListOf(it))
                    }
                }
                else -> {//MotionEvent.ACTION_UP & MotionEvent.ACTION_CANCEL
                    // Any other action ends the drag and gives move handling back to the view,
                    // queued behind any pending hit test so it runs after it.
                    mGlPreview.queueEvent {
                        mGlPreview.interruptMove(false)
                        anchor = null
                    }
                }
            }
        }
    }

    /**
     * 当前锚点可用  激活保存按钮
     */
    private fun applyCurrentAnchor() {
        // Does nothing while no point is stored, so the toast and the save button keep their
        // state.
        viewModel.point?.let {
            toastTv.visibility = View.GONE

            saveBtn.isEnabled = true
            saveBtn.setTextColor(resources.getColor(R.color.white))
            saveBtn.background = resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)

            // The cast assumes the stored anchor point is a Position3D, as the tap handler
            // stores it; any other type would throw.
            val anchor = Anchor(viewModel.anchorName ?: "", it as Position3D, R.mipmap.vr_car_img_focus)
            mGlPreview.setAnchors(arrayListOf(anchor))
        }
    }
}
