/*
 * A custom top status bar for the capture screens. It inflates its children into itself, sends
 * taps on the flow tabs, the upload button and the helper-model check box to an
 * AssistantController, and leaves back/close taps to a listener supplied from outside. setStyle
 * picks which children are visible and what they say for a given CapturePage. enableAnchorEdit and
 * setUploadState change how later styles and the upload button look. onLayout keeps the upload
 * button placed relative to a centre area sized from the screen height.
 */
package com.dortefen.vrcar.capture.assistant

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.DisplayUtils

import kotlin.math.roundToInt

/**
 * desc 顶部状态条
 */
class VRCarTitleView : RelativeLayout {
    /**
     * Inflating with attachToRoot = true returns the root passed in, so this is this view itself;
     * hiding it in setStyle hides the whole bar.
     */
    private val rootView: View
    private val backView: TextView
    private val closeView: ImageView
    private val flowLayout: LinearLayout
    private val flowPreviewView: TextView
    private val flowUploadView: TextView
    private val flowOuterView: TextView
    private val flowInnerView: TextView
    private val helperModelCheckBox: CheckBox
    /**
     * Width of the centre area as screen height × 4 / 3, for example 1080 → 1440. Computed once on
     * first use in onLayout and then cached.
     */
    private val centerWidth by lazy {
        DisplayUtils.getScreenHeight(context) * 4 / 3
    }
    /**
     * Receiver for tab, upload and check-box events. Every call goes through ?., so taps before
     * setOnTitleClickedListener is called do nothing.
     */
    private var titleClickListener: AssistantController? = null
    /**
     * Read only by setStyle, where it swaps the upload button text. Nothing in this class sets it
     * back to false.
     */
    private var anchorEditEnabled = false

    /**
     * The one-argument constructor is the one used when the view is built in code. All four
     * constructors repeat the same setup, so a change to one body has to be made in all of them.
     */
    constructor(context: Context) : super(context) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.vr_car_title, this, true)
        backView = findViewById(R.id.iv_capture_back)!!
        closeView = findViewById(R.id.iv_edit_close)!!
        flowLayout = findViewById(R.id.ll_capture_flow)!!
        // The flow tabs start hidden; setStyle shows them again for the pages that use them.
        flowLayout.visibility = View.GONE
        flowOuterView = findViewById(R.id.tv_flow_outer)!!
        flowInnerView = findViewById(R.id.tv_flow_inner)!!
        flowUploadView = findViewById(R.id.tv_flow_upload)!!
        flowPreviewView = findViewById(R.id.tv_flow_preview)!!
        helperModelCheckBox = findViewById(R.id.cb_ctl_check_helper_model)!!
        // Checking the box calls setEnabled(false) on the controller and unchecking calls
        // setEnabled(true). The label is replaced only when the checked state changes, so until
        // then it keeps whatever the layout gave it.
        helperModelCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            titleClickListener?.setEnabled(!isChecked)
            if (isChecked) {
                helperModelCheckBox.text = context.getString(R.string.visible_helper_model)
            } else {
                helperModelCheckBox.text =
                    context.getString(R.string.invisible_helper_model)
            }
        }
        // The margin is changed during construction, before the first layout pass reads it. For
        // example, 15 dp at density 3 becomes 45 px. If a child's params are not RelativeLayout
        // params, the as? cast yields null and that child is left unchanged.
        if (DisplayUtils.isNarrowAspectRatio()) {
            // 覆盖一下距屏幕左边距
            val leftMargin = DisplayUtils.dpToPx(15).roundToInt()
            (closeView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
            (backView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
        }
        // Tab and upload taps map to the controller as follows: outer → stop, inner → start,
        // upload → release.
        flowOuterView.setOnClickListener { view ->
            titleClickListener?.stop()
        }
        flowInnerView.setOnClickListener { view ->
            titleClickListener?.start()
        }
        flowUploadView.setOnClickListener { view ->
            titleClickListener?.release()
        }
    }

    /**
     * The two-argument constructor is the one the XML inflater uses. Its body is identical to the
     * one above.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.vr_car_title, this, true)
        backView = findViewById(R.id.iv_capture_back)!!
        closeView = findViewById(R.id.iv_edit_close)!!
        flowLayout = findViewById(R.id.ll_capture_flow)!!
        flowLayout.visibility = View.GONE
        flowOuterView = findViewById(R.id.tv_flow_outer)!!
        flowInnerView = findViewById(R.id.tv_flow_inner)!!
        flowUploadView = findViewById(R.id.tv_flow_upload)!!
        flowPreviewView = findViewById(R.id.tv_flow_preview)!!
        helperModelCheckBox = findViewById(R.id.cb_ctl_check_helper_model)!!
        helperModelCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            titleClickListener?.setEnabled(!isChecked)
            if (isChecked) {
                helperModelCheckBox.text = context.getString(R.string.visible_helper_model)
            } else {
                helperModelCheckBox.text =
                    context.getString(R.string.invisible_helper_model)
            }
        }
        if (DisplayUtils.isNarrowAspectRatio()) {
            // 覆盖一下距屏幕左边距
            val leftMargin = DisplayUtils.dpToPx(15).roundToInt()
            (closeView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
            (backView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
        }
        flowOuterView.setOnClickListener { view ->
            titleClickListener?.stop()
        }
        flowInnerView.setOnClickListener { view ->
            titleClickListener?.start()
        }
        flowUploadView.setOnClickListener { view ->
            titleClickListener?.release()
        }
    }

    /**
     * Same setup as the other constructors, with a default style attribute passed to the
     * superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.vr_car_title, this, true)
        backView = findViewById(R.id.iv_capture_back)!!
        closeView = findViewById(R.id.iv_edit_close)!!
        flowLayout = findViewById(R.id.ll_capture_flow)!!
        flowLayout.visibility = View.GONE
        flowOuterView = findViewById(R.id.tv_flow_outer)!!
        flowInnerView = findViewById(R.id.tv_flow_inner)!!
        flowUploadView = findViewById(R.id.tv_flow_upload)!!
        flowPreviewView = findViewById(R.id.tv_flow_preview)!!
        helperModelCheckBox = findViewById(R.id.cb_ctl_check_helper_model)!!
        helperModelCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            titleClickListener?.setEnabled(!isChecked)
            if (isChecked) {
                helperModelCheckBox.text = context.getString(R.string.visible_helper_model)
            } else {
                helperModelCheckBox.text =
                    context.getString(R.string.invisible_helper_model)
            }
        }
        if (DisplayUtils.isNarrowAspectRatio()) {
            // 覆盖一下距屏幕左边距
            val leftMargin = DisplayUtils.dpToPx(15).roundToInt()
            (closeView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
            (backView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
        }
        flowOuterView.setOnClickListener { view ->
            titleClickListener?.stop()
        }
        flowInnerView.setOnClickListener { view ->
            titleClickListener?.start()
        }
        flowUploadView.setOnClickListener { view ->
            titleClickListener?.release()
        }
    }

    /**
     * Same setup as the other constructors, with both default style attribute and style resource
     * passed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.vr_car_title, this, true)
        backView = findViewById(R.id.iv_capture_back)!!
        closeView = findViewById(R.id.iv_edit_close)!!
        flowLayout = findViewById(R.id.ll_capture_flow)!!
        flowLayout.visibility = View.GONE
        flowOuterView = findViewById(R.id.tv_flow_outer)!!
        flowInnerView = findViewById(R.id.tv_flow_inner)!!
        flowUploadView = findViewById(R.id.tv_flow_upload)!!
        flowPreviewView = findViewById(R.id.tv_flow_preview)!!
        helperModelCheckBox = findViewById(R.id.cb_ctl_check_helper_model)!!
        helperModelCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            titleClickListener?.setEnabled(!isChecked)
            if (isChecked) {
                helperModelCheckBox.text = context.getString(R.string.visible_helper_model)
            } else {
                helperModelCheckBox.text =
                    context.getString(R.string.invisible_helper_model)
            }
        }
        if (DisplayUtils.isNarrowAspectRatio()) {
            // 覆盖一下距屏幕左边距
            val leftMargin = DisplayUtils.dpToPx(15).roundToInt()
            (closeView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
            (backView.layoutParams as? LayoutParams)?.leftMargin = leftMargin
        }
        flowOuterView.setOnClickListener { view ->
            titleClickListener?.stop()
        }
        flowInnerView.setOnClickListener { view ->
            titleClickListener?.start()
        }
        flowUploadView.setOnClickListener { view ->
            titleClickListener?.release()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This is the space left on each side of the centre area. For example, width 2400 and
        // centerWidth 1440 give 480. If the bar is narrower than centerWidth, the value is
        // negative.
        val restWidth: Int = (width - centerWidth) / 2
        val layoutParams = flowUploadView.layoutParams as ViewGroup.MarginLayoutParams
        // The right margin is half of what remains of that side space after the button's own
        // width. For example, (480 − 200) / 2 = 140.
        val newRightMargin = (restWidth - flowUploadView.width) / 2
        // The params and layout are updated only when the margin actually changes. The next pass
        // then computes the same value and skips this block, so requestLayout is not called again.
        if (layoutParams.rightMargin != newRightMargin) {
            layoutParams.rightMargin = newRightMargin
            flowUploadView.layoutParams = layoutParams
            requestLayout()
        }
    }

    /**
     * 关闭按钮的点击
     * @param clickListener
     */
    fun setBackClickListener(clickListener: OnClickListener?) {
        // One listener serves both buttons. setStyle shows the close button only in place of the
        // back button, and passing null removes the handler from both.
        backView.setOnClickListener(clickListener)
        closeView.setOnClickListener(clickListener)
    }

    /**
     * 流程点击事件
     * @param listener
     */
    fun setOnTitleClickedListener(listener: AssistantController) {
        // Clicks that arrive before this is called are dropped rather than queued.
        this.titleClickListener = listener
    }

    fun setStyle(newStyle: CapturePage) {
        // Each call first restores a baseline: flow tabs, upload button and back button shown;
        // check box, close button and title text hidden. Texts, drawables and tab colours are not
        // reset, so anything a case leaves unset keeps the value from the previous style.
        helperModelCheckBox.visibility = View.GONE
        flowLayout.visibility = View.VISIBLE
        flowUploadView.visibility = View.VISIBLE
        closeView.visibility = View.GONE
        flowPreviewView.visibility = View.GONE
        backView.visibility = View.VISIBLE
        if (anchorEditEnabled) {
            // This applies only when enableAnchorEdit was called before this setStyle call.
            // EDIT_ANCHOR and AUDIO_ANCHOR overwrite this text again below.
            flowUploadView.text = resources.getText(R.string.vr_car_title_edit_anchor)
        }

        // Audio pages hide the entire bar. The baseline visibilities set above still apply to the
        // children once the bar is shown again.
        if (newStyle == CapturePage.AUDIO_RECORD || newStyle == CapturePage.AUDIO_EDITOR) {
            rootView.visibility = View.GONE
        } else {
            rootView.visibility = View.VISIBLE
            when (newStyle) {
                CapturePage.OUTER -> {
                    applyBackExitStyle()
                    applyOuterFlowStyle()
                }

                CapturePage.OUTER_PREVIEW -> {
                    applyBackExitStyle()
                    applyOuterFlowStyle()
                    // Only the outer preview page shows the helper-model check box on top of the
                    // outer-tab layout.
                    helperModelCheckBox.visibility = View.VISIBLE
                }

                // All three retake pages end the same way: no tabs and no upload button, and the
                // back button shows the exit icon with the retake text.
                CapturePage.OUTER_RETAKE -> {
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                    applyRetakeStyle()
                }

                CapturePage.INNER -> {
                    applyBackExitStyle()
                    applyInnerFlowStyle()
                }

                CapturePage.INNER_RETAKE -> {
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                    applyRetakeStyle()
                }

                CapturePage.OUTER_PREVIEW_RETAKE -> {
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                    applyRetakeStyle()
                }

                CapturePage.INNER_PREVIEW -> {
                    applyBackExitStyle()
                    applyInnerFlowStyle()
                }

                // The upload button stays visible from the baseline and gets the upload text,
                // replacing any anchor-edit text set above. The back button text becomes "finish",
                // but its icon is whatever an earlier style set.
                CapturePage.EDIT_ANCHOR -> {
                    flowPreviewView.setText(R.string.vr_car_title_edit_anchor_title)
                    flowPreviewView.visibility = View.VISIBLE
                    flowLayout.visibility = View.GONE
                    flowUploadView.text = resources.getText(R.string.vr_car_capture_flow_upload)
                    backView.text = resources.getText(R.string.vr_car_finish)
                }

                // This repeats several baseline visibilities explicitly; the result differs from
                // EDIT_ANCHOR only in the title string.
                CapturePage.AUDIO_ANCHOR -> {
                    flowPreviewView.setText(R.string.vr_car_title_audio_anchor_title)
                    flowPreviewView.visibility = View.VISIBLE
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.VISIBLE
                    flowUploadView.text = resources.getText(R.string.vr_car_capture_flow_upload)
                    backView.visibility = View.VISIBLE
                    closeView.visibility = View.GONE
                    backView.text = resources.getText(R.string.vr_car_finish)
                }

                // Only the title and the back button remain visible. The back button keeps the
                // text and icon from the previous style.
                CapturePage.EDIT_ANCHOR_PREVIEW -> {
                    flowPreviewView.setText(R.string.vr_car_title_edit_anchor_title)
                    flowPreviewView.visibility = View.VISIBLE
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                }

                CapturePage.AUDIO_ANCHOR_PREVIEW->{
                    flowPreviewView.setText(R.string.vr_car_title_audio_anchor_title)
                    flowPreviewView.visibility = View.VISIBLE
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                }

                // The close button replaces the back button here. Both are wired to the same
                // listener through setBackClickListener.
                CapturePage.INNER_EDIT_CAR_HEAD -> {
                    flowLayout.visibility = View.GONE
                    backView.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                    closeView.visibility = View.VISIBLE
                    flowPreviewView.setText(R.string.vr_car_set_car_head)
                    flowPreviewView.visibility = View.VISIBLE
                }

                CapturePage.INNER_EDIT_TRIPOD -> {
                    flowLayout.visibility = View.GONE
                    backView.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                    closeView.visibility = View.VISIBLE
                    flowPreviewView.setText(R.string.vr_car_mark_camera)
                    flowPreviewView.visibility = View.VISIBLE
                }

                // This is the only page that uses applyExitStyle. It shows the preview title
                // instead of the tabs and hides the upload button.
                CapturePage.PREVIEW -> {
                    applyExitStyle()
                    flowPreviewView.setText(R.string.vr_car_capture_flow_preview)
                    flowPreviewView.visibility = View.VISIBLE
                    flowLayout.visibility = View.GONE
                    flowUploadView.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /**
     * 返回主页
     */
    private fun applyExitStyle() {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.vr_car_back)
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds are set
        // first, to its minimum size. If getDrawable returns null, the left icon is cleared
        // instead.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        backView.setCompoundDrawables(drawable, null, null, null)
        backView.setText(R.string.vr_car_exit)
    }


    /**
     * 退出拍摄
     */
    private fun applyBackExitStyle() {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.vr_car_back)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        backView.setCompoundDrawables(drawable, null, null, null)
        backView.setText(R.string.vr_car_exit_capture)
    }

    /**
     * 重新拍摄
     */
    private fun applyRetakeStyle() {
        // Retake pages use the exit drawable instead of the back arrow used by the two other
        // back-button styles.
        val drawable = AppCompatResources.getDrawable(context, R.drawable.vr_car_exit)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        backView.setCompoundDrawables(drawable, null, null, null)
        backView.setText(R.string.vr_car_exit_retake)
    }

    /**
     * This marks the outer tab as the current step and greys out the inner tab.
     * applyInnerFlowStyle is its mirror image.
     */
    private fun applyOuterFlowStyle() {
        flowOuterView.setBackgroundResource(R.drawable.vr_car_bg_title_selected)
        flowOuterView.setTextColor(Color.WHITE)
        flowInnerView.setBackgroundResource(R.drawable.vr_car_bg_title_unselect)
        flowInnerView.setTextColor(resources.getColor(R.color.vr_car_title_unable))
    }

    private fun applyInnerFlowStyle() {
        flowInnerView.setBackgroundResource(R.drawable.vr_car_bg_title_selected)
        flowInnerView.setTextColor(Color.WHITE)
        flowOuterView.setBackgroundResource(R.drawable.vr_car_bg_title_unselect)

        flowOuterView.setTextColor(resources.getColor(R.color.vr_car_title_unable))
    }

    /**
     * This has no visible effect until the next setStyle call.
     */
    fun enableAnchorEdit() {
        anchorEditEnabled = true
    }

    /**
     * 设置上传按钮的状态
     */
    fun setUploadState(upload: Boolean, preview: Boolean) {
        // Three looks: both flags true → "already" background; exactly one true (the else-if is an
        // exclusive or) → enabled background; neither → disabled background and grey text. Only
        // the appearance changes; the tap handler still calls release.
        if (upload && preview) {
            flowUploadView.setBackgroundResource(R.drawable.vr_car_bg_title_upload_allready)
            flowUploadView.setTextColor(resources.getColor(R.color.white))
        } else if (upload && !preview || !upload && preview) {
            flowUploadView.setBackgroundResource(R.drawable.vr_car_bg_title_upload_enable)
            flowUploadView.setTextColor(resources.getColor(R.color.white))
        } else {
            flowUploadView.setBackgroundResource(R.drawable.vr_car_bg_title_upload_unable)
            flowUploadView.setTextColor(resources.getColor(R.color.vr_car_title_unable))
        }
    }
}
