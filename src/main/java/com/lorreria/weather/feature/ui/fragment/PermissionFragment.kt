/*
 * A headless fragment that, as soon as it is created, opens the system location-settings screen if
 * any activity can handle that intent, and logs the result code when it returns. It then removes
 * itself from its parent fragment manager in the same call, whichever branch ran.
 */
package com.lorreria.weather.feature.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.lorreria.weather.feature.support.lib.extension.toast
import com.lorreria.weather.feature.support.wsj.utils.LogUtil

/**
 * A simple [Fragment] subclass.
 * Use the [PermissionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PermissionFragment : Fragment() {
    private var param1: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        openGPS()
    }

    private fun openGPS() {
        val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (locationIntent.resolveActivity(requireContext().packageManager) != null) {
            // The launcher is registered inside onCreate, which is early enough for the
            // activity-result API; the result is only logged.
            val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                LogUtil.d("WeatherPermission", "openGPS settings resultCode=${result.resultCode}")
            }
            launcher.launch(locationIntent)
        } else {
            toast("")
        }
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this)
        // Allowing state loss lets the removal commit even after the host's state has been saved.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = PermissionFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
