// Stand-in for AppMetrica (the SDK is not served by a reachable registry): keeps the activated
// configuration and the auto-tracked application; nothing is sent anywhere.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    var config: YandexMetricaConfig? = null
    var autoTrackedApplication: Application? = null

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        autoTrackedApplication = application
    }
}
