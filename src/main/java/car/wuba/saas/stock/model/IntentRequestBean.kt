package car.wuba.saas.stock.model

import java.io.Serializable

/**
 * Body of the intention-car request: the customer, the car chosen as the intention, and the id of
 * the intention record it replaces ("0" when the customer has none yet).
 */
class IntentRequestBean(val customerCardId: String, val infoId: String, val id: String) : Serializable
