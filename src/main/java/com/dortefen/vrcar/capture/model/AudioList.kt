/*
 * Turns a list of audio anchor points into a JSON array with one entry per point that reports it
 * exists, each carrying id, title and derived wav and mp3 paths.
 */
package com.dortefen.vrcar.capture.model

import com.dortefen.vrcar.capture.bean.AudioAnchorPoint
import org.json.JSONArray
import org.json.JSONObject

data class AudioList(val list: ArrayList<AudioAnchorPoint>) {

    fun toJson(): JSONArray {
        val array = JSONArray()
        list.forEach {
            // Points whose isExists() is false are skipped, so the array can be empty even when
            // the list is not.
            if (it.isExists()) {
                val json = JSONObject()
                json.put("id", it.id)
                json.put("title", it.name)
                // Both paths come from id and name, e.g. id 7 and name "intro" give
                // "/anchor/audio_7/intro.wav".
                json.put("wav", "/anchor/audio_${it.id}/${it.name}.wav")
                json.put("mp3", "/anchor/audio_${it.id}/${it.name}.mp3")
                array.put(json)
            }
        }
        return array
    }

    override fun toString(): String {
        return "Audio(list=$list)"
    }

}
