package car.wuba.saas.clue.bean

/**
 * Posted when a car source leaves the user's collection.
 */
class CollectionChangeEvent(val infoId: String)
