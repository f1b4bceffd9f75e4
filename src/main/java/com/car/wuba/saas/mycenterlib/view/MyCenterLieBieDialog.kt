/*
 * Shows a top-anchored dialog fragment in which the user picks one of four categories from a
 * four-column grid. Callers chain instance, setData and setConfirmClickLisenter, then call
 * showView. onCreateDialog builds the inner CallDialog, wires its close icon and grid to datas,
 * and returns the Dialog it wraps. Tapping an entry hands that entry to the listener through
 * refresh and then dismisses the dialog.
 */
package com.car.wuba.saas.mycenterlib.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.dialogs.AlertBaseDialog
import car.wuba.saas.ui.dialogs.BaseDialog
import car.wuba.saas.ui.recyclerview.divider.GridSpacingItemDecoration
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.common.CateType
import com.car.wuba.saas.mycenterlib.common.SelectTypeUtils
import com.car.wuba.saas.mycenterlib.model.LeiBieModel
import com.car.wuba.saas.mycenterlib.view.adapter.LeiBieDialogAdapter
import com.dortefen.android.library.biztools.bean.CategoryBean

class MyCenterLieBieDialog : DialogFragment() {


    /**
     * Filled by setData and handed to the grid adapter in initData; setData appends without
     * clearing, so each call adds four more entries.
     */
    var datas: MutableList<LeiBieModel> = ArrayList<LeiBieModel>()

    var l: OnClassChangeListener? = null

    fun setData(): MyCenterLieBieDialog {
        // An entry is marked selected only when its cateId equals this value; if no entry matches,
        // none is highlighted.
        val nowClassId = SelectTypeUtils.getSelectType(context)
        val leibie1 = LeiBieModel()
        leibie1.cateId = CateType.CATE_ESC.code
        leibie1.cateName = CateType.CATE_ESC.value
        leibie1.drawableId = R.drawable.mycenter_secenod_car_icon
        if (nowClassId == leibie1.cateId) {
            leibie1.isSelected = true
        }
        val leibie2 = LeiBieModel()
        leibie2.cateId = CateType.CATE_HC.code
        leibie2.cateName = CateType.CATE_HC.value
        leibie2.drawableId = R.drawable.mycenter_huoche_icon
        if (nowClassId == leibie2.cateId) {
            leibie2.isSelected = true
        }
        val leibie3 = LeiBieModel()
        leibie3.cateId = CateType.CATE_GCC.code
        leibie3.cateName = CateType.CATE_GCC.value
        leibie3.drawableId = R.drawable.mycenter_gcc_icon
        if (nowClassId == leibie3.cateId) {
            leibie3.isSelected = true
        }
        val leibie4 = LeiBieModel()
        leibie4.cateId = CateType.CATE_KC.code
        leibie4.cateName = CateType.CATE_KC.value
        leibie4.drawableId = R.drawable.mycenter_kc_icon
        if (nowClassId == leibie4.cateId) {
            leibie4.isSelected = true

        }

        // The order of these adds is the order shown in the grid, and the four entries fill one
        // row of the four-column layout.
        datas.add(leibie1)
        datas.add(leibie2)
        datas.add(leibie3)
        datas.add(leibie4)

        return this

    }

    fun setConfirmClickLisenter(l: OnClassChangeListener?): MyCenterLieBieDialog {
        this.l = l
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = createDialog()
        initDialogViews(alertDialog)
        // Returns the platform Dialog held by the BaseDialog; the !! throws if that property is
        // null.
        return alertDialog.dialog!!

    }

    /**
     * initDialogViews casts the result back to CallDialog, so an override returning any other
     * BaseDialog type would fail at that cast.
     */
    protected fun createDialog(): BaseDialog {
        return CallDialog(activity)
    }

    protected fun initDialogViews(dialog: BaseDialog) {
        initData(dialog as CallDialog)
    }

    private fun initData(dialog: CallDialog) {
        // The !! throws if initViews did not find the close icon in the inflated layout.
        dialog.iv_close_icon!!.setOnClickListener { dismissAllowingStateLoss() }
        val rv = dialog.rv
        if (rv != null) {
            val layoutManager = GridLayoutManager(rv.context, 4)
            rv.layoutManager = layoutManager
            // The span count here matches the layout manager's four columns, with a 10dp gap
            // converted to pixels for the device density.
            val decoration = GridSpacingItemDecoration(4, DensityUtil.dip2px(rv.context, 10F), false)
            rv.addItemDecoration(decoration)
            val adapter = LeiBieDialogAdapter(object : LeiBieDialogAdapter.IClassClickListener {
                override fun onClassClick(data: CategoryBean) {
                    // The adapter reports a CategoryBean; this cast holds because datas only
                    // contains LeiBieModel instances.
                    refresh(data as LeiBieModel)
                }
            }, datas)
            rv.adapter = adapter
        }
    }

    /**
     * The listener is notified before the dialog is dismissed; with no listener set, the tap only
     * dismisses.
     */
    fun refresh(data: LeiBieModel) {
        l?.onClassChange(data)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {

        super.onDismiss(dialog)
    }

    /**
     * Uses the fixed tag from dialogTag so that an existing dialog with the same tag can be looked
     * up in the manager.
     */
    fun showView(manager: FragmentManager) {
        val tag = dialogTag()
        val fragmentTransaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(tag)
        if (null != fragment) {
            fragmentTransaction.remove(fragment)
        }
        fragmentTransaction.addToBackStack(null)
        show(manager, tag)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.immersive(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requestApplyInsets exists only from API 20, so the check avoids calling it on older
        // devices; it works alongside the immersive status bar set up in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            view.requestApplyInsets()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    fun dialogTag(): String {
        return "pickerView"
    }

    /**
     * Inflates the dialog layout and keeps its title, close icon and grid in nullable fields that
     * initData reads after construction.
     */
    inner class CallDialog(context: Context?) : AlertBaseDialog(context) {

        var title_tv: TextView? = null

        var iv_close_icon: AppCompatImageView? = null

        var rv: RecyclerView? = null
        protected override fun getContentView(inflater: LayoutInflater): View {
            return inflater.inflate(R.layout.mycenter_leibie_dailog_layout, null)
        }

        protected override fun initViews(mRootView: View) {
            title_tv = mRootView.findViewById<TextView>(R.id.title_tv)
            iv_close_icon = mRootView.findViewById<AppCompatImageView>(R.id.iv_class_close)
            rv = mRootView.findViewById<RecyclerView>(R.id.rv)

        }

        protected override fun getLayoutParams(lp: WindowManager.LayoutParams): WindowManager.LayoutParams {
            // Pins a full-width window, only as tall as its content, to the top of the screen and
            // gives it the popup animation style.
            lp.gravity = Gravity.TOP
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.windowAnimations = R.style.mycenter_uiPopupAnimation
            return lp
        }

        override fun getDialogStyle(): Int {
            return R.style.mycenter_Theme_Dialog
        }

    }

    interface OnClassChangeListener {
        fun onClassChange(module: LeiBieModel?)
    }


    companion object {


        /**
         * Each read of this property builds a new dialog rather than returning a shared one.
         */
        val instance: MyCenterLieBieDialog
            get() = MyCenterLieBieDialog()
    }
}
