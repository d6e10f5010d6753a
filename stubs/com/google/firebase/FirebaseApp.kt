// Stand-in for Firebase's FirebaseApp (not served by a reachable registry): keeps the default app
// that initializeApp makes; nothing is sent anywhere.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var defaultApp: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp {
            val app = FirebaseApp(context.applicationContext)
            defaultApp = app
            return app
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            defaultApp ?: throw IllegalStateException("Default FirebaseApp is not initialized")
    }
}
