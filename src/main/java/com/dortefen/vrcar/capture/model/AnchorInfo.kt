package com.dortefen.vrcar.capture.model

import org.json.JSONObject

/**
 * An anchor's info entry of the inner view data: [InnerData] writes each under its id.
 */
abstract class AnchorInfo(open val id: String, open val type: String) {

    abstract fun toJson(): JSONObject
}
