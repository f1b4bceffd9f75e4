/*
 * Lets callers reach the concrete activity behind this graph view.
 */
package car.wuba.saas.wechat.viewinterface

import car.wuba.saas.wechat.view.activity.VisitorSummaryGraphActivity

interface VisitorSummaryGraphView {

    fun getActivity(): VisitorSummaryGraphActivity
}
