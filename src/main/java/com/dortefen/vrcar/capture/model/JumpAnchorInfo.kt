/*
 * An AnchorInfo that points to another capture position; its JSON carries the type and the target
 * positionId but not the id, which InnerData uses as the key instead. Equality and hashing cover
 * id, type and positionId together.
 */
package com.dortefen.vrcar.capture.model

import org.json.JSONObject

class JumpAnchorInfo(
    override val id: String,
    override val type: String,
    val positionId: String
) :
    AnchorInfo(id, type) {

    override fun toJson() = JSONObject().apply {
        put("type", type)
        put("info", JSONObject().apply {
            put("positionId", positionId)
        })
    }

    /**
     * Only another JumpAnchorInfo with all three fields matching counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JumpAnchorInfo) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (positionId != other.positionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + positionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "JumpAnchorInfo(id=$id, type=$type, positionId=$positionId)"
    }


}
