package com.car.wuba.saas.mycenterlib.model

/**
 * One card of the my-center page as the server sends it: its kind (groupCode, see
 * EnumMyCenterCard), its title and its entries as a JSON array text (functionResources), which
 * the card's delegate parses into MyCenterCommonCardSubItem rows.
 */
class MyCenterCardItem {
    var groupCode: String? = null
    var title: String? = null
    var functionResources: String? = null
}
