package car.wuba.saas.wechat.messagev5.model

/**
 * The message page's answer (MessageV5Presenter.MsgObserver): a code (0 for success) with its
 * error text, and the function groups, each holding its function entries.
 */
class MsgModel(val respCode: Int = -1, val errMsg: String? = null, val respData: List<RespData>? = null) {

    class RespData(val functionResources: List<MsgFuncModel>? = null)
}
