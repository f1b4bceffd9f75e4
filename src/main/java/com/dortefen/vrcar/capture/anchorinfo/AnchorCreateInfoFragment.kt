/*
 * Collects a title and an optional picture for a new anchor, and keeps every edit in an
 * AnchorCreateViewModel that it shares with its host activity. onViewCreated binds the views,
 * restores any title and image the view model already holds, and wires the listeners. Each title
 * change is pushed into the view model, followed by updateValidity; validLive then drives how the
 * save button looks and whether it is enabled. Tapping the remark or the picture does not edit
 * anything here; it only switches editModeLive. Save awaits saveAnchor, then returns the anchorId
 * as the activity result and finishes the activity.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.activity.AnchorCreateActivity
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnchorCreateInfoFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = AnchorCreateInfoFragment()
    }

    /**
     * activityViewModels scopes this instance to the host activity, so the name and image outlive
     * this fragment's view, which is why onViewCreated restores from it.
     */
    private val anchorViewModel: AnchorCreateViewModel by activityViewModels()
    val viewModel get()= anchorViewModel

    private lateinit var titleInput: EditText
    private lateinit var titleLimitView: TextView
    private lateinit var remarkView: TextView
    private lateinit var addImageLayout: LinearLayout
    private lateinit var showImageLayout: RelativeLayout
    private lateinit var imageView: ImageView
    private lateinit var deleteImageView: ImageView
    private lateinit var cancelButton: Button
    private lateinit var saveButton: Button


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_anchor_create_info, container, false)
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each id must exist in fragment_anchor_create_info; !! fails at once if a lookup returns
        // null.
        remarkView = view.findViewById(R.id.vr_car_anchor_create_info_remark)!!
        titleInput = view.findViewById(R.id.vr_car_anchor_create_info_title)!!
        titleLimitView = view.findViewById(R.id.vr_car_anchor_create_info_title_limit)!!
        addImageLayout = view.findViewById(R.id.vr_car_anchor_create_info_to_add_img)!!
        showImageLayout = view.findViewById(R.id.vr_car_anchor_create_info_add_img)!!
        imageView = view.findViewById(R.id.vr_car_anchor_create_info_img)!!
        deleteImageView = view.findViewById(R.id.vr_car_anchor_create_info_delete_img)!!
        cancelButton = view.findViewById(R.id.vr_car_anchor_create_info_cancel)!!
        saveButton = view.findViewById(R.id.vr_car_anchor_create_info_save)!!

        remarkView.setOnClickListener(this::onRemarkClick)
        titleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The counter shows length over 15 and turns red from 15 characters on: 14 characters
            // gives "14/15" in the normal colour, 15 gives "15/15" in red. It only recolours and
            // never trims the text.
            override fun afterTextChanged(s: Editable) {
                // highlight the counter once the title reaches its limit
                if (s.length >= 15) {
                    titleLimitView.setTextColor(resources.getColor(R.color.red))
                } else {
                    titleLimitView.setTextColor(resources.getColor(R.color.vr_car_create_anchor_num))
                }
                titleLimitView.text = "${s.length}/15"
                viewModel.anchorName = s.toString()
                viewModel.updateValidity()
            }

        })
        // When the title loses focus, the keyboard is hidden.
        titleInput.setOnFocusChangeListener(this::onTitleFocusChanged)

        // set title
        viewModel.anchorName?.let {
            titleInput.setText(it)
        }

        // set image
        viewModel.imageId?.let {
            addImageLayout.visibility = View.GONE
            showImageLayout.visibility = View.VISIBLE
            val options = BitmapFactory.Options()
            options.inSampleSize = 8
            val bitmap = BitmapFactory.decodeFile(CapturePaths.getImagePath(requireContext(), viewModel.carId!!, viewModel.anchorId, it), options)
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            }
        }
        imageView.setOnClickListener(this::onImageClick)
        addImageLayout.setOnClickListener(this::onAddImageClick)
        deleteImageView.setOnClickListener(this::onDeleteImageClick)
        cancelButton.setOnClickListener(this::onCancelClick)
        saveButton.setOnClickListener(this::onSaveClick)

        // Observing with viewLifecycleOwner stops button updates once this view is destroyed.
        viewModel.validLive.observe(viewLifecycleOwner) { updateSaveButton(it) }
    }

    /**
     * Returns quietly when detached from an activity; otherwise hides the keyboard using the decor
     * view's window token.
     */
    private fun hideKeyboard() {
        val mActivity = activity ?: return
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            inputMethodManager.hideSoftInputFromWindow(
                mActivity.window.decorView.windowToken,
                0
            )
        }
    }

    /**
     * With camera permission, switches the edit mode to EditPicture. Without it, requests the
     * permission with code 200 and does not retry itself afterwards.
     */
    private fun openPicturePicker() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.editModeLive.value = AnchorCreateViewModel.EditMode.EditPicture
        } else {
            val activity = activity ?: return
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                200
            )
        }
    }

    /**
     * Only switches the edit mode; the remark is not edited in this fragment.
     */
    private fun onRemarkClick(view: View) {
        viewModel.editModeLive.value = AnchorCreateViewModel.EditMode.EditAnchor
    }

    private fun onTitleFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hideKeyboard()
        }
    }

    private fun onImageClick(view: View) {
        openPicturePicker()
    }

    private fun onAddImageClick(view: View) {
        openPicturePicker()
    }

    /**
     * Clears the image state in the view model, then shows the add-image layout again. The old
     * bitmap stays in imageView, but hidden.
     */
    private fun onDeleteImageClick(view: View) {
        viewModel.resetEditState()
        addImageLayout.visibility = View.VISIBLE
        showImageLayout.visibility = View.GONE
    }

    private fun onCancelClick(view: View) {
        // The cast requires the host to be AnchorCreateActivity; it throws if the host is a
        // different class or missing.
        val activity = activity as AnchorCreateActivity

        activity.showAddAnchorDialog()
    }

    private fun onSaveClick(view: View) {
        // lifecycleScope cancels this coroutine if the fragment is destroyed before saveAnchor
        // returns, and in that case no result is set.
        lifecycleScope.launch {
            viewModel.saveAnchor()

            // saveAnchor() is awaited before this block runs, so the result intent is only set after
            // saving has finished.
            withContext(Dispatchers.Main) {
                val intent = Intent()
                intent.putExtra("anchorId", viewModel.anchorId)
                // When the fragment is already detached, the result and finish are skipped.
                activity?.apply {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * true gives a blue background, white text and an enabled button; false gives the dark
     * background, the unable colour and a disabled button.
     */
    private fun updateSaveButton(it: Boolean) {
        if (it) {
            saveButton.background = ActivityCompat.getDrawable(
                requireContext(),
                R.drawable.vr_car_blue_bg_round_corner
            )
            saveButton.setTextColor(ActivityCompat.getColor(requireContext(), R.color.white))
            saveButton.isEnabled = true
        } else {
            saveButton.background = ActivityCompat.getDrawable(
                requireContext(),
                R.drawable.vr_car_black_blue_bg_round_corner
            )
            saveButton.setTextColor(ActivityCompat.getColor(requireContext(), R.color.vr_car_title_unable))
            saveButton.isEnabled = false
        }
    }
}
