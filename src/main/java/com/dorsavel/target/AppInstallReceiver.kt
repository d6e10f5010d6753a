/*
 * Handles a broadcast intent by reading its "referrer" string extra and, only when that value is
 * non-empty and a context was passed, logging an install_app event to Firebase Analytics with the
 * referrer stored under the referrer key.
 */
package com.dorsavel.target

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

const val APP_ONINSTALL_EVENT_ANALYTIC_KEY = "install_app"
const val REFERRER_ANALYTIC_KEY = "referrer"


class AppInstallReceiver : BroadcastReceiver() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var  analyticsBundle: Bundle

    override fun onReceive(context: Context?, intent: Intent?) {
        var referrerName:String = ""
        //if the install referrer is set
        if (intent != null) {
            try {
                // A missing extra makes !! throw; the catch prints it and leaves referrerName
                // empty, so the check below skips logging.
                referrerName = intent.getStringExtra("referrer")!!
            } catch (throwable:Throwable) { println(throwable) }
            if (referrerName.isNotEmpty() && context!=null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                analyticsBundle = Bundle().apply {
                    putString(REFERRER_ANALYTIC_KEY, referrerName)
                }
                firebaseAnalytics.logEvent(APP_ONINSTALL_EVENT_ANALYTIC_KEY,analyticsBundle)
            }
        }
    }
}
