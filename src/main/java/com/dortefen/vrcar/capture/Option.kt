/*
 * Holds the per-capture options for one captureId, and copy turns them into a fresh Option.
 */
package com.dortefen.vrcar.capture

class Option(var captureId: String?) {

    var outType: Int = 0

    var innerType: InnerType? = InnerType.POINT_3

    var carName: String? = ""

    var carDesc: String? = ""

    var editAnchor: Boolean = false

    internal var startAngle: Int = 270

    /**
     * The copy uses POINT_3 when innerType is null. It does not carry startAngle over, so the copy
     * always starts at the default of 270.
     */
    internal fun copy(): Option {
        val option = Option(captureId)
        option.innerType = innerType ?: InnerType.POINT_3
        option.outType = outType
        option.carDesc = carDesc
        option.carName = carName
        option.editAnchor = editAnchor
        return option
    }

    override fun toString(): String {
        return "Option(captureId=$captureId, outType=$outType, innerType=$innerType, carName=$carName, carDesc=$carDesc, startAngle=$startAngle, editAnchor=$editAnchor)"
    }

}
