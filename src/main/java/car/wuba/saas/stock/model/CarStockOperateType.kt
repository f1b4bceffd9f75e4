/*
 * Holds string constants that name operations on a stock entry, such as detail, edit, delete,
 * recover and share.
 */
package car.wuba.saas.stock.model

object CarStockOperateType{

    const val DETAIL = "detail"
    const val EDITOR = "edit"
    const val DELETE = "delete"
    const val SOLD_OUT = "sold_out"
    const val RECOVER = "recover"
    const val POP = "editBiz"
    const val SHARE = "share"//分享
    const val APPEAL = "appeal"//词条申诉

}
