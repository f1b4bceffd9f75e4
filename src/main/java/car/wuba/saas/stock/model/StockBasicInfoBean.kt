package car.wuba.saas.stock.model

import java.io.Serializable

/**
 * The basic information block of the stock detail page, as CarStockBean.prepareStockBasicInfoBean builds it.
 */
class StockBasicInfoBean(val infoTitle: String?, val infoDesc: String?, val ownerInfo: String?,
                         val addressInfo: String?, val publishTime: String?, val updateTime: String?,
                         val picList: List<String>?, val infoLabelList: List<InfoLabelBean>?) : Serializable
