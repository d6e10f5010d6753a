package com.dorsavel.target.push

import com.dorsavel.target.GameApp
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

/**
 * Marks the app as opened from a push, so StartActivity adds the push tag to the landing URL.
 */
class OneSignalNotificationOpenerHandle(val application: GameApp) : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        application.isOpenedFromPush = true
    }
}
