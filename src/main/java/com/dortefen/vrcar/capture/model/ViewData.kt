/*
 * Assembles the top-level document and returns it as a JSON string: name, description, creation
 * time, type and version are always written, while outer, inner, resources and audio appear only
 * when set.
 */
package com.dortefen.vrcar.capture.model

import org.json.JSONObject

data class ViewData(
    val name: String,
    val desc: String,
    val createTime: String,
    val type: String,//类型
    val outer: OuterData?,
    val inner: InnerData?,
    val audio: AudioList?,
    val resources: JSONObject?,
    val version: String,
) {
    fun toJson(): String {
        val json = JSONObject()
        json.put("name", name)
        json.put("desc", desc)
        // The key is snake_case create_time, not the property name.
        json.put("create_time", createTime)
        json.put("type", type)
        outer?.let {
            json.put("outer", it.toJson())
        }
        inner?.let {
            json.put("inner", it.toJson())
        }
        resources?.let {
            json.put("resources", it)
        }
        // A non-null AudioList whose points all fail isExists() still writes an empty "audio"
        // array.
        val audioJson = audio?.toJson()
        audioJson?.let {
            json.put("audio", it)
        }
        json.put("version", version)

        return json.toString()
    }

    override fun toString(): String {
        return "ViewData(name=$name, desc=$desc, create_time=$createTime, type=$type, outer=$outer, inner=$inner, audio=$audio, resources=$resources, version=$version)"
    }


}
