/*
 * Launches the app as a user would and writes a PNG of each screen it reaches. After the splash,
 * it moves the main looper's clock on 2000 ms so the splash starts its next screen, then opens
 * that screen. With no link property it ends at Main_Activity. NATIVE graphics mode is what makes
 * draw paint real pixels into the bitmaps.
 */
package download.likee.likeedownloader

import android.app.Activity
import android.app.DownloadManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.EditText
import java.io.File
import java.time.Duration
import linkserver.LinkServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the launcher intent of the manifest, the splash, then Main_Activity, each
 * screen printed and written to target/screens/. With -Dlink=<page address> it goes on to
 * Start_Activity and downloads that link through the link server stand-in, which it brings up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    /**
     * Counts the screens written, so the file names sort in the order shown.
     */
    private var shown = 0

    @Test
    fun start() {
        LinkServer.start()
        val app = RuntimeEnvironment.getApplication()
        val splash = show(open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        val main = show(next(splash))
        // Without the link property the run ends here.
        val link = System.getProperty("link") ?: return
        tap(main, R.id.start)
        val how = show(next(main))
        tap(how, R.id.go)
        val start = show(next(how))
        start.findViewById<EditText>(R.id.Linkinput).setText(link)
        tap(start, R.id.downloadBtn)
        // The first toast of any kind, success or failure, ends the wait.
        waitFor { toast() != null }
        println("Toast: ${toast()}")
        val download = shadowOf(app.getSystemService(DownloadManager::class.java))
        if (download.requestCount > 0) println("Download of ${shadowOf(download.getRequest(0)).uri}")
        LinkServer.stop()
    }

    private fun show(activity: Activity): Activity {
        val view = activity.window.decorView
        // After setup the decor view has its laid-out size, so the bitmap matches the screen; a
        // zero size would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The prefix increment numbers files from 1, e.g. 1-Splash_activity.png, then
        // 2-Main_Activity.png.
        val file = File("target/screens/${++shown}-${activity.javaClass.simpleName}.png")
        // The path always has a folder, so parentFile is not null; mkdirs does nothing when the
        // folder exists.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("On screen: ${activity.javaClass.simpleName} ($file)")
        return activity
    }
}
