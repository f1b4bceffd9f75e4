package car.wuba.saas.stock.model

import java.io.Serializable

/**
 * One state label of a stock item: its text and its colour as a "#RRGGBB" string.
 */
open class InfoLabelBean(val text: String?, val color: String?) : Serializable
