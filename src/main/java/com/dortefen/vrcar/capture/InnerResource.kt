package com.dortefen.vrcar.capture

/**
 * 创造内部图的数据
 * @param id 内部id
 * @param name 名称
 * @param imagePath 内部图的本地路径
 */
data class InnerResource(
    val id: String,
    val name: String,
    val imagePath: String
) {
    /**
     * Same format as the generated data class toString, written out so the field order is fixed
     * here.
     */
    override fun toString(): String {
        return "InnerResource(id=$id, name=$name, imagePath=$imagePath)"
    }
}
