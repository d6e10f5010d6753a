// Stand-in for Facebook's AppEventsLogger (the served SDK needs a package no registry here has):
// keeps the logged event names, one log per application; nothing is sent anywhere.
package com.facebook.appevents

import android.content.Context
import java.util.WeakHashMap

class AppEventsLogger private constructor(val events: MutableList<String>) {

    fun logEvent(eventName: String) {
        events.add(eventName)
    }

    companion object {
        private val logs = WeakHashMap<Context, MutableList<String>>()

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger =
            AppEventsLogger(logs.getOrPut(context.applicationContext) { ArrayList() })
    }
}
