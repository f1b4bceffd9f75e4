/*
 * Work order main screen contract that adds nothing beyond BaseView.
 */
package car.wuba.saas.crm.interfaces

import car.wuba.saas.ui.BaseView

interface WorkOrderMainView : BaseView {
}
