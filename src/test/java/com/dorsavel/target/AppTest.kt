/*
 * Checks the Android side of the app under Robolectric: the services GameApp sets up and
 * StartActivity's choice between starting the game and loading a landing page. It also checks how
 * that page's URL is built from stored referral data, deferred and app links, conversion callbacks
 * and push opens, and covers the page's events, back handling, file upload, install referrer and
 * push texts. Tests reach the activity through start(), set remote config through publish() and
 * seed earlier runs through the "pref" preferences. Event logs are kept per application, so they
 * gather across every start() in one test.
 */
package com.dorsavel.target

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.appsflyer.AppsFlyerLib
import com.dorsavel.target.push.OneSignalNotificationOpenerHandle
import com.dorsavel.target.push.StringBuild
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The app's jobs: Robolectric creates GameApp and starts StartActivity as Android does; the
 * stand-ins in stubs/ play the outside services with what each test hands them.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The GameApp Robolectric created for this test; its onCreate has already run, which
     * appStartSetsUpTheServices relies on, and the cast throws if the manifest's application is
     * another class.
     */
    private val app = RuntimeEnvironment.getApplication() as GameApp
    /**
     * The same "pref" file StartActivity reads and writes, used to seed referral data as if an
     * earlier run had stored it and to check what a run stored.
     */
    private val prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * A getter, so each use takes the shadow of the main looper at that moment.
     */
    private val mainLooper get() = shadowOf(Looper.getMainLooper())
    /**
     * The prefix every expected landing URL starts with. As a getter, user_id is read when an
     * assertion is built, after start() has stored it; read before the first start it would hold
     * an empty user_id.
     */
    private val base get() =
        "https://landing.example/start?sub_id_9=${prefs.getString("user_id", "")}&sub_id_10=${AppsFlyerLib.getInstance().getAppsFlyerUID(app)}"

    /**
     * setup() takes the activity through create, start and resume; idle() then runs what is due on
     * the main looper but not delayed tasks, which is why the unanswered case needs idleFor to
     * reach its timeout.
     */
    private fun start(intent: Intent? = null): StartActivity =
        Robolectric.buildActivity(StartActivity::class.java, intent).setup().get().also { mainLooper.idle() }

    /**
     * Values go in as strings and reach StartActivity only through its fetch and activate; "true"
     * reads as true. With the back-button value at 1, backGoesThroughWebHistoryThenAsksToExit
     * expects one history step and then the exit dialog, although more history remains.
     */
    private fun publish(country: Boolean, moderated: Boolean) {
        FirebaseRemoteConfig.getInstance().published.putAll(mapOf(
            "user_country" to "$country", "is_Target_moderated" to "$moderated", "target_backButton_Times" to "1"))
    }

    /**
     * In-country, moderated and with Facebook data already stored, the landing page loads during
     * start() without waiting for conversion data, so loadedUrl() is set once this returns and
     * ends in "&fbclid=1".
     */
    private fun startWebPage(intent: Intent? = null): StartActivity {
        publish(country = true, moderated = true)
        prefs.edit().putString("FACEBOOK_DATA_KEY", "fbclid=1").commit()
        return start(intent)
    }

    private fun StartActivity.webView(): WebView = findViewById(R.id.visualizer)
    /**
     * Null until the activity has called loadUrl on its WebView.
     */
    private fun StartActivity.loadedUrl(): String? = shadowOf(webView()).lastLoadedUrl
    /**
     * Both must hold: the activity finished itself and the next activity it started is
     * GameActivity.
     */
    private fun StartActivity.startedGame() =
        isFinishing && shadowOf(this).nextStartedActivity?.component?.className == GameActivity::class.java.name
    /**
     * newLogger hands back the application's one list, so this reads every event logged since the
     * test began, from all activities.
     */
    private fun facebookEvents() = AppEventsLogger.newLogger(app).events
    private fun firebaseEvents() = FirebaseAnalytics.getInstance(app).events

    @Test
    fun appStartSetsUpTheServices() {
        // These hold before any activity starts, since Robolectric creates the application first;
        // the keys are expected to come from the app's string resources.
        assertSame(app, GameApp.instance)
        assertEquals(app.getString(R.string.AF_DEV_KEY), AppsFlyerLib.getInstance().devKey)
        assertSame(app, FirebaseApp.getInstance().applicationContext)
        assertEquals(app.getString(R.string.yandex_app_metrica_DEV_KEY), YandexMetrica.config!!.apiKey)
        assertSame(app, YandexMetrica.autoTrackedApplication)
    }

    @Test
    fun withoutNetworkTheGameStarts() {
        // With no active network the game starts at once and OPEN_GAME_EVENT is the only Facebook
        // event, so no landing-page event is logged.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertTrue(start().startedGame())
        assertEquals(listOf("OPEN_GAME_EVENT"), facebookEvents())
    }

    @Test
    fun remoteConfigRoutesToTheGameUnlessModerated() {
        // Nothing is published yet, so every remote flag reads false and the game starts; as the
        // first start, this one reports isFirstOpen.
        val first = start()
        assertTrue(first.startedGame())
        assertTrue(first.isFirstOpen)
        assertTrue(OneSignal.notificationOpenedHandler is OneSignalNotificationOpenerHandle)

        // In-country but not moderated still starts the game. The second start is no longer a
        // first open, so that flag outlives the activity.
        publish(country = true, moderated = false)
        val second = start()
        assertTrue(second.startedGame())
        assertFalse(second.isFirstOpen)
    }

    @Test
    fun moderatedOpensTheLandingPageWithStoredData() {
        // The stored Facebook data "fbclid=1" is appended after an added "&"; JavaScript and DOM
        // storage are on for the page.
        val first = startWebPage()
        assertEquals("$base&fbclid=1", first.loadedUrl())
        assertTrue(first.webView().settings.javaScriptEnabled)
        assertTrue(first.webView().settings.domStorageEnabled)
        // single fails if open_app was logged more than once; its final_url matches what was
        // loaded and first_open is the string "true".
        val openApp = firebaseEvents().single { it.first == "open_app" }.second
        assertEquals(first.loadedUrl(), openApp.getString("final_url"))
        assertEquals("true", openApp.getString("first_open"))
        assertTrue(facebookEvents().contains("OPEN_WEB_EVENT"))

        // On the second start user_id is kept, not remade. With the Facebook data removed, the
        // stored AppsFlyer data is appended verbatim, because it is saved with its own leading "&"
        // ("&sub_id_3=Organic"), unlike Facebook data.
        val userId = prefs.getString("user_id", "")
        prefs.edit().remove("FACEBOOK_DATA_KEY").putString("APPSFLYER_DATA_KEY", "&sub_id_3=Organic").commit()
        val second = start()
        assertEquals(userId, prefs.getString("user_id", ""))
        assertEquals("$base&sub_id_3=Organic", second.loadedUrl())
    }

    @Test
    fun deferredFacebookLinkIsAppendedAndStored() {
        // With nothing stored, the deferred link's query "campaign=7&ad=9" is appended, and it is
        // stored without the "&", in the same form startWebPage seeds.
        publish(country = true, moderated = true)
        AppLinkData.deferredLinks[app] = Uri.parse("https://fb.example/app?campaign=7&ad=9")
        val loaded = start().loadedUrl()
        assertEquals("$base&campaign=7&ad=9", loaded)
        assertEquals("campaign=7&ad=9", prefs.getString("FACEBOOK_DATA_KEY", ""))

        // With no deferred link and nothing stored, the query of the VIEW intent's data is used:
        // "promo=5" becomes "&promo=5".
        AppLinkData.deferredLinks.clear()
        prefs.edit().remove("FACEBOOK_DATA_KEY").commit()
        val fromAppLink = start(Intent(Intent.ACTION_VIEW, Uri.parse("target://open?promo=5"))).loadedUrl()
        assertEquals("$base&promo=5", fromAppLink)
    }

    @Test
    fun appsFlyerConversionDataDecideWithoutAFacebookLink() {
        // No Facebook data and no stored AppsFlyer data, so start() loads nothing and waits for
        // conversion data.
        publish(country = true, moderated = true)
        val nonOrganic = start()
        assertNull(nonOrganic.loadedUrl())
        // Non-organic data map media_source to sub_id_4, campaign to sub_id_5 and af_prt to
        // sub_id_6 in that order. The result is stored with its leading "&", and the listener is
        // unregistered, so a later callback cannot load the page again.
        AppsFlyerLib.getInstance().conversionListener!!.onConversionDataSuccess(mutableMapOf(
            "af_status" to "Non-organic", "media_source" to "src", "campaign" to "camp", "af_prt" to "prt"))
        assertEquals("$base&sub_id_4=src&sub_id_5=camp&sub_id_6=prt", nonOrganic.loadedUrl())
        assertEquals("&sub_id_4=src&sub_id_5=camp&sub_id_6=prt", prefs.getString("APPSFLYER_DATA_KEY", ""))
        assertNull(AppsFlyerLib.getInstance().conversionListener)

        // Organic installs get only "&sub_id_3=Organic", stored the same way.
        prefs.edit().remove("APPSFLYER_DATA_KEY").commit()
        val organic = start()
        AppsFlyerLib.getInstance().conversionListener!!.onConversionDataSuccess(mutableMapOf("af_status" to "Organic"))
        assertEquals("$base&sub_id_3=Organic", organic.loadedUrl())
        assertEquals("&sub_id_3=Organic", prefs.getString("APPSFLYER_DATA_KEY", ""))

        // A failed conversion loads the bare base URL. It stores nothing, which is why the next
        // start below still has to wait.
        prefs.edit().remove("APPSFLYER_DATA_KEY").commit()
        val failed = start()
        AppsFlyerLib.getInstance().conversionListener!!.onConversionDataFail("timeout")
        assertEquals(base, failed.loadedUrl())

        // With no answer, the page loads between 1.9 and 2.1 seconds after start: nothing after
        // 1900 ms, the base URL after 200 ms more.
        val unanswered = start()
        mainLooper.idleFor(Duration.ofMillis(1900))
        assertNull(unanswered.loadedUrl())
        mainLooper.idleFor(Duration.ofMillis(200))
        assertEquals(base, unanswered.loadedUrl())
    }

    @Test
    fun openedFromAPushTagsTheUrl() {
        // An intent carrying "google.sent_time", as a push opened from the system tray does, adds
        // "&sub_id_8=push" after the Facebook data.
        val fromSystemTray = startWebPage(Intent().putExtra("google.sent_time", 1L))
        assertEquals("$base&fbclid=1&sub_id_8=push", fromSystemTray.loadedUrl())

        // Calling the registered handler sets isOpenedFromPush on the application, so the next
        // start tags the URL even without that extra.
        OneSignal.notificationOpenedHandler!!.notificationOpened(OSNotificationOpenResult())
        assertEquals("$base&fbclid=1&sub_id_8=push", start().loadedUrl())
    }

    @Test
    fun pageEventsHideTheProgressBarAndAreTrackedOnce() {
        val activity = startWebPage()
        val client = shadowOf(activity.webView()).webViewClient
        // Six page finishes: popup-reg, popup-login and payments each log their event once, while
        // the repeats and "other" log nothing; the list below also fixes the order of first sight.
        for (fragment in listOf("popup-reg", "popup-login", "payments", "popup-reg", "payments", "other")) {
            client.onPageFinished(activity.webView(), "https://landing.example/page#$fragment")
        }
        // After these loads the progress bar is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressbar).visibility)
        // OPEN_WEB_EVENT is filtered out because start() already logged it when loading the
        // landing page.
        assertEquals(listOf("OPEN_REGISTRATION_EVENT", "OPEN_LOGIN_EVENT", "OPEN_PAYMENTS_EVENT"),
            facebookEvents().filter { it != "OPEN_WEB_EVENT" })
    }

    @Test
    fun backGoesThroughWebHistoryThenAsksToExit() {
        val activity = startWebPage()
        val webView = shadowOf(activity.webView())
        // Three entries make web history to go back in. The first back press calls goBack and
        // shows no dialog; the second shows the exit dialog instead.
        for (page in listOf(activity.loadedUrl(), "https://landing.example/a", "https://landing.example/b")) {
            webView.pushEntryToHistory(page)
        }
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        activity.onBackPressed()
        val stay = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.exit_dialog_msg), shadowOf(stay).message)
        // The negative button dismisses the dialog; idle() lets the click's posted work run before
        // checking that the dialog closed and the activity stays.
        stay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        mainLooper.idle()
        assertFalse(stay.isShowing)
        assertFalse(activity.isFinishing)

        // A third press shows a new dialog; its positive button, labelled with positive_btn_text,
        // finishes the activity.
        activity.onBackPressed()
        val leave = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.positive_btn_text), leave.getButton(DialogInterface.BUTTON_POSITIVE).text)
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        mainLooper.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileUploadAsksForStorageThenHandsThePickedImageToThePage() {
        val activity = startWebPage()
        var picked: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>> { picked = it }
        // Returning true tells the WebView the activity handles the chooser; its first step is to
        // ask for READ_EXTERNAL_STORAGE, and only that.
        assertTrue(shadowOf(activity.webView()).webChromeClient.onShowFileChooser(activity.webView(), callback, null))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // With the permission granted both to the app's shadow and in the result, the activity
        // goes on to start a chooser for result whose wrapped intent picks from images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        val pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)

        val image = Uri.parse("content://media/external/images/media/5")
        // The picked image's data come back to the page's callback as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(listOf(image), picked!!.toList())
    }

    @Test
    fun installReferrerIsLogged() {
        // An install-referrer intent without a "referrer" extra logs nothing.
        AppInstallReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER"))
        assertTrue(firebaseEvents().isEmpty())
        // Sent to this package, the broadcast reaches the app's receiver once idle() delivers it,
        // giving one install_app event with the referrer copied into its parameters.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", "utm_source=ads"))
        mainLooper.idle()
        val (name, params) = firebaseEvents().single()
        assertEquals("install_app", name)
        assertEquals("utm_source=ads", params.getString("referrer"))
    }

    @Test
    fun pushTextFollowsTheLanguage() {
        val titles = HashMap<String, String>()
        // Each language code yields JSON with exactly one item. Non-Turkish bodies must hold an
        // amount of two or three digits, a grouping mark (comma, dot, apostrophe, no-break or
        // narrow no-break space) and three digits; for example "85,000" gives 85000, inside
        // 40000..399999.
        for (lang in listOf("tur", "deu", "ita", "eng", "fra")) {
            val items = JSONObject(StringBuild.getString(lang)).getJSONArray("items")
            assertEquals(1, items.length())
            titles[lang] = items.getJSONObject(0).getString("title")
            if (lang != "tur") {
                val amount = Regex("\\d{2,3}[,.'\\u00a0\\u202f]\\d{3}").find(items.getJSONObject(0).getString("body"))!!.value
                assertTrue(amount.filter { it.isDigit() }.toInt() in 40000..399999)
            }
        }
        // The Turkish title comes from StringBuild.turkishTitles, the "fra" title is fixed to the
        // asserted text, and the four other languages each have a title of their own.
        assertTrue(StringBuild.turkishTitles.contains(titles["tur"]))
        assertEquals("Занос дня. А тебе слабо?", titles["fra"])
        assertEquals(4, listOf("deu", "ita", "eng", "fra").map { titles[it] }.toSet().size)
    }
}
