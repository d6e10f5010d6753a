// Stand-in for AppMetrica's configuration (the SDK is not served by a reachable registry).
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String) {

    class Builder internal constructor(private val apiKey: String) {
        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
