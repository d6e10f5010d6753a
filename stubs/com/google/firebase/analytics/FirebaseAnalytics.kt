// Stand-in for Firebase Analytics (not served by a reachable registry): keeps each logged event with
// a copy of its parameters, one log per application; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.WeakHashMap

class FirebaseAnalytics private constructor() {
    val events = ArrayList<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(Pair(name, Bundle(params ?: Bundle())))
    }

    companion object {
        private val instances = WeakHashMap<Context, FirebaseAnalytics>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instances.getOrPut(context.applicationContext) { FirebaseAnalytics() }
    }
}
