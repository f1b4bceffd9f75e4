/*
 * Shows a dialog fragment that lists sort options and reports the one the user taps. The caller
 * sets the list and a listener through the chained setters, then calls showView to add the
 * fragment. When the framework builds the dialog, onCreateDialog creates a ListPickerDialog,
 * titles it and wraps datas in an adapter. Tapping a row marks that item alone as selected,
 * notifies the listener and closes the dialog.
 */
package car.wuba.saas.clue.shouche.view

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.SortOptBean
import car.wuba.saas.ui.dialogs.BaseDialog
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog

/**
 * 车源筛选排序选项列表
 *
 * @描述 showView排序方式列表
 */
class SortPicker : DialogFragment() {
    /**
     * Created anew in initData each time the dialog is built, and null before that.
     */
    var adapter: ListPickerDialog.PickerListAdapter? = null

    //列表数据源
    var datas: MutableList<SortOptBean.SortOptItemBean>? = null

    //选项点击监听
    var pickerOnItemClickListener: PickerOnItemClickListener? = null

    //用作fragment标记
    val TYPE_PICKER = "pickerView"

    /**
     * 设置显示的数据
     *
     * @param list
     * @return
     */
    fun setDatas(list: MutableList<SortOptBean.SortOptItemBean>?): SortPicker {
        // The list is only read when the dialog is created, so it should be set before showView.
        this.datas = list
        return this
    }

    /**
     * 选项点击回调
     *
     * @param l
     * @return
     */
    fun setPickerOnItemClickListener(l: PickerOnItemClickListener?): SortPicker {
        this.pickerOnItemClickListener = l
        return this
    }

    /**
     * 显示排序列表
     */
    fun showView(manager: FragmentManager) {
        // Any fragment already under this tag is removed in the same transaction, so a repeated
        // call replaces the earlier picker instead of stacking a second one.
        val TAG = dialogTag()
        val ft = manager.beginTransaction()
        val prev: Fragment? = manager.findFragmentByTag(TAG)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.add(this, TAG)
        // This commit still goes through after the manager has saved its state, but the change may
        // then be lost when state is restored.
        ft.commitAllowingStateLoss()
    }

    /**
     * 重写父类show方法，使用commitAllowingStateLoss提交
     *
     * @param manager
     * @param tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Unlike showView, this does not remove an earlier fragment that has the same tag.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // initDialogViews casts the result to ListPickerDialog, so an override of createDialog
        // must still return one.
        val mDialogCreater = createDialog()
        initDialogViews(mDialogCreater)
        return mDialogCreater.dialog
    }

    /**
     * 初始化dialog视图
     *
     * @param dialog
     */
    fun initDialogViews(dialog: BaseDialog) {
        val pickerDialog = dialog as ListPickerDialog
        pickerDialog.setTitle("排序方式")
        initData(pickerDialog)
    }

    /**
     * dialog创建器
     *
     * @return
     */
    fun createDialog(): BaseDialog {
        return ListPickerDialog(context)
    }

    /**
     * 初始化dialog列表adapter
     *
     * @param mDialog
     */
    fun initData(mDialog: ListPickerDialog) {
        // The bean list is cast to the adapter's item type, and the click handler casts each item
        // back to SortOptItemBean.
        adapter = ListPickerDialog.PickerListAdapter(context, datas as MutableList<ListPickerDialog.AbsItem>?)
        adapter!!.mSelectedTextSize = 20
        adapter!!.mSelectedColorId = context!!.resources.getColor(R.color.ui_color_B58A53)
        adapter!!.setOnItemClickListener(object : ListPickerDialog.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                //选中调用
                for (o in adapter!!.items) {
                    (o as SortOptBean.SortOptItemBean).selected = false
                }
                // All flags were cleared first, so tapping position 2 of three items leaves only
                // the third item with selected set to true.
                val item = adapter!!.items[position] as SortOptBean.SortOptItemBean
                item.selected = true
                pickerOnItemClickListener?.onItemClick(adapter, item)
                dismiss()
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                // Long presses are left unhandled here, and the listener's onItemLongClick is not
                // called from this adapter.
                return false
            }
        })
        mDialog.setAdapter(adapter)
    }

    /**
     * showView uses this tag to find and replace a previous picker.
     */
    fun dialogTag(): String {
        return TYPE_PICKER
    }

    /**
     * 选项点击
     */
    interface PickerOnItemClickListener {
        /**
         * 点击选项
         *
         * @param adapter      (可以是个null)
         * @param selectedItem
         */
        fun onItemClick(
            adapter: ListPickerDialog.PickerListAdapter?,
            selectedItem: SortOptBean.SortOptItemBean
        )

        /**
         * 长按选项
         *
         * @param adapter      (可以是个null)
         * @param selectedItem
         * @return 返回是否拦截事件
         */
        fun onItemLongClick(
            adapter: ListPickerDialog.PickerListAdapter?,
            selectedItem: SortOptBean.SortOptItemBean
        ): Boolean
    }
}
