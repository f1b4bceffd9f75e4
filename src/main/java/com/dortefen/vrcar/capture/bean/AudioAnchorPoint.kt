/*
 * Describes one audio-guide anchor whose start and end setters clamp its range; isClip and
 * isExists check that range and duration, and equality uses only id and name.
 */
package com.dortefen.vrcar.capture.bean

/**
 *
 * 语音导览锚点
 *
 */
data class AudioAnchorPoint(
    val id: String, // 锚点 ID
    val name: String
) {

    var duration: Long = 0
    var start = 0
        set(value) {
            field = if (value < 0) 0 else value
        }
    var end = 0
        set(value) {
            // Clamped against the start already set, so assign start first: start 5000 then end
            // 3000 stores end 5000.
            field = if (value < start) start else value
        }

    fun clear() {
        duration = 0
        start = 0
        end = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioAnchorPoint

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        return result
    }

    fun isClip(): Boolean {
        // Span must be 3000 to 20000 inclusive: start 1000, end 5000 gives 4000, a clip.
        return start != end && end > 0 && (end - start) in 3000..20000
    }

    fun isExists(): Boolean {
        return duration > 0 && isClip()
    }

}
