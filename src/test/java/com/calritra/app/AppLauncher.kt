package com.calritra.app

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Makes the host a phone (touchscreen) or a TV (leanback, no touchscreen). */
fun useDevice(tv: Boolean) {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, !tv)
    packageManager.setSystemFeature(PackageManager.FEATURE_LEANBACK, tv)
}

/** Starts the app as the launcher does: the launch intent that the manifest declares. */
@Suppress("UNCHECKED_CAST")
fun launchApp(tv: Boolean = false): ActivityController<Activity> {
    useDevice(tv)
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    idle()
    return controller
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
