// Stand-in for Facebook's AppLinkData (the served SDK needs a package no registry here has). The
// caller playing Facebook's server puts an install's deferred link into `deferredLinks` under the
// application; fetchDeferredAppLinkData answers with it, or with null.
package com.facebook.applinks

import android.app.Activity
import android.content.Context
import android.net.Uri
import java.util.WeakHashMap

class AppLinkData private constructor(val targetUri: Uri?) {

    interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        val deferredLinks = WeakHashMap<Context, Uri>()

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(deferredLinks[context.applicationContext]?.let { AppLinkData(it) })
        }

        @JvmStatic
        fun createFromActivity(activity: Activity): AppLinkData? = activity.intent?.data?.let { AppLinkData(it) }
    }
}
