/*
 * Hosts an AnchorImageView inside a container and connects it to the activity-scoped
 * AnchorViewModel. Page changes and anchor touches in the view are passed to the view model. The
 * fragment redraws the current page, its anchors and the add button whenever the page changes or
 * the selected-item LiveData emits. The anchor view is created lazily once, added to the container
 * in onViewCreated and removed in onDestroyView. Add clicks are throttled to one per second and
 * sent to the view model as a click-count bump.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.anchor.view.AnchorImageView
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel.AnchorMenuItem
import kotlin.jvm.JvmStatic

class OuterAnchorEditorFragment : Fragment() {
    private val TAG = "AnchorOuterShow"

    private lateinit var addAnchorButton: Button
    private lateinit var container: FrameLayout
    private lateinit var toast: TextView
    /**
     * Starts at 0, so the first add click always passes the one-second check.
     */
    private var lastClickTime: Long = 0

    private val viewModel: AnchorViewModel by activityViewModels()
    /**
     * The view is built lazily on first access and lives as long as the fragment, so it can
     * outlive a destroyed view hierarchy.
     */
    private val anchorView by lazy {
        AnchorImageView(requireContext(), viewModel.pageNames).apply {
            setOnImageIndexChangeListener {
                viewModel.setInnerIndex(it)
                updateButtons()
            }
            setOnTouchAnchorListener { menu ->
                if (menu != null) {
                    viewModel.selectItem(menu)
                } else {
                    viewModel.stepBackFromAnchor()
                }
                // The slide hint is hidden on the first anchor touch.
                if (toast.visibility == View.VISIBLE) {
                    toast.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_outer_anchor_editor, container, false)
    }

    override fun onDestroyView() {
        // The same anchorView is added again on the next onViewCreated, and Android's addView
        // throws if the child still has a parent.
        container.removeView(anchorView)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toast = view.findViewById(R.id.vr_car_image_anchor_view_slide_toast)!!
        addAnchorButton = view.findViewById(R.id.anchor_editor_outer_add)!!
        container = view.findViewById(R.id.anchor_editor_outer_container)!!
        container.addView(anchorView)
        addAnchorButton.setOnClickListener { onAddClicked(it) }

        // Preview mode hides both the add button and the hint, so no add clicks are possible.
        if (viewModel.previewMode) {
            addAnchorButton.visibility = View.GONE
            toast.visibility = View.GONE
        }
        viewModel.getSelectedItemLive().observe(viewLifecycleOwner, ::onAnchorSelected)
    }

    /**
     * 刷新动态数据相关
     */
    private fun updateButtons() {
        val items = viewModel.getOuterAnchorItems()
        anchorView.showPage(viewModel.getInnerIndex)
        anchorView.setAnchors(items)

        val addText = context?.getText(R.string.vr_car_edit_anchor_add_anchor)
        // With no items the count suffix is dropped and the button is shown enabled.
        if (items.isEmpty()) {
            addAnchorButton.text = addText
            addAnchorButton.background =
                resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
            addAnchorButton.isClickable = true
        } else {
            addAnchorButton.text = "$addText(${items.size})"
            // At 10 or more items the button gets the darker background and stops taking clicks.
            // For example, 10 items gives the label suffix "(10)" and a disabled button.
            if (items.size >= 10) {
                addAnchorButton.background =
                    resources.getDrawable(R.drawable.vr_car_black_blue_bg_round_corner)
                addAnchorButton.isClickable = false
            } else {
                addAnchorButton.background =
                    resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
                addAnchorButton.isClickable = true
            }
        }
    }

    private fun onAddClicked(it: View) {
        CarLog.debug(TAG, "intent to create anchor")

        val currentTime = System.currentTimeMillis()
        // Clicks within 1000 ms of the last accepted click are dropped without moving
        // lastClickTime. With accepted clicks at 5000 and 5800, the second is ignored and a click
        // at 6001 passes.
        if (currentTime - lastClickTime > 1000) {
            viewModel.bumpClickCount()
            lastClickTime = currentTime
        }
    }

    private fun onAnchorSelected(it: AnchorMenuItem?) {
        CarLog.debug(TAG, "Selected Menu position: ${viewModel.getSelectedItemLive().value}")
        updateButtons()
    }

    companion object {
        @JvmStatic
        fun newInstance() = OuterAnchorEditorFragment()
    }
}
