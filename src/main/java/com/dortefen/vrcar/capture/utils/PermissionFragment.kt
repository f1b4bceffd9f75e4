/*
 * Gates the capture flow on camera permissions. On creation it either moves on at once by setting
 * page index 1 on the activity-shared StateViewModel, or requests the missing permissions with
 * request code 10. On denial it shows a dialog whose actions either finish the host activity or
 * open this app's system settings page and then finish it.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.viewmodel.StateViewModel

class PermissionFragment : Fragment() {

    /**
     * Scoped to the host activity, so the page change is seen by the activity and its other
     * fragments.
     */
    val viewModel by activityViewModels<StateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasAllPermissions(requireContext())) {
            requestPermissions(CameraPermissions.getPermissions(), 10)
        } else {
            startCapture()
        }
    }

    private fun startCapture() {
        viewModel.setPageIndex(1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Only the first result is checked; an empty array, as from a cancelled request, takes
            // the denial path.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                startCapture()
            } else {
                val appContext = context?.applicationContext ?: return
                val appName = appContext.packageManager.getApplicationLabel(appContext.applicationInfo)
                val message = getString(R.string.vr_car_request_permission_message, appName, getString(R.string.vr_car_camera_text))
                val context = activity ?: return
                context.showDialog(R.string.vr_car_permission_title, message = message,
                        okTextId = R.string.vr_car_permission_cancel,
                        cancelId = R.string.vr_car_permission_confirm,
                        okCallback = { context.finish() }) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs even when the settings screen could not be opened, so the activity
                    // always closes on this path.
                    context.finish()
                }
            }
        }
    }

    companion object {
        /**
         * 判断我们需要的权限是否都有了
         */
        fun hasAllPermissions(context: Context) = CameraPermissions.getPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
