// Stand-in for the AppsFlyer SDK's listener (the served SDK needs a package no registry here has).
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?)

    fun onConversionDataFail(errorMessage: String?)

    fun onAppOpenAttribution(conversionData: MutableMap<String, String>?)

    fun onAttributionFailure(errorMessage: String?)
}
