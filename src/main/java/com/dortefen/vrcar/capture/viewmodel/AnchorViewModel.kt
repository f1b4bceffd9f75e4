/*
 * Builds and drives a flat, expandable menu for one car capture. The menu has an exterior ("外观")
 * group, one group per interior capture point, and an audio ("声音") entry. Anchor rows sit directly
 * after their parent and only while the parent is open. resetAnchorMenu loads captureInfo if
 * needed, collects the repository's exterior and interior anchor records into outerAnchors and
 * innerAnchors, and rebuilds menuItems through processPointsData. Clicks then move the selection
 * through menuIndex, innerIndex and selectedItemLive, and the rebuild needs captureInfo and both
 * anchor lists filled first. The capture id, capture info, preview flag and last clicked group
 * name are kept in SavedStateHandle.
 */
package com.dortefen.vrcar.capture.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.geometry.PointRecord
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.geometry.toPlanarPointRecord
import com.dortefen.vrcar.capture.geometry.toPointRecord
import com.dortefen.vrcar.capture.gledit.ImageListing
import com.dortefen.vrcar.capture.inner.InnerPointHelper
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The saved-state keys "captureId", "captureInfo", "previewMode" and "currentAnchorId" are what
 * let this state be rebuilt after the process is recreated.
 */
class AnchorViewModel(application: Application, private val savedState: SavedStateHandle) :
    AndroidViewModel(application) {
    enum class MenuType { Outer, Inner, Anchor, Audio }
    /**
     * One menu row. childItems keeps a group's anchor rows even while it is collapsed, and isOpen
     * decides whether those rows are also inserted into menuItems right after the group.
     */
    data class AnchorMenuItem(
        val name: String,
        val type: MenuType,
        var childItems: ArrayList<AnchorMenuItem>? = null,
        val anchor: PointRecord?,
        var isChecked: Boolean = false,
        var isOpen: Boolean = false,
        var innerPoint: CapturePoint? = null
    ) {

        /**
         * Turns this group's children into Anchor markers, giving the checked child the
         * focus_s_blue image and every other child focus_s.
         */
        fun toCaptureItems(): ArrayList<Anchor> {
            val result = ArrayList<Anchor>()
            childItems?.forEach {
                val resId = if (it.isChecked) {
                    R.mipmap.vr_car_img_focus_s_blue
                } else {
                    R.mipmap.vr_car_img_focus_s
                }
                result.add(
                    Anchor(
                        it.anchor!!.id,
                        it.anchor.positionObj as Position3D,
                        resId
                    )
                )
            }
            return result
        }

        /**
         * True only for an anchor row whose record is of type "outer" and whose index equals the
         * given page index.
         */
        fun isAnchorAt(innerIndex: Int): Boolean {
            return type == MenuType.Anchor && anchor?.index == innerIndex
                    && anchor.pointType == "outer"
        }
    }

    /**
     * Cached in the backing field, filled from saved state on first read, and written to both
     * places on every assignment.
     */
    private var captureId: String? = null
        get() {
            if (field == null) {
                field = savedState["captureId"]
            }
            return field
        }
        set(value) {
            field = value
            savedState["captureId"] = value
        }

    lateinit var captureInfo: CarCaptureInfo

    /**
     * Filled by the resetAnchorMenu collector, which clears both lists before refilling them on
     * each emission.
     */
    private val innerAnchors by lazy { ArrayList<PointRecord>() }

    private val outerAnchors by lazy { ArrayList<PointRecord>() }

    /**
     * Flat list the UI shows; processPointsData rebuilds it from scratch.
     */
    val menuItems by lazy { ArrayList<AnchorMenuItem>() }

    /**
     * Position in menuItems of the current selection; it can point at an anchor row.
     */
    private var menuIndex = 0

    /**
     * Exterior image page index; it feeds pageName and getOuterAnchorItems, and selecting an
     * exterior anchor overwrites it.
     */
    private var innerIndex = 0

    /**
     * Time of the last counted click, in milliseconds; used by bumpClickCount.
     */
    private var lastClickTime = 0L

    private val selectedItemLive = MutableLiveData<AnchorMenuItem>()

    private val clickCountLive = MutableLiveData<Int>()

    private val loadingLive = MutableLiveData<Boolean>()

    /**
     * Maps the selection to a point type. Groups give "outer" or "inner", anchors give their
     * record's own type, audio gives null, and no selection also gives null.
     */
    val pointType: String?
        get() {
            return selectedItemLive.value?.let {
                when (it.type) {
                    MenuType.Outer -> "outer"
                    MenuType.Inner -> "inner"
                    MenuType.Anchor -> it.anchor!!.pointType
                    else -> null
                }
            }
        }

    /**
     * Resolves the selection to its owning group first. An interior group yields that point's
     * photo file path, and anything else yields the current exterior page path.
     */
    val currentPath: String
        get() {
            val item = menuItems[findCurrentAnchorItem(menuIndex)]
            return if (item.type == MenuType.Inner) {
                InnerPointHelper.photoFile(
                    CaptureRegistry.instance.appContext,
                    captureInfo.captureId,
                    item.innerPoint!!
                ).path
            } else pageName
        }

    var point = FloatArray(4) { 0.0f }

    private val tag = "AnchorViewModel"

    private var anchorMenuJob: Job? = null

    /**
     * Owning group of the current selection, or null unless that group is interior.
     */
    val innerItem: AnchorMenuItem?
        get() {
            val item = menuItems[findCurrentAnchorItem(menuIndex)]
            return if (item.type == MenuType.Inner) item else null
        }

    /**
     * False unless the saved value is exactly Boolean true; a missing key also gives false.
     */
    val previewMode: Boolean = savedState.get<Boolean>("previewMode") == true

    /**
     * captureInfo must be restored before resetAnchorMenu runs, because that method loads it from
     * the repository only when it is still uninitialized.
     */
    init {
        captureId = savedState.get<Any>("captureId").toString()
        savedState.get<Bundle>("captureInfo")?.let { CaptureInfoBundles.fromBundle(it) }?.let {
            captureInfo = it
        }
        resetAnchorMenu()
        // The provider reads captureInfo whenever state is saved, so the bundle restored above is
        // present again on the next recreation.
        savedState.setSavedStateProvider("captureInfo") {
            CaptureInfoBundles.toBundle(captureInfo)
        }
    }

    /**
     * Throws if innerIndex is outside pageNames.
     */
    val pageName: String
        get() {
            return pageNames[innerIndex]
        }
    val getInnerIndex: Int
        get() {
            return innerIndex
        }

    fun setInnerIndex(index: Int) {
        this.innerIndex = index
    }

    fun getSelectedItemLive(): MutableLiveData<AnchorMenuItem> {
        return selectedItemLive
    }

    fun getMenuIndex(): Int {
        return this.menuIndex
    }

    fun setMenuIndex(index: Int) {
        this.menuIndex = index
    }

    /**
     * Page to show for the selection. Exterior uses innerIndex, interior converts its point index
     * by subtracting one (index 1 gives 0), and anchors, audio or no selection give 0.
     */
    val innerPagePosition: Int?
        get() {
            val item = selectedItemLive.value
            if (item?.type == MenuType.Outer) {
                return innerIndex
            } else if (item?.type == MenuType.Inner) {
                return item.innerPoint!!.index - 1
            }
            return 0
        }

    fun getClickCountLive(): MutableLiveData<Int> {
        return clickCountLive
    }

    /**
     * Listed once on first access, which requires captureInfo to be initialized.
     */
    val pageNames: List<String> by lazy {
        ImageListing.listImagePaths(
            captureInfo.captureId,
            application.applicationContext
        )
    }

    /**
     * Stored under "currentAnchorId" but holds a group or audio row name; processPointsData uses
     * it to restore the selection when no item is given.
     */
    private var currentMenuItemName: String?
        get() = savedState["currentAnchorId"]
        set(value) = savedState.set("currentAnchorId", value)

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLive
    }

    /**
     * Publishing through LiveData.value means this must run on the main thread.
     */
    private fun selectMenuItem(position: Int) {
        menuIndex = position
        menuItems[position].isChecked = true
        selectedItemLive.value = menuItems[position]
        CarLog.debug(tag, "set selected menu item position: $position, MenuItem: ${menuItems[position]}")

    }

    /**
     * indexOf uses data-class equality over all constructor properties. An item not found in the
     * menu is used to rebuild the menu around it rather than being clicked.
     */
    fun selectItem(item: AnchorMenuItem) {
        val index = menuItems.indexOf(item)
        if (index == -1) {
            processPointsData(item)
        } else {
            onMenuClick(index)
        }
    }

    /**
     * Indexes at or past the end are ignored.
     */
    fun onMenuClick(index: Int) {
        if (index >= menuItems.size) return
        val item = menuItems[index]
        if (item.type == MenuType.Outer || item.type == MenuType.Inner) {
            // Group clicks rebuild the whole menu; processPointsData uses the clicked item's
            // isOpen to toggle expansion.
            processPointsData(item)
            currentMenuItemName = item.name
        } else if (item.type == MenuType.Anchor) {
            // Anchor clicks only move the check marks and the selection, with no rebuild.
            if (menuIndex == index) return
            if (menuItems[menuIndex].type == MenuType.Anchor) {
                menuItems[menuIndex].isChecked = false
            }
            // Selecting an exterior anchor switches the exterior page to the one the anchor
            // belongs to.
            if (item.anchor?.pointType == "outer") {
                innerIndex = item.anchor.index
            }
            menuItems[index].isChecked = true
            selectMenuItem(index)
        } else if (item.type == MenuType.Audio) {
            currentMenuItemName = item.name
            // The name is recorded even when audio is already selected, but the rebuild is
            // skipped.
            if (menuIndex == index) return
            processPointsData(item)
        }
    }

    //menuIndex: 当前选中的position
    private fun findCurrentAnchorItem(menuIndex: Int): Int {
        // Walks back to the nearest group row at or before menuIndex, which is the anchor's parent
        // since children follow their group. Example: for [外观, a1, a2, interior, b1, 声音], index 4
        // checks 4, then 3, and returns 3; a non-anchor index is returned unchanged.
        var newIndex = menuIndex
        if (menuItems[newIndex].type == MenuType.Anchor) {
            //向前查找所属的Outer或Inner项
            while (newIndex >= 0) {
                val testIndex = newIndex - 1
                val testItem = menuItems[newIndex]
                if (testItem.type == MenuType.Inner || testItem.type == MenuType.Outer) {
                    break
                } else if (testIndex < 0) {
                    newIndex = 0
                    break
                } else {
                    newIndex = testIndex
                }
            }
        }
        return newIndex
    }

    /**
     * Leaves an anchor selection by unchecking it and publishing its parent group; any other
     * selection is left as is.
     */
    fun stepBackFromAnchor() {
        if (menuItems[menuIndex].type == MenuType.Anchor) {
            menuItems[menuIndex].isChecked = false
            menuIndex = findCurrentAnchorItem(menuIndex)
            selectedItemLive.value = menuItems[menuIndex]
        }
    }

    /**
     * Counts at most one click per second, strictly more than 1000 ms apart. Example: clicks at
     * 5000, 5500 and 6200 count twice.
     */
    fun bumpClickCount() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1_000) {
            lastClickTime = now
            clickCountLive.value = (clickCountLive.value ?: 0) + 1
        }
    }

    /**
     * Reads the exterior group's childItems rather than the flat list, so it works even while that
     * group is collapsed. The scan stops at the first interior group.
     */
    fun getOuterAnchorItems(): ArrayList<AnchorMenuItem> {
        val result = ArrayList<AnchorMenuItem>()
        for (item in menuItems) {
            if (item.type == MenuType.Inner) break
            if (item.type == MenuType.Outer) {
                item.childItems?.forEach {
                    if (it.isAnchorAt(innerIndex)) {
                        result.add(it)
                    }
                }
                break
            }
        }
        return result
    }

    /**
     * Matches records whose index equals the interior point's position in captureInfo.inner.
     */
    private fun getAnchorsForInner(innerIndex: Int): ArrayList<PointRecord> {
        val result = ArrayList<PointRecord>()
        innerAnchors.filter {
            it.index == innerIndex
        }.forEach {
            result.add(it)
        }
        return result
    }

    /**
     * Only an anchor selection has an anchor, so group or audio selections return without doing
     * anything.
     */
    fun deleteCapture() {
        viewModelScope.launch {
            val context = CaptureRegistry.instance.appContext ?: return@launch
            val item = selectedItemLive.value ?: return@launch
            val anchor = item.anchor ?: return@launch
            // The parent position is taken before the reset, while menuItems still has the layout
            // that menuIndex refers to.
            val newIndex = findCurrentAnchorItem(menuIndex)
            val anchorId = anchor.id
            CarCaptureRepository.deleteByCarId(context, anchorId)
            menuIndex = newIndex
            // Setting isOpen to false makes the rebuild treat this as a click on a closed group,
            // so the parent comes back selected and expanded.
            val menuItem = menuItems[newIndex].apply {
                isOpen = false
            }
            resetAnchorMenu(menuItem)
            val path = CapturePaths.getAnchorPath(context, captureInfo.captureId, anchorId)
            //删除锚点目录
            val exitCode = withContext(Dispatchers.IO) {
                // The directory is removed on the IO dispatcher while the menu reset runs in its
                // own job.
                val process = Runtime.getRuntime().exec(arrayOf("rm", "-r", path.toString()))
                try {
                    process.waitFor()
                } finally {
                    process.destroy()
                }
            }
            if (exitCode != 0) {
                CarLog.debug(tag, "delete anchor directory failed, exit code: $exitCode, path: $path")
            }
        }
    }

    /**
     * An explicit selectedItem wins. Otherwise anchorId is looked up in the exterior records first
     * and then the interior ones, and a synthetic checked anchor row is built so the rebuild
     * checks the row with that id.
     */
    fun resetAnchorMenu(
        selectedItem: AnchorMenuItem? = null,
        anchorId: String? = null
    ) {
        CarLog.debug(tag, "reset anchor menu data. current position: $menuIndex, anchorId: $anchorId, selectedItem: $selectedItem, currentMenuItemName: $currentMenuItemName")
        // Cancelling the previous job keeps a single collector rebuilding menuItems.
        anchorMenuJob?.cancel()
        anchorMenuJob = viewModelScope.launch {
            val context = CaptureRegistry.instance.appContext ?: return@launch
            if (!::captureInfo.isInitialized)
                // Throws if the repository has no capture for this id.
                captureInfo = CarCaptureRepository.getCaptureInfo(context, captureId)!!
            val outerFlow = CarCaptureRepository.observeRecordsByCar(context, captureId!!)
            // zip pairs each emission of one flow with the matching emission of the other, so a
            // rebuild waits until both have produced a new value.
            val innerFlow = CarCaptureRepository.observeRecords(context, captureId!!)
            // 合并外观和内饰锚点数据后重建菜单
            outerFlow.zip(innerFlow) { outerPoints, innerPoints ->
                outerAnchors.clear()
                innerAnchors.clear()
                for (point in outerPoints) {
                    outerAnchors.add(point.toPlanarPointRecord())
                }
                for (point in innerPoints) {
                    innerAnchors.add(point.toPointRecord())
                }
            }.collect {
                var item = selectedItem
                if (item == null && anchorId != null) {
                    val point = outerAnchors.find { it.id == anchorId }
                        ?: innerAnchors.find { it.id == anchorId }
                    if (point != null) {
                        item = AnchorMenuItem(point.anchorName, MenuType.Anchor, anchor = point, isChecked = true)
                    }
                }
                processPointsData(item)
            }
        }
    }

    /**
     * Rebuilds menuItems in the order: exterior group, interior groups, then audio. Each section
     * can overwrite selectedIndex, so the last match wins.
     */
    private fun processPointsData(item: AnchorMenuItem?) {
        menuItems.clear()
        val name = currentMenuItemName

        var selectedIndex = 0

        // Clicking a group toggles it. If it was closed, its children are shown; if it was open,
        // they are hidden unless one of them is selected.
        if (captureInfo.isOuterReady()) {

            // 上级点击状态
            val outerChecked = item?.type == MenuType.Outer
            // 上级展开状态
            val outerOpen = outerChecked && (item == null || item!!.isOpen == false)

            val outerChildItems = ArrayList<AnchorMenuItem>()
            var outerChildSelectedIndex = -1
            // A child is checked when its id equals the given item's anchor id; that also forces
            // the group open so the child is present.
            for ((index, point) in outerAnchors.withIndex()) {
                if (item?.anchor?.id == point.id) {
                    outerChildSelectedIndex = index
                }
                outerChildItems.add(
                    AnchorMenuItem(
                        point.anchorName,
                        MenuType.Anchor,
                        anchor = point,
                        isChecked = outerChildSelectedIndex == index
                    )
                )
            }

            // 无关点击状态的状态
            var childOpen = (outerOpen && outerChildItems.size > 0) || outerChildSelectedIndex != -1

            // When restoring by name, the last exterior child is selected, because the group sits
            // at 0 and its children at 1..n. Example: with three anchors the index is 3, and with
            // none it is 0, the group itself.
            if (item == null && name != null && name == "外观") {
                selectedIndex = outerChildItems.size
                childOpen = true
            }

            menuItems.add(
                AnchorMenuItem(
                    "外观",
                    MenuType.Outer,
                    anchor = null,
                    isOpen = childOpen,
                    isChecked = outerChecked || outerChildSelectedIndex != -1,
                    childItems = outerChildItems
                )
            )
            // A selected child sits one past its position in outerChildItems because the group row
            // comes first.
            if (outerChecked) {
                selectedIndex = menuItems.size - 1
            } else if (outerChildSelectedIndex != -1) { // 选中的子Item
                selectedIndex = outerChildSelectedIndex + 1
            }
            if (childOpen)
                menuItems.addAll(outerChildItems)
        }

        // Each interior point becomes its own group; a clicked group matches by its title.
        if (captureInfo.isInnerReady()) {

            val innerPoints = captureInfo.inner
            for (i in innerPoints.indices) {
                val innerType = captureInfo.option.innerType
                val title = InnerPointHelper.getPointName(innerType, innerPoints[i])
                //上级点击状态
                val outerChecked =
                    item?.type == MenuType.Inner && item.name == title
                //上级展开状态
                val outerOpen = outerChecked && (item == null || item.isOpen == false)
                val innerChildItems = ArrayList<AnchorMenuItem>()
                var innerChildSelectedIndex = -1

                for ((index, point) in getAnchorsForInner(i).withIndex()) {
                    if (item?.anchor?.id == point.id) {
                        innerChildSelectedIndex = index
                    }
                    innerChildItems.add(
                        AnchorMenuItem(
                            point.anchorName,
                            MenuType.Anchor,
                            anchor = point,
                            isChecked = index == innerChildSelectedIndex
                        )
                    )
                }
                val innerChildSelected = innerChildSelectedIndex != -1
                //无关点击状态的状态
                var childOpen = (outerOpen && innerChildItems.size > 0) || innerChildSelected

                // Before this group is added, menuItems.size is the index it will get, so adding
                // the child count points at its last child. Example: size 4 with two children
                // gives 6.
                if (item == null && name != null && name == title) {
                    //最下层的点
                    selectedIndex = menuItems.size + innerChildItems.size
                    childOpen = true
                }

                menuItems.add(
                    AnchorMenuItem(
                        title,
                        MenuType.Inner,
                        anchor = null,
                        isOpen = childOpen,
                        isChecked = outerChecked || innerChildSelected,
                        childItems = innerChildItems,
                        innerPoint = innerPoints[i]
                    )
                )
                // Counted after the group is added, so size is the first child's index. Example:
                // size 4 with child 1 selected gives 5.
                if (innerChildSelected) {
                    selectedIndex = menuItems.size + innerChildSelectedIndex
                }
                //menuItems.size - 1 表示选中的节点在新的menuItems的位置
                if (outerChecked) {
                    selectedIndex = menuItems.size - 1
                }
                if (childOpen)
                    menuItems.addAll(innerChildItems)
            }
        }

        // Audio is always listed outside preview mode; in preview mode it is listed only when
        // audio anchors exist.
        if (!previewMode || captureInfo.audioAnchor.isNotEmpty()) {
            var audioChecked = item?.type == MenuType.Audio
            if (item == null && name != null && name == "声音") {
                audioChecked = true
            }
            menuItems.add(
                AnchorMenuItem(
                    "声音",
                    MenuType.Audio,
                    anchor = null,
                    isChecked = audioChecked,
                )
            )
            if (audioChecked) {
                selectedIndex = menuItems.size - 1
            }
        }

        // With nothing matched, selectedIndex stays 0. When menuItems is empty, that is when
        // neither part is ready and audio is hidden, nothing is selected.
        if (menuItems.isNotEmpty()) {
            selectMenuItem(selectedIndex)
        }
    }


}
