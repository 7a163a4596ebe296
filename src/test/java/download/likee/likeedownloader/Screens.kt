/*
 * Shared helpers for the Robolectric tests in this package. open builds an activity from an
 * intent's component. next opens whatever an activity started last. tap and waitFor run the main
 * looper after an action. toast and labelled read what is on screen. Robolectric's main looper is
 * paused, so work that an action posts runs only when a helper idles it.
 */
package download.likee.likeedownloader

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the activity that the intent names, as Android would, through create, start and resume. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The activity that the given one started last, opened; fails when it started none. */
fun next(activity: Activity): Activity = open(shadowOf(activity).nextStartedActivity!!)

/**
 * Clicks the view, then idles the main looper, so work the click posted has run before the caller
 * checks.
 */
fun tap(activity: Activity, id: Int) {
    activity.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets the main looper run, with time for Volley's threads, until done holds (at most 10 s). */
fun waitFor(done: () -> Boolean) {
    // Uses wall-clock time rather than the looper's, since the awaited work runs on real threads;
    // the 20 ms sleeps give them time to progress.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    // A timeout fails the calling test.
    throw AssertionError("timed out")
}

/**
 * Null when no toast has been shown yet.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** The view under root that the layout wires by android:onClick and labels with the given word. */
fun labelled(root: View, word: String): View {
    val found = ArrayList<View>()
    // findViewsWithText matches text containing the word, ignoring case, so single keeps only the
    // exact label and throws on none or several.
    root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT)
    return found.single { (it as android.widget.TextView).text.toString() == word }
}

/** OpenLikee: the store page of video.like while it is missing, its launcher once installed. */
fun assertOpensLikee(activity: Activity) {
    labelled(activity.window.decorView, "Open Likee").performClick()
    // With no launcher activity for that package, the first click falls back to the store page.
    assertEquals("market://details?id=video.like", shadowOf(activity).nextStartedActivity.dataString)

    val likee = ComponentName("video.like", "video.like.Home")
    // Registering a launcher activity for the package makes the second click start it instead.
    shadowOf(activity.packageManager).addActivityIfNotPresent(likee)
    shadowOf(activity.packageManager).addIntentFilterForActivity(
        likee, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    labelled(activity.window.decorView, "Open Likee").performClick()
    assertEquals("video.like", shadowOf(activity).nextStartedActivity.`package`)
}
