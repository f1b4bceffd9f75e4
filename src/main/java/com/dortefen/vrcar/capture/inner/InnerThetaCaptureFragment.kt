package com.dortefen.vrcar.capture.inner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortefen.vrcar.cameras.WVRCameraClient
import com.dortefen.vrcar.cameras.WVRCameraStatus
import com.dortefen.vrcar.cameras.callback.WVRCameraDataCallback
import com.dortefen.vrcar.cameras.info.WVRCameraThetaInfo
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog

/**
 * 内部（360 相机）拍摄页
 * Asks the 360 camera for its state on each resume and shows whether it is connected; while it is,
 * the page is ready to capture ([isCaptureReady]), and the capture page keeps a back press from
 * leaving.
 */
class InnerThetaCaptureFragment : Fragment() {

    private var cameraReady = false
    private var client: WVRCameraClient? = null
    private var stateView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_vr_car_inner_theta, container, false)
        stateView = view.findViewById(R.id.tv_inner_camera_state)
        return view
    }

    override fun onResume() {
        super.onResume()
        val cameraClient = client ?: WVRCameraClient(requireContext().applicationContext, WVRCameraThetaInfo())
            .also { client = it }
        cameraClient.getCameraState(object : WVRCameraDataCallback {
            override fun callback(jsonData: String, status: WVRCameraStatus) {
                CarLog.debug("InnerThetaCaptureFragment camera state $status $jsonData")
                cameraReady = status == WVRCameraStatus.CAMERA_SUCCESS
                stateView?.setText(
                    if (cameraReady) R.string.vr_car_inner_camera_connected else R.string.vr_car_inner_camera_disconnected
                )
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        client?.destroyCamera()
        client = null
    }

    fun isCaptureReady() = cameraReady
}
