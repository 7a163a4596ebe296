/*
 * Checks the launch path: the launcher intent opens Splash_activity, which starts Main_Activity
 * 2000 ms after onCreate and finishes. Main_Activity's start and go buttons lead through
 * How_activity to Start_Activity. Robolectric's paused main looper only moves its clock when
 * idled, so the first test counts from the uptime read just before the splash is created.
 */
package download.likee.likeedownloader

import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherShowsSplashThenMainAfterTwoSeconds() {
        val app = RuntimeEnvironment.getApplication()
        // Read before open, so it marks about when onCreate runs.
        val created = SystemClock.uptimeMillis()
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is Splash_activity)
        // the switch waits 2000 ms from onCreate, though drawing the screen moves the clock on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // 100 ms more carries the clock past the 2000 ms mark, so the next screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val main = next(splash) as Main_Activity
        assertTrue(splash.isFinishing)
        assertNotNull(main.supportActionBar)
        assertEquals("Likee Downloader", main.supportActionBar!!.title)
    }

    @Test
    fun startOpensHowToAndGoOpensDownloadScreen() {
        val main = open(android.content.Intent(RuntimeEnvironment.getApplication(), Main_Activity::class.java))
        tap(main, R.id.start)
        val how = next(main)
        assertTrue(how is How_activity)
        tap(how, R.id.go)
        assertTrue(next(how) is Start_Activity)
    }
}
