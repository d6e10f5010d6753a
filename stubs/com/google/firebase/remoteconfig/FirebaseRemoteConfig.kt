// Stand-in for Firebase Remote Config (not served by a reachable registry). The caller playing the
// console puts values into `published`; fetch() takes them, activate() makes the fetched ones the
// ones the getters read. Unknown keys read false / 0, as in the real one.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.WeakHashMap

class FirebaseRemoteConfig private constructor() {
    val published = HashMap<String, String>()
    private var fetched: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()

    fun fetch(): Task<Void> {
        fetched = HashMap(published)
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> {
        val changed = active != fetched
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getBoolean(key: String): Boolean = active[key]?.let { it == "true" || it == "1" } ?: false

    fun getLong(key: String): Long = active[key]?.toLongOrNull() ?: 0L

    companion object {
        private val instances = WeakHashMap<FirebaseApp, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instances.getOrPut(FirebaseApp.getInstance()) { FirebaseRemoteConfig() }
    }
}
