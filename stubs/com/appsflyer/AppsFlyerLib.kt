// Stand-in for the AppsFlyer SDK (the served SDK needs a package no registry here has). It keeps the
// key, the conversion listener and the deep link it is given; conversion data reach the listener
// only when a caller playing AppsFlyer's server hands them to it. The install's UID is made once
// and kept in the app's preferences.
package com.appsflyer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import java.util.UUID

class AppsFlyerLib private constructor() {
    var devKey: String? = null
    var conversionListener: AppsFlyerConversionListener? = null
    var trackedApplication: Application? = null
    var deepLink: Uri? = null

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        conversionListener = listener
        return this
    }

    fun registerConversionListener(context: Context, listener: AppsFlyerConversionListener) {
        conversionListener = listener
    }

    fun unregisterConversionListener() {
        conversionListener = null
    }

    fun startTracking(application: Application, key: String) {
        devKey = key
        trackedApplication = application
    }

    fun sendDeepLinkData(activity: Activity) {
        deepLink = activity.intent?.data
    }

    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("uid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uid", it).commit()
        }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
