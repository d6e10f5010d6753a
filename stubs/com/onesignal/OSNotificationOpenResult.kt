// Stand-in for OneSignal's opened-notification result (OneSignal 3.x is not served here).
package com.onesignal

/**
 * Has no notification or action fields, unlike OneSignal's opened result.
 */
class OSNotificationOpenResult
