/*
 * Drives an anchor editing screen made of a menu list, an editor area, and a popup with details of
 * a selected anchor, all backed by an AnchorViewModel scoped to the activity. The view model's
 * live data steers everything. A new selected item refreshes the list and then either swaps the
 * editor fragment or opens the popup. A click count change launches AnchorCreateActivity, and the
 * loading flag shows or hides the panels. The anchor id that the create activity returns goes back
 * to the view model to rebuild the menu, and each dismissal of the lazily built popup calls
 * stepBackFromAnchor.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.activity.AnchorCreateActivity
import com.dortefen.vrcar.capture.adapter.AnchorEditorMenuAdapter
import com.dortefen.vrcar.capture.audioanchor.AudioAnchorFragment
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DisplayUtils
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel
import kotlin.math.roundToInt

class AnchorFragment : Fragment() {

    private val logTag = "AnchorFragment"
    /**
     * Set in onViewCreated; touching it earlier throws.
     */
    private lateinit var menuAdapter: AnchorEditorMenuAdapter

    /**
     * Built on first access, from the anchorViewModel lazy; requireArguments throws if the
     * fragment has no arguments. previewMode defaults to false and captureId may be null; both
     * become default saved-state values for the view model.
     */
    private val savedStateFactoryLazy = lazy {
        val id = requireArguments().getString("captureId")
        SavedStateViewModelFactory(
            requireActivity().application,
            requireActivity(),
            bundleOf("previewMode" to requireArguments().getBoolean("previewMode", false), "captureId" to id)
        )
    }

    private val savedStateFactory: SavedStateViewModelFactory by savedStateFactoryLazy

    private val editorViewModel: TitleStyleViewModel by activityViewModels()

    /**
     * Kept in the activity's ViewModelStore, so the same instance is shared with the activity and
     * with any other fragment using that store; the factory is consulted only when no instance
     * exists there yet.
     */
    private val anchorViewModel: AnchorViewModel by createViewModelLazy(
        AnchorViewModel::class,
        { requireActivity().viewModelStore },
        { getSavedStateFactory() }
    )

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val anchorLauncher = registerForActivityResult(CreateAnchorContract()) { s: String? ->
        onAnchorResult(s)
    }

    /**
     * Last non-Anchor item whose editor was opened; Anchor items never overwrite it, so selecting
     * one keeps the editor of the item before it.
     */
    private var anchorInfo: AnchorViewModel.AnchorMenuItem? = null

    private val infoPopupLazy = lazy {
        // Width is 300 dp rounded to whole pixels. Preview mode is read only once here, so the
        // delete and edit buttons stay hidden or shown for the popup's whole lifetime, whatever
        // previewMode does later.
        AnchorInfoPopup(with(DisplayUtils) { 300.dpToPx() }.roundToInt(), -1).apply {
            if (getAnchorViewModel().previewMode) {
                getDeleteButton().visibility = View.GONE
                getEditButton().visibility = View.GONE
            }
        }
    }

    /**
     * Editor fragment last placed by switchEditorFragment; checked so an inner show fragment is
     * not replaced by another one.
     */
    private var currentFragment: Fragment? = null

    private val infoPopup by infoPopupLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_anchor_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each !! throws at once if the layout lacks that view.
        val menuRecycleView = view.findViewById<RecyclerView>(R.id.anchor_editor_menu_recycle_view)!!
        val divider = view.findViewById<View>(R.id.vr_car_anchor_menu_divider)!!
        val editorFragmentContainer = view.findViewById<FrameLayout>(R.id.vr_car_anchor_editor_container)!!
        menuRecycleView.layoutManager = LinearLayoutManager(requireContext())
        menuAdapter = AnchorEditorMenuAdapter(anchorViewModel.menuItems).apply {
            setOnItemClickListener {
                anchorViewModel.onMenuClick(it)
            }
        }
        menuRecycleView.adapter = menuAdapter

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with a new view.
        getAnchorViewModel().getSelectedItemLive().observe(viewLifecycleOwner) {
            onAnchorChanged(menuRecycleView, it)
        }

        getAnchorViewModel().getClickCountLive().observe(viewLifecycleOwner) {
            onOpenEditor(it)
        }

        // true makes all three panels visible, false hides all three.
        getAnchorViewModel().getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            applyVisibility(menuRecycleView, divider, editorFragmentContainer, loading)
        }
    }

    override fun onDestroyView() {
        // Checking isInitialized avoids building and inflating the popup only to dismiss it.
        if (infoPopupLazy.isInitialized()) {
            dismissInfoPopup()
        }
        super.onDestroyView()
    }


    // These four take JVM names of their own: each delegated property's private getter has the plain one.
    @JvmName("infoPopupOf")
    private fun getInfoPopup(): AnchorInfoPopup {
        return infoPopup
    }

    @JvmName("savedStateFactoryOf")
    private fun getSavedStateFactory(): SavedStateViewModelFactory {
        return savedStateFactory
    }

    @JvmName("anchorViewModelOf")
    private fun getAnchorViewModel(): AnchorViewModel {
        return anchorViewModel
    }

    @JvmName("editorViewModelOf")
    private fun getEditorViewModel(): TitleStyleViewModel {
        return editorViewModel
    }

    private fun onAnchorResult(anchorId: String?) {
        // A null id, from a cancelled launch or one without data, leaves the menu unchanged.
        CarLog.debug(logTag, "result back anchorId: $anchorId")
        anchorId?.let {
            anchorViewModel.resetAnchorMenu(anchorId = it)
        }
    }

    private fun onAnchorChanged(
        menuRecycleView: RecyclerView,
        item: AnchorViewModel.AnchorMenuItem
    ) {
        // The whole list is handed over and redrawn on every selection, then scrolled to the view
        // model's current menu index.
        menuAdapter.setData(anchorViewModel.menuItems)
        menuAdapter.notifyDataSetChanged()
        menuRecycleView.scrollToPosition(anchorViewModel.getMenuIndex())

        // The editor changes only for a non-Anchor item whose name differs from the last one
        // shown. Example: Outer "A", then an Anchor, then Outer "A" again opens the editor once,
        // because the Anchor left anchorInfo at "A".
        if (item.name != anchorInfo?.name && item.type != AnchorViewModel.MenuType.Anchor) {
            anchorInfo = item
            switchEditorFragment(item)
        }

        if (item.type == AnchorViewModel.MenuType.Anchor) {
            CarLog.debug(logTag, "show anchor info: $item")
            // If the popup is showing, this dismissal fires its dismiss listener, so
            // stepBackFromAnchor runs before the popup is shown for the new anchor.
            dismissInfoPopup()
            showAnchorInfo()
        } else {
            dismissInfoPopup()
        }
    }

    private fun onOpenEditor(it: Int?) {
        // Skipped while the fragment is not visible, so click-count updates then launch nothing.
        // Zero animation resources give no enter or exit effect, and the contract ignores the null
        // input.
        if (isVisible) {
            CarLog.debug(logTag, "start intent $it")
            val transitionOptions = ActivityOptionsCompat.makeCustomAnimation(
                requireActivity(), 0, 0
            )
            anchorLauncher.launch(null, transitionOptions)
        }
    }

    private fun applyVisibility(
        menuRecycleView: RecyclerView,
        divider: View,
        editorFragmentContainer: FrameLayout,
        loading: Boolean
    ) {
        if (loading) {
            menuRecycleView.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            editorFragmentContainer.visibility = View.VISIBLE
        } else {
            menuRecycleView.visibility = View.GONE
            editorFragmentContainer.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    private fun dismissInfoPopup() {
        if (infoPopup.isShowing()) {
            infoPopup.dismiss()
        }
    }

    private fun showAnchorInfo() {
        val itemMenu = anchorViewModel.getSelectedItemLive().value
        // Returns without showing anything when there is no selection or the selection has no
        // anchor.
        itemMenu ?: return
        val anchor = itemMenu.anchor
        anchor ?: return
        infoPopup.getTitleView().text = itemMenu.name
        // Shown before the image is decoded, so the title appears even if decoding fails; a null
        // bitmap then just clears the icon.
        infoPopup.show()
        val options = BitmapFactory.Options().apply {
            // Decodes at a quarter of the width and height, one sixteenth of the pixels.
            inSampleSize = 4
        }
        val bitmap = BitmapFactory.decodeFile(anchor.getFirstPicturePath(requireContext()), options)
        infoPopup.getIconView().setImageBitmap(bitmap)
    }

    private fun switchEditorFragment(item: AnchorViewModel.AnchorMenuItem) {
        var mode = CapturePage.EDIT_ANCHOR
        // Preview mode takes priority over edit mode for the title style.
        if (anchorViewModel.previewMode) mode = CapturePage.PREVIEW
        val fragment = when (item.type) {
            AnchorViewModel.MenuType.Outer -> {
                editorViewModel.setTitleStyle(mode)
                OuterAnchorEditorFragment.newInstance()
            }

            AnchorViewModel.MenuType.Inner -> {
                editorViewModel.setTitleStyle(mode)
                // Returns before currentFragment changes, keeping the existing inner show
                // fragment; the title style has already been set.
                if (currentFragment is AnchorInnerShowFragment) return
                AnchorInnerShowFragment.create2()
            }

            // Audio leaves the title style as it was, and every other type, Anchor included,
            // returns with no change.
            AnchorViewModel.MenuType.Audio -> AudioAnchorFragment()
            else -> return
        }
        currentFragment = fragment
        // Uses the activity's fragment manager and a container of the activity, not this
        // fragment's child manager. commitAllowingStateLoss lets the swap run after state is
        // saved, but the change is then lost if that state is restored.
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.capture_fragment_anchor_editor_container, fragment)
            ?.commitAllowingStateLoss()
    }

    /**
     * Turns a launch into an AnchorCreateActivity intent built from the view model's current
     * state, and turns the result back into the returned anchor id.
     */
    private inner class CreateAnchorContract : ActivityResultContract<String?, String?>() {
        override fun createIntent(context: Context, input: String?): Intent {
            val intent = Intent(context, AnchorCreateActivity::class.java)
            intent.putExtra("type", getAnchorViewModel().pointType)
            // pageIndex is sent as a string, not an int.
            intent.putExtra("pageIndex", getAnchorViewModel().innerPagePosition.toString())
            intent.putExtra("imagePath", getAnchorViewModel().currentPath)
            intent.putExtra("captureId", getAnchorViewModel().captureInfo.captureId)
            intent.putExtra("inner_center", getAnchorViewModel().point)
            // Stays null unless the selected item has an anchor; the extra is put in either case.
            var anchorId: String? = null
            val selectedItem = getAnchorViewModel().getSelectedItemLive().value
            val anchor = selectedItem?.anchor
            if (selectedItem != null && anchor != null) {
                anchorId = anchor.id
            }
            intent.putExtra("anchorId", anchorId)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // Any result other than RESULT_OK with data, such as a back press, yields null.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return intent.getStringExtra("anchorId")
            }
            return null
        }
    }

    // Popup showing the selected anchor's title and picture, with close, delete and edit actions.
    private inner class AnchorInfoPopup(width: Int, height: Int) : PopupWindow(width, height) {

        private val titleView: TextView
        private val iconView: ImageView
        private val deleteButton: Button
        private val editButton: Button

        init {
            // Inflated with no parent, so the popup's own width and height decide its size.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_anchor_info_view_vr_car, null)
            contentView = view
            titleView = view.findViewById(R.id.vr_car_anchor_info_view_title)!!
            iconView = view.findViewById(R.id.vr_car_anchor_info_view_iv)!!

            val closeButton = view.findViewById<Button>(R.id.vr_car_anchor_info_view_close)!!
            deleteButton = view.findViewById(R.id.vr_car_anchor_info_view_delete)!!
            editButton = view.findViewById(R.id.vr_car_anchor_info_view_edit)!!

            isTouchable = true
            // With clipping off, the popup may be placed partly outside the screen.
            isClippingEnabled = false

            closeButton.setOnClickListener(this::onCloseClick)
            deleteButton.setOnClickListener(this::onDeleteClick)
            editButton.setOnClickListener { v -> onEditClick(this, v) }
            // Every path that closes the popup, whether the close button, the edit button or the
            // fragment, ends in onDismissed.
            setOnDismissListener(this::onDismissed)
        }

        fun getDeleteButton(): Button {
            return deleteButton
        }

        fun getEditButton(): Button {
            return editButton
        }

        fun getIconView(): ImageView {
            return iconView
        }

        fun getTitleView(): TextView {
            return titleView
        }

        fun show() {
            // Does nothing if already showing. The popup is placed against the fragment's root
            // view at the top right with no offset; any exception is logged and the popup stays
            // hidden.
            if (!isShowing) try {
                showAtLocation(view, Gravity.TOP or Gravity.RIGHT, 0, 0)
            } catch (e: Exception) {
                CarLog.debug(logTag, e.toString())
            }
        }

        private fun onCloseClick(view: View) {
           dismissInfoPopup()
        }

        private fun onDeleteClick(view: View) {
            // Only opens a dialog; the lambda passed last leads to deleteCapture.
            this@AnchorFragment.showDialog(
                R.string.vr_car_edit_delete_anchor_dialog_title,
                0,
                null,
                R.string.vr_car_notice_cancel,
                R.string.vr_car_notice_confirm,
                null,
                { v -> onConfirmDelete(v) }
            )
        }

        private fun onConfirmDelete(view: View) {
            getAnchorViewModel().deleteCapture()
        }

        private fun onEditClick(popup: AnchorInfoPopup, view: View) {
            CarLog.debug(logTag, "intent to create anchor")
            // Bumping the click count is what launches the create activity, through the observer
            // set in onViewCreated. The popup is then dismissed, which also steps the view model
            // back from the anchor.
            if (isVisible) {
                getAnchorViewModel().bumpClickCount()
                popup.dismiss()
            }
        }

        private fun onDismissed() {
            // Runs on every dismissal, whatever caused it.
            getAnchorViewModel().stepBackFromAnchor()
        }
    }
}
