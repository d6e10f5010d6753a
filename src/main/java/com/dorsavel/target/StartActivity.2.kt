package com.dorsavel.target

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.dorsavel.target.push.OneSignalNotificationOpenerHandle
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal

import java.util.UUID

class StartActivity : Activity() {

    private val timer = object : CountDownTimer(2000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            AppsFlyerLib.getInstance().unregisterConversionListener()
            startCGame()
        }
    }

    private lateinit var progressBar: ProgressBar

    lateinit var appsFlyerListener: AppsFlyerConversionListener

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    var backBtnOffset: Long = 0

    private lateinit var webView: WebView

    private lateinit var prefs: SharedPreferences

    var isFirstOpen = false

    var finalUrl = ""

    var facebokData: String? = ""

    var appsFlyerData: String? = ""

    var userId: String? = ""

    var isAppOpenedFromPush: Boolean = false

    private lateinit var facebookLogger: AppEventsLogger

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    val REQUEST_GET_SINGLE_FILE = 88

    private lateinit var analyticsBundle: Bundle

    private val alreadyTrackedEvents = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout)


        AppsFlyerLib.getInstance().unregisterConversionListener()
        AppsFlyerLib.getInstance().sendDeepLinkData(this)

        facebookLogger = AppEventsLogger.newLogger(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        analyticsBundle = Bundle()

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(OneSignalNotificationOpenerHandle(GameApp.getInstance()))
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        if (isNetworkAvailable(this)) {
            progressBar = findViewById(R.id.progressbar)
            webView = findViewById(R.id.visualizer)

            prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
            isFirstOpen = prefs.getBoolean("FIRST_OPEN_KEY ", true)
            if (isFirstOpen) {
                prefs.edit().putBoolean("FIRST_OPEN_KEY ", false).commit()
            }

            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.fetch().addOnCompleteListener {

                isAppOpenedFromPush = if (intent?.extras?.containsKey("google.sent_time") == true) {
                    true
                } else {
                    (application as GameApp).isOpenedFromPush()
                }

                firebaseRemoteConfig.activate().addOnCompleteListener {

                    if (firebaseRemoteConfig.getBoolean("user_country")) {
                        if (!firebaseRemoteConfig.getBoolean("is_Target_moderated")) {
                            startGame()
                        } else {
                            backBtnOffset = firebaseRemoteConfig.getLong("target_backButton_Times")
                            facebokData = prefs.getString("FACEBOOK_DATA_KEY", "")
                            appsFlyerData = prefs.getString("APPSFLYER_DATA_KEY", "")
                            userId = prefs.getString("user_id", "")
                            if (userId == "") {
                                userId = UUID.randomUUID().toString()
                                prefs.edit().putString("user_id", userId).commit()
                            }
                            finalUrl = "https://landing.example/start?sub_id_9=$userId"
                            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                            finalUrl += "&sub_id_10=$appsFlyerUID"
                            if (facebokData!!.isNotEmpty() && appsFlyerData!!.isEmpty()) {
                                finalUrl += "&$facebokData"
                                startCGame()
                            }
                            if (appsFlyerData!!.isNotEmpty() && facebokData!!.isEmpty()) {
                                finalUrl += appsFlyerData
                                startCGame()
                            }
                            if (facebokData!!.isEmpty() && appsFlyerData!!.isEmpty()) {
                                retrieveFacebookData()
                            }
                        }
                    } else {
                        startGame()
                    }
                }
            }
        } else {
            startGame()
        }
    }

    internal fun retrieveFacebookData() {
        AppLinkData.fetchDeferredAppLinkData(this@StartActivity, object : AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                val facebookSubIds = if (appLinkData?.targetUri != null) {
                    appLinkData.targetUri.encodedQuery
                } else {
                    AppLinkData.createFromActivity(this@StartActivity)?.targetUri?.encodedQuery
                }

                analyticsBundle.putString("facebook_subs", facebookSubIds)

                if (facebookSubIds != null) {
                    facebokData = facebookSubIds
                    prefs.edit().putString("FACEBOOK_DATA_KEY", facebokData).commit()
                    finalUrl += "&$facebokData"
                    startCGame()
                } else {
                    registerAppsFlyerConversionListener()
                }
            }
        })
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            val webHistory: WebBackForwardList = webView.copyBackForwardList()
            val canWebViewGoBack = webHistory.currentIndex > backBtnOffset
            if (canWebViewGoBack) {
                webView.goBack()
            } else {
                showExitDiag()
            }
        } else {
            showExitDiag()
        }
    }

    private fun showExitDiag() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(getString(R.string.exit_dialog_msg))
        alertDialog.setPositiveButton(
                R.string.positive_btn_text
        ) { _, _ ->
            super@StartActivity.onBackPressed()
        }
        alertDialog.setNegativeButton(
                R.string.negative_btn_text
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.create().show()
    }

    private fun registerAppsFlyerConversionListener() {
        AppsFlyerLib.getInstance().unregisterConversionListener()
        appsFlyerListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                tryRetrieveAppsFlyerData(conversionData)
                AppsFlyerLib.getInstance().unregisterConversionListener()
                startCGame()
            }

            override fun onConversionDataFail(string: String?) {
                AppsFlyerLib.getInstance().unregisterConversionListener()
                startCGame()
            }

            override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {}


            override fun onAttributionFailure(p0: String?) {}

        }
        AppsFlyerLib.getInstance().registerConversionListener(this, appsFlyerListener)
        AppsFlyerLib.getInstance().startTracking(application, getString(R.string.AF_DEV_KEY))

        timer.start()
    }

    private fun tryRetrieveAppsFlyerData(conversionData: MutableMap<String, Any>?) {
        var af_source = ""
        var af_campaign = ""
        var af_prt = ""
        var af_status = ""
        var af_non_organic_data = ""

        conversionData?.let {
            if (conversionData["af_status"] == "Non-organic") {
                if (conversionData.containsKey("media_source")) {
                    af_source = "&sub_id_4=${conversionData["media_source"]}"
                }
                if (conversionData.containsKey("campaign")) {
                    af_campaign = "&sub_id_5=${conversionData["campaign"]}"
                }
                if (conversionData.containsKey("af_prt")) {
                    af_prt = "&sub_id_6=${conversionData["af_prt"]}"
                }
                if (af_source.isNotEmpty() || af_campaign.isNotEmpty() || af_prt.isNotEmpty()) {
                    af_non_organic_data += if (af_source.isNotEmpty())
                        af_source
                    else ""
                    af_non_organic_data += if (af_campaign.isNotEmpty())
                        af_campaign
                    else ""
                    af_non_organic_data += if (af_prt.isNotEmpty())
                        af_prt
                    else ""
                    prefs.edit().putString("APPSFLYER_DATA_KEY", af_non_organic_data).commit()
                    finalUrl += af_non_organic_data
                }
            } else if (conversionData["af_status"] == "Organic") {
                af_status = "&sub_id_3=${conversionData["af_status"]}"
                prefs.edit().putString("APPSFLYER_DATA_KEY", af_status).commit()
                finalUrl += af_status
            }
            analyticsBundle.putString("appsflyer_subs", "$af_status$af_source$af_campaign$af_prt")
        }
    }

    internal fun startCGame() {
        facebookLogger.logEvent("OPEN_WEB_EVENT")
        runOnUiThread {
            if (isAppOpenedFromPush) {
                finalUrl += "&sub_id_8=push"
            }
            timer.cancel()
            webView.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                    this@StartActivity.filePathCallback = filePathCallback
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_GET_SINGLE_FILE)
                        } else {
                            pickImage()
                        }
                    } else {
                        pickImage()
                    }
                    return true
                }
            }
            webView.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    this@StartActivity.webView.visibility = View.VISIBLE
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    this@StartActivity.progressBar.visibility = View.GONE
                    analyzeWebRouting(url)
                    super.onPageFinished(view, url)
                }
            }
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.domStorageEnabled = true
            analyticsBundle.putString("final_url", finalUrl)
            analyticsBundle.putString("first_open", isFirstOpen.toString())
            firebaseAnalytics.logEvent("open_app", analyticsBundle)
            webView.loadUrl(finalUrl)
        }
    }

    internal fun startGame() {
        facebookLogger.logEvent("OPEN_GAME_EVENT")
        val startIntent = Intent(this, GameActivity::class.java)
        startIntent.addCategory(Intent.CATEGORY_HOME)
        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startIntent)
        finish()
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(
                CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        if (info != null) {
            return info.isConnected
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GET_SINGLE_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                val uri = data.data
                if (filePathCallback != null) {
                    val results = arrayOf<Uri>(uri!!)
                    filePathCallback?.onReceiveValue(results)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_GET_SINGLE_FILE) {
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage()
            }
        }
    }

    fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GET_SINGLE_FILE)
    }

    internal fun analyzeWebRouting(url: String?) {
        when (Uri.parse(url).fragment) {
            "popup-reg" -> tryToTrackEvent("OPEN_REGISTRATION_EVENT")
            "popup-login" -> tryToTrackEvent("OPEN_LOGIN_EVENT")
            "payments" -> tryToTrackEvent("OPEN_PAYMENTS_EVENT")
        }
    }

    private fun tryToTrackEvent(event: String) {
        if (!alreadyTrackedEvents.contains(event)) {
            facebookLogger.logEvent(event)
            alreadyTrackedEvents.add(event)
        }
    }
}
