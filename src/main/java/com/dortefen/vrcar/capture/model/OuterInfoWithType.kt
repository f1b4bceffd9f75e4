/*
 * Holds one shooting type's start angle, title and pictures, which OuterData writes under "types"
 * keyed by type.
 */
package com.dortefen.vrcar.capture.model

data class OuterInfoWithType(
    val type: String,//拍摄类型
    val startAngle: Int,//起始角度
    val title: String,//标题
    val pics: List<String>//该位置的图片
) {

    override fun toString(): String {
        return "OuterInfoWithType(type=$type, start_angle=$startAngle, title=$title, pics=$pics)"
    }
}
