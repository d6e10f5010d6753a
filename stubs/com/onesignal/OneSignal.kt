// Stand-in for the OneSignal 3.x SDK (not served by a reachable registry). init() keeps the
// builder's settings; a caller playing the push service hands an opened result to
// `notificationOpenedHandler`.
package com.onesignal

import android.content.Context

object OneSignal {
    var notificationOpenedHandler: NotificationOpenedHandler? = null
    var inFocusDisplayOption: OSInFocusDisplayOption? = null
    var unsubscribeWhenNotificationsAreDisabled = false

    enum class OSInFocusDisplayOption { Notification }

    interface NotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenResult?)
    }

    class Builder internal constructor() {
        private var displayOption: OSInFocusDisplayOption? = null
        private var openedHandler: NotificationOpenedHandler? = null
        private var unsubscribe = false

        fun inFocusDisplaying(option: OSInFocusDisplayOption): Builder = apply { displayOption = option }

        fun setNotificationOpenedHandler(handler: NotificationOpenedHandler): Builder = apply { openedHandler = handler }

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean): Builder = apply { unsubscribe = set }

        fun init() {
            inFocusDisplayOption = displayOption
            notificationOpenedHandler = openedHandler
            unsubscribeWhenNotificationsAreDisabled = unsubscribe
        }
    }

    @JvmStatic
    fun startInit(context: Context): Builder = Builder()
}
