/*
 * Declares outgoing calls: requesting VR data for a car, logging, and reporting upload, delete and
 * 360 VR start outcomes.
 */
package com.talrator.rrc58_vr

interface IVRFlutterBridgeApi {
    fun getVrData(car_id: String, has_local_data: Boolean)

    fun writeVrLog(log: String)

    fun uploadComplete(car_id: String, resource_id: String)

    fun deleteCallBack(delete_flag: Boolean)

    fun start360VrCallBack(car_id: String, code: Int, message: String)
}
