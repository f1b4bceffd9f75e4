package car.wuba.saas.wechat.messagev5.model

/**
 * One function entry shown above the message list (MsgV5TopListAdapter): its name and icon.
 */
class MsgFuncModel(val name: String? = null, val icon: String? = null)
