/*
 * Declares visibility switches for showing, refresh, delete, capture and the VR module, plus a
 * dialog that takes text and a ButCallBack.
 */
package com.talrator.rrc58_vr.view

interface IVrViewApi {
    fun showingVisibility(visibility: Boolean)

    fun refreshVisibility(visibility: Boolean)

    fun deleteVisibility(visibility: Boolean)

    fun captureVisibility(visibility: Boolean)

    fun showVrModule(visibility: Boolean)

    fun showDialog(txt: String, butCallBack: VrViewControl.ButCallBack)
}
