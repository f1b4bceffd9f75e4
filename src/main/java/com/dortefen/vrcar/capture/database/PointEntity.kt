package com.dortefen.vrcar.capture.database

open class PointEntity(
    val id: String,
    val carId: String,
    val index: Int,
    /** 拍摄点位置 */
    val position: String,
    /** 拍摄点类型 */
    val pointType: String,
    /** 优先级 */
    val priority: Int,
    val anchorName: String,
    /** 附加信息 */
    val content: String,
    val timestamp: Long) {

    /**
     * Equality uses only id and carId; other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        // hashCode uses the same fields, so equal entities hash alike in hash-based
        // collections.
        if (other is PointEntity) {
            if (this.id == other.id && this.carId == other.carId) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + carId.hashCode()
    }
}
