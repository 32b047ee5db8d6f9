/*
 * Decides whether the device should be treated as a TV, first from the current UI mode and then
 * from system features.
 */
package com.calritra.app.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object DeviceUtils {
    fun isTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true
        }
        // Treat leanback/television devices and devices without a touchscreen as TVs
        val pm = context.packageManager
        // Any one check suffices, so a device with no touchscreen counts as a TV even when its UI
        // mode is not television.
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
               pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
               !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }
}
