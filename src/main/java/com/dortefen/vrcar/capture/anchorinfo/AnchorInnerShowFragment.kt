/*
 * Shows an inner-link point as a GL preview with its anchors, and lets the user pick an anchor or
 * request a new one. A DOWN touch is handed to innerPreview.queueEvent, where pickAt hit-tests it
 * and then, in a main-scope coroutine, selects the matching child item or steps back in the
 * ViewModel. The ViewModel's selected-item LiveData drives onAnchorSelected, which reloads the
 * photo and anchors or only the anchors, then relabels the add button. The add button stores the
 * current pose in the shared ViewModel and bumps its click count, at most once per second.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.gledit.TripodCover
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.opengl.InnerGLPreView
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel.AnchorMenuItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 内链窗口地图展示
 */
class AnchorInnerShowFragment:Fragment() {
    private val tag = "AnchorInnerShowFragment"

    /*activity级别的VideModel*/
    private val viewModel by activityViewModels<AnchorViewModel>()

    /**
     * Both lateinit views are assigned in onViewCreated before the selection observer is
     * registered, so onAnchorSelected never sees them uninitialised.
     */
    private lateinit var innerPreview:InnerGLPreView
    private lateinit var addButton:Button

    // 上次点击时间，用于1秒防抖
    private var lastClickTime = 0L

    //  当前的内链锚点
    private var currentAnchor: AnchorMenuItem? = null

    companion object {
        @JvmStatic
        fun create2(): AnchorInnerShowFragment {
            return AnchorInnerShowFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_anchor_inner_show, container, false)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorPreview = view.findViewById<InnerGLPreView>(R.id.vr_car_anchor_inner_show_preview)!!
        this.innerPreview = anchorPreview
        // Scaling is turned off, so only the listener below reacts to touches.
        this.innerPreview.setIsSupportScale(false)
        val addButton = view.findViewById<Button>(R.id.vr_car_anchor_inner_add)!!
        this.addButton = addButton
        addButton.setOnClickListener {
            onAddClicked()
        }

        //预览模式下不显示添加按钮
        if(viewModel.previewMode) {
            view.findViewById<RelativeLayout>(R.id.vr_car_anchor_inner_add_lay)!!.visibility =
                View.GONE
        }

        // Only DOWN events trigger picking; the x and y of the touch are passed on unchanged.
        innerPreview.setGestureListener { event, _, x, y ->
            if (event == InnerGLPreView.TouchEventType.DOWN) {
                innerPreview.queueEvent {
                    pickAt(x, y)
                }
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the fragment's view is
        // destroyed.
        viewModel.getSelectedItemLive().observe(viewLifecycleOwner){
                newValue ->
            onAnchorSelected(newValue)
        }
    }

    /**
     * 添加内链
     */
    private fun onAddClicked() {
        CarLog.debug(tag, "intent to create anchor")
        // With lastClickTime starting at 0 the first click always passes; a click at 1000 ms
        // followed by one at 1800 ms is ignored (800 is not over 1000), and one at 2001 ms is
        // accepted.
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1 * 1000) {
            //通知ViewModel 先记录当前的modelMatrix
            viewModel.point = this.innerPreview.currentPose
            viewModel.bumpClickCount()
            lastClickTime = now
        }
    }

    /**
     * 根据点击位置查找锚点，并在ViewModel中选中对应的子项
     */
    private fun pickAt(x: Float, y: Float) {
        val viewId = this.innerPreview.findAnchorAt(x, y)
        // 开启协程
        MainScope().launch {
            if (viewId == null) {
                //未点中锚点
                viewModel.stepBackFromAnchor()
            } else {
                // If innerItem or its childItems is null, or no child's anchor id matches, the
                // selection steps back; if several children match, the last one wins.
                val child = this@AnchorInnerShowFragment.viewModel.innerItem?.childItems
                    ?.lastOrNull { item -> item.anchor?.id == viewId.id }
                if (child != null) {
                    viewModel.selectItem(child)
                } else {
                    viewModel.stepBackFromAnchor()
                }
            }
        }
    }

    /**
     * 根据选中菜单的类型更新预览和添加按钮
     */
    @SuppressLint("SetTextI18n")
    private fun onAnchorSelected(selectItem: AnchorMenuItem) {
        // The chosen item decides the button label: for an anchor it is the parent inner item,
        // otherwise the selected item itself.
        val item = when (selectItem.type) {
            AnchorViewModel.MenuType.Anchor -> {
                //点击选中了内链锚点
                val outLink = viewModel.innerItem ?: return
                // This throws if the inner item has no child list.
                val childList = outLink.childItems!!
                val index = childList.indexOf(selectItem)
                if (index == -1) {
                    //数据异常
                    return
                }
                //该层需要把value更新一下
                outLink.childItems?.get(index)?.isChecked = true
                val anchors = outLink.toCaptureItems()
                innerPreview.setAnchors(anchors)
                val innerPoint = selectItem.anchor!!
                // This cast throws if the anchor's position is not a Position3D.
                val pose = innerPoint.positionObj as Position3D
                innerPreview.updateRotation(pose.x, pose.y, pose.z)
                outLink
            }
            AnchorViewModel.MenuType.Inner -> {
                val current = currentAnchor
                // Inner points are compared by index; on the first selection currentAnchor is
                // null, so the photo is always loaded.
                if(current?.innerPoint?.let { it.index == selectItem.innerPoint!!.index } == true) {
                    //同一个内链点，只更新锚点
                    val anchors = selectItem.toCaptureItems()
                    innerPreview.setAnchors(anchors)
                } else {
                    currentAnchor = selectItem
                    // Only a different inner point triggers loading its photo file from disk.
                    val path = InnerPointHelper.photoFile(context, viewModel.captureInfo.captureId, selectItem.innerPoint!!).path
                    val photo = InnerPointHelper.loadPhoto(path)
                    val anchors = selectItem.toCaptureItems()
                    this.innerPreview.setCameraFovDegree(100f)
                    this.innerPreview.setPictureWithAnchors(photo, selectItem.innerPoint!!.calibration, selectItem.innerPoint!!.let { p -> arrayListOf(TripodCover.createCover(p, viewModel.previewMode)) })
                    this.innerPreview.setAnchors(anchors)
                }
                selectItem
            }

            else -> {
                //其他菜单只更新按钮
                selectItem
            }
        }
        val text = context?.getText(R.string.vr_car_edit_anchor_add_anchor)
        val childSize = item.childItems?.size ?: 0
        // Example: 0 children shows the plain label in blue and clickable; 3 shows "label(3)" and
        // stays clickable; 10 or more shows "label(10)" on the darker background and is no longer
        // clickable.
        if (childSize == 0) {
            addButton.setText(text)
            addButton.background = resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
            addButton.isClickable = true
        } else {
            addButton.setText("$text($childSize)")
            if (childSize >= 10) {
                val background = R.drawable.vr_car_black_blue_bg_round_corner
                addButton.background = resources.getDrawable(background)
                addButton.isClickable = false
            } else {
                addButton.background = resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
                addButton.isClickable = true
            }
        }
    }
}
