package car.wuba.saas.wechat.viewinterface

import android.content.Context
import car.wuba.saas.wechat.model.VisitorListNumBean

/**
 * The visitor page's contract (NewVisitorActivity with NewVisitorPresenter).
 */
interface NewVisitorActivityInterface {

    interface VisitorView {
        /** the header's edit button takes taps only while the shown list has visitors */
        fun setEditorEnable(enable: Boolean)

        /** the gray-scale switch: true shows the "全部" and "只看优选" pages, false only the second */
        fun onGetGaryScale(garyScale: Boolean)

        /** the visitor counts of the tabs */
        fun onVisitorNumberChange(visitorListNumBean: VisitorListNumBean)

        /** the header's edit button text ("编辑" / "取消") */
        fun onEditorStatusChange(changeValueData: String)

        val viewContext: Context
    }
}
