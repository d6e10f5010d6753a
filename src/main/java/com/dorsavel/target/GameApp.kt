/*
 * Application subclass that, when the process starts, publishes itself through a static instance
 * and then starts three analytics SDKs in order: AppsFlyer with a dev key from string resources
 * and a conversion listener, Firebase, and AppMetrica with its own resource key plus automatic
 * activity lifecycle tracking.
 */
package com.dorsavel.target

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class GameApp  : Application() {


        companion object {
            /**
             * lateinit, so reading it before onCreate has run throws
             * UninitializedPropertyAccessException.
             */
            lateinit var instance: GameApp
        }

        /**
         * Starts false; nothing in this class changes it.
         */
        var isOpenedFromPush = false

        override fun onCreate() {
                super.onCreate()
                // Assigned straight after super.onCreate, before any SDK setup, so code reached
                // from here on can already use GameApp.instance.
                instance = this

                // Get AppsFlayer conversion Listener
                val conversionDataListener: AppsFlyerConversionListener =
                        object : AppsFlyerConversionListener {
                                // All four callbacks have empty bodies, so conversion and
                                // attribution results arrive but are discarded.
                                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {

                                }

                                override fun onConversionDataFail(errorMessage: String?) {

                                }

                                override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
                                }

                                override fun onAttributionFailure(errorMessage: String?){
                                }
                        }

                //init AppsFlyer
                AppsFlyerLib.getInstance().init(
                        getString(R.string.AF_DEV_KEY),
                        conversionDataListener,
                        applicationContext
                )

                // Init Firebase
                FirebaseApp.initializeApp(this)

                // Create AppMetrica configuration
                val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_app_metrica_DEV_KEY)).build()

                // Initializing the AppMetrica SDK.
                YandexMetrica.activate(applicationContext, config)
                //For Autotracking Activity lifecycles
                YandexMetrica.enableActivityAutoTracking(this)
        }
}
