package car.wuba.saas.wechat.messagev6.presenter

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.wechat.messagev5.interfaces.IMessageV5View

/**
 * The chats' presenter of the message page, as the page's view hands it out
 * (IMessageV5View.getWechatPresenter). No file calls a member of it: it holds none.
 */
class MsgWechatPresenter : BasePresenter<IMessageV5View>()
