/*
 * Hosts a multi-stage screen for creating an anchor, with all state in AnchorCreateViewModel.
 * onCreate loads the view model from the launching intent's extras and closes the screen if no
 * anchor type results. From then on the view model's editModeLive drives everything: each value it
 * emits goes to showStage, which resets the title bar and swaps in the fragment for that stage.
 * The back button, the permission result handler and the fragments all move between stages by
 * writing editModeLive, never by calling showStage directly.
 */
package com.dortefen.vrcar.capture.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateImageFragment
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateInfoFragment
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateMarkFragment
import com.dortefen.vrcar.capture.anchorinfo.InnerCreateMarkFragment
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel.EditMode

class AnchorCreateActivity : AppCompatActivity() {

    private val TAG = "AnchorCreateActivity"
    private lateinit var mContainer: FrameLayout
    private lateinit var mBackImg: ImageView
    private lateinit var mTitle: TextView
    private var currentFragment: Fragment? = null

    /**
     * Obtained through viewModels(), so the same instance outlives activity recreation, which lets
     * onCreate tell a first launch from a rebuild.
     */
    private val viewModel: AnchorCreateViewModel by viewModels()

    /**
     * The positive button deletes the replaced image before finishing with no exit animation; the
     * negative button has no handler, so it only closes the dialog.
     */
    fun showAddAnchorDialog() {
        showDialog(
            titleRes = R.string.vr_car_edit_anchor_add_anchor_dialog_title,
            negativeRes = R.string.vr_car_edit_anchor_add_anchor_dialog_continue,
            positiveRes = R.string.vr_car_edit_anchor_add_anchor_dialog_exit,
            positiveClick = {
                viewModel.deleteReplacedImage()
                finish()
                overridePendingTransition(0, 0)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anchor_edit)

        mContainer = findViewById(R.id.vr_car_anchor_create_container)!!
        mBackImg = findViewById(R.id.vr_car_anchor_create_title_back_img)!!
        mTitle = findViewById(R.id.vr_car_anchor_create_title_content)!!

        // Every extra is a String except inner_center; a missing extra yields null.
        val type = intent.getStringExtra("type")
        val pageIndex = intent.getStringExtra("pageIndex")
        val imagePath = intent.getStringExtra("imagePath")
        val captureId = intent.getStringExtra("captureId")
        val anchorId = intent.getStringExtra("anchorId")
        val inner_center = intent.getFloatArrayExtra("inner_center")

        CarLog.debug(
            TAG,
            "Create Anchor: captureId->$captureId, anchorId->${anchorId ?: "null"}, pageIndex -> $pageIndex, imagePath -> $imagePath"
        )

        // When the view model already has an anchor type, as after recreation, the intent is not
        // read again, so earlier edits are kept.
        if (viewModel.anchorType == null) {
            // anchorId and inner_center are optional, but all four other extras must be present;
            // if any is null, setupAnchor is skipped and the check below closes the screen.
            if (type != null && pageIndex != null && imagePath != null && captureId != null) {
                // With no inner_center extra, the center falls back to four zeros.
                val center: FloatArray = inner_center ?: FloatArray(4)
                viewModel.setupAnchor(type, pageIndex, imagePath, captureId, anchorId, center)
            }
        }

        // In EditPicture, back returns to EditInfo and the observer shows the info fragment. In
        // any other stage it asks whether to leave.
        findViewById<RelativeLayout>(R.id.vr_car_anchor_create_title_back_btn)!!.setOnClickListener {
            if (viewModel.editModeLive.value == EditMode.EditPicture)
                viewModel.editModeLive.value = EditMode.EditInfo
            else
                showAddAnchorDialog()
        }

        // Still null here means setup did not run, so there is nothing to edit.
        if (viewModel.anchorType == null) {
            finish()
            overridePendingTransition(0, 0)
        }

        // Each value set on editModeLive, including the current value delivered when observation
        // starts, rebuilds the stage.
        viewModel.editModeLive.observe(this) {
            showStage(it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // firstOrNull treats an empty result array as a denial, just like an explicit refusal.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                viewModel.editModeLive.value = EditMode.EditPicture
            } else {
                // The denial message is built from the app's own label and the camera text
                // resource.
                val applicationName =
                    application.packageManager.getApplicationLabel(application.applicationInfo)
                val message = getString(
                    R.string.vr_car_request_permission_message,
                    applicationName,
                    getString(R.string.vr_car_camera_text)
                )
                showDialog(
                    titleRes = R.string.vr_car_record_permission_title,
                    message = message,
                    negativeRes = R.string.vr_car_permission_cancel,
                    positiveRes = R.string.vr_car_permission_confirm,
                    negativeClick = {
                        finish()
                    },
                    positiveClick = {
                        try {
                            // Opens the system settings page for this package so the permission
                            // can be granted there by hand.
                            val intent = Intent().apply {
                                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                data = Uri.fromParts("package", packageName, null)
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        finish()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flags are applied after a 500 ms delay rather than at once in onResume.
        mContainer.postDelayed({
            // immersive sticky full screen with hidden navigation
            mContainer.systemUiVisibility = 4871
        }, 500)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // restore the immersive full screen flags when they were cleared
        if (mContainer.systemUiVisibility != 4871) {
            mContainer.systemUiVisibility = 4871
        }
    }

    /**
     * Restores the default title, text colour and back icon so each stage only sets what differs
     * from them.
     */
    private fun resetTitleBar() {
        mTitle.visibility = View.VISIBLE
        mTitle.setTextColor(resources.getColor(R.color.white))
        mBackImg.setImageResource(R.mipmap.vr_car_btn_exit)
    }

    private fun showStage(stage: EditMode) {
        CarLog.debug(TAG, "switch view $stage")
        resetTitleBar()
        currentFragment =
            when (stage) {
                EditMode.EditPicture -> {
                    mTitle.visibility = View.GONE
                    AnchorCreateImageFragment.newInstance()
                }

                EditMode.EditInfo -> {
                    mTitle.setTextColor(resources.getColor(R.color.black))
                    mBackImg.setImageResource(R.mipmap.vr_car_btn_exit_black)
                    AnchorCreateInfoFragment.newInstance()
                }

                EditMode.EditAnchor -> {
                    // Only the exact type "outer" gets the outer mark fragment; any other type,
                    // including null, gets the inner one.
                    if (viewModel.anchorType == "outer") {
                        AnchorCreateMarkFragment.newInstance()
                    } else {
                        InnerCreateMarkFragment.newInstance()
                    }

                }
            }

        // replace removes whatever fragment the container held. commitAllowingStateLoss lets the
        // swap go through even when the change arrives after the activity has saved its state.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.vr_car_anchor_create_container, currentFragment!!)
            .commitAllowingStateLoss()
    }
}
