/*
 * Opens Setting_Activity and Privacy directly and checks where their buttons lead: each bar button
 * starts its screen, and the mail, share and rate actions build their intents. It also starts
 * MyFirebaseMsgService with a token and checks that the token is logged.
 */
package download.likee.likeedownloader

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Jobs 15-17: the settings screen, the privacy policy and the messaging token. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsBarOpensItsScreens() {
        val settings = open(Intent(app, Setting_Activity::class.java))
        // next takes the intent that was started, so each tap is matched with the screen it
        // opened.
        tap(settings, R.id.home)
        assertTrue(next(settings) is Start_Activity)
        tap(settings, R.id.videos)
        assertTrue(next(settings) is Videos_Activity)
        tap(settings, R.id.howtouse)
        assertTrue(next(settings) is How_activity)
        tap(settings, R.id.privacy)
        assertTrue(next(settings) is Privacy)
    }

    @Test
    fun mailGoesToSupportOrTellsThereIsNoMailApp() {
        val settings = open(Intent(app, Setting_Activity::class.java))
        // From here on, starting an activity that nothing handles throws, and the app must turn
        // that into the toast.
        shadowOf(app).checkActivities(true)
        labelled(settings.window.decorView, "Send us advice").performClick()
        assertEquals("There are no email client installed on your device.", toast())

        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // A SENDTO filter for mailto with the default category lets the mail intent resolve.
        shadowOf(app.packageManager).addIntentFilterForActivity(
            mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        labelled(settings.window.decorView, "App not working").performClick()
        val sent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("support@brightpine.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The subject is the button's label followed by a space.
        assertEquals("App not working ", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun shareAndRateNameTheAppsStorePages() {
        val settings = open(Intent(app, Setting_Activity::class.java))
        labelled(settings.window.decorView, "Share the app").performClick()
        val chooser = shadowOf(settings).nextStartedActivity
        // The chooser wraps the share intent in EXTRA_INTENT; its text must end with the app's
        // store web address.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=${app.packageName}"))
        labelled(settings.window.decorView, "Rate us").performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(settings).nextStartedActivity.dataString)
        // Then the same open-app check that Start_Activity gets.
        assertOpensLikee(settings)

        // Checking is turned on only now, so the earlier rate and open intents could start without
        // handlers.
        shadowOf(app).checkActivities(true)
        labelled(settings.window.decorView, "Rate us").performClick()
        assertEquals("There is no app store installed on your device.", toast())
    }

    @Test
    fun privacyShowsThePolicyAsTextAndItsBarWorks() {
        val privacy = open(Intent(app, Privacy::class.java))
        // The policy must show as plain text, with tags and entities converted: the right single
        // quote appears as the character, and no <p or &rsquo; remains.
        val policy = privacy.findViewById<TextView>(R.id.tes).text.toString()
        assertTrue(policy.contains("Information Collection and Use"))
        assertTrue(policy.contains("Children\u2019s Privacy"))
        assertFalse(policy.contains("<p") || policy.contains("&rsquo;"))
        for ((id, screen) in listOf(R.id.home to Start_Activity::class, R.id.videos to Videos_Activity::class,
                R.id.setting to Setting_Activity::class)) {
            // Each bar button must start exactly its screen's class.
            tap(privacy, id)
            assertEquals(screen.java, next(privacy).javaClass)
        }
    }

    @Test
    fun newMessagingTokenIsLogged() {
        // The manifest must register exactly one service for the messaging action in this package,
        // and it must be MyFirebaseMsgService.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val service = app.packageManager.queryIntentServices(event, 0).single().serviceInfo
        assertEquals(MyFirebaseMsgService::class.java.name, service.name)
        // startCommand hands the token extra to onNewToken, which must log it at debug level under
        // the tag TAG.
        Robolectric.buildService(MyFirebaseMsgService::class.java, event.putExtra("token", "t-123"))
            .create().startCommand(0, 1)
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.type == Log.DEBUG && it.msg == "Refreshed token: t-123" })
    }
}
