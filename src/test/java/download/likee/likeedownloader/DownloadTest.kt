/*
 * Drives Start_Activity under Robolectric against two local servers. One is a plain HTTP page
 * server: /video.html names an og:video address, and any other path names none. The other is
 * LinkServer, which receives the JSON the app posts and answers with the video address. Each test
 * fills the link field by typing, pasting or sharing. It then waits until the shadow
 * DownloadManager records a request, and checks the request's address and file, the toasts, the
 * button state and what LinkServer received. In up, the page server must start before site is
 * read.
 */
package download.likee.likeedownloader

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import linkserver.LinkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 4-8: a typed, pasted or shared link goes through the link server to DownloadManager, and its end. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, so the address is only known after start; a backlog
     * of 0 takes the system default.
     */
    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Set in up once the port is bound. The handler reads it at request time, so the og:video
     * content of video.html points back at this same server's /clip.mp4.
     */
    private lateinit var site: String
    /**
     * A getter, not a stored value, so each read takes the shadow of the current DownloadManager
     * service.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Before
    fun up() {
        // Every path gets an answer. The page without og:video is what the failure test uses to
        // make LinkServer answer link false.
        pages.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/video.html")
                "<html><head><meta property=\"og:video\" content=\"$site/clip.mp4\"/></head></html>"
            else "<html><head><title>no video</title></head></html>"
            // The length is a character count, which equals the byte count because both bodies,
            // site included, are plain ASCII.
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        pages.start()
        site = "http://127.0.0.1:${pages.address.port}"
        // LinkServer is an object whose list outlives each test, so it is emptied here. Its start
        // returns at once if a server is already running.
        LinkServer.received.clear()
        LinkServer.start()
    }

    @After
    fun down() {
        // Stopping both servers frees port 443 and the page port for the next test.
        // LinkServer.stop tolerates the earlier stop in the failure test because it checks for
        // null.
        LinkServer.stop()
        pages.stop(0)
    }

    @Test
    fun typedLinkIsDownloadedIntoLikeeVid2() {
        val start = startScreen()
        start.findViewById<EditText>(R.id.Linkinput).setText("$site/video.html")
        val button = start.findViewById<Button>(R.id.downloadBtn)
        // Right after the click, before the looper runs, the button must already show the waiting
        // label and be disabled. The request completes on other threads, hence waitFor.
        button.performClick()
        assertEquals("Wait please", button.text)
        assertFalse(button.isEnabled)
        waitFor { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("$site/clip.mp4", request.uri.toString())
        // The destination must lie in the LikeeVid2 folder under the app's external files folder
        // and end in .mp4; the exact file name is not checked.
        val folder = File(app.getExternalFilesDir(null), "LikeeVid2").path
        assertTrue(request.destination.path!!.startsWith(folder) && request.destination.path!!.endsWith(".mp4"))
        assertEquals("Start Downloading ...", toast())
        assertEquals("DOWNLOAD", button.text)
        assertTrue(button.isEnabled)
        // single also fails if the app posted more than once.
        val sent = LinkServer.received.single()
        assertEquals("$site/video.html", sent.getString("link"))
        // Both switches start on. In that state the app's package name goes in ZDEK13 and
        // WaterMark is NO.
        assertEquals(app.packageName, sent.getString("ZDEK13"))
        assertEquals("NO", sent.getString("WaterMark"))
    }

    @Test
    fun pastedLinkIsExtractedAndDownloaded() {
        val start = startScreen()
        // The address sits among other words, so the field must end up holding just the address.
        // With auto-download on, the paste alone starts the request.
        clip("look at this $site/video.html now")
        tap(start, R.id.PasteBtn)
        assertEquals("$site/video.html", start.findViewById<EditText>(R.id.Linkinput).text.toString())
        waitFor { downloads.requestCount == 1 }
        assertEquals("$site/clip.mp4", shadowOf(downloads.getRequest(0)).uri.toString())

        // Text with no address gives a toast and posts nothing, so received keeps only the first
        // paste's request.
        clip("no address in here")
        tap(start, R.id.PasteBtn)
        assertEquals("No link found in the Pasted text", toast())
        assertEquals(1, LinkServer.received.size)
    }

    @Test
    fun sharedTextReachesStartActivityAndIsDownloaded() {
        // setPackage limits the query to this app's manifest, and single requires exactly one
        // activity to accept plain text, which must be Start_Activity.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_TEXT, "Likee video $site/video.html")
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertEquals(Start_Activity::class.java.name, target.name)
        // setClassName fills in the component that open needs.
        val start = open(share.setClassName(app, target.name))
        assertEquals("$site/video.html", start.findViewById<EditText>(R.id.Linkinput).text.toString())
        waitFor { downloads.requestCount == 1 }
        assertEquals("$site/clip.mp4", shadowOf(downloads.getRequest(0)).uri.toString())

        // a shared text file comes as a stream, with no text
        open(Intent(share).apply { removeExtra(Intent.EXTRA_TEXT) }.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/notes.txt")))
        // Without EXTRA_TEXT the app finds no link and gives the same toast as a paste with no
        // address.
        assertEquals("No link found in the Pasted text", toast())
    }

    @Test
    fun switchesAreKeptAndDecideWhatIsSent() {
        val first = startScreen()
        assertTrue(first.findViewById<Switch>(R.id.downloadSwitch).isChecked)
        assertTrue(first.findViewById<Switch>(R.id.WaterMarkSwitch).isChecked)
        // Turning both off here must still show in a new instance of the screen.
        first.findViewById<Switch>(R.id.downloadSwitch).isChecked = false
        first.findViewById<Switch>(R.id.WaterMarkSwitch).isChecked = false

        val again = startScreen()
        assertFalse(again.findViewById<Switch>(R.id.downloadSwitch).isChecked)
        assertFalse(again.findViewById<Switch>(R.id.WaterMarkSwitch).isChecked)
        // auto-download off: a paste only fills the field
        clip("$site/video.html")
        tap(again, R.id.PasteBtn)
        assertEquals("$site/video.html", again.findViewById<EditText>(R.id.Linkinput).text.toString())
        // The tap, not the paste, makes the request; with the watermark switch off, WaterMark is
        // OUI instead of NO.
        tap(again, R.id.downloadBtn)
        waitFor { downloads.requestCount == 1 }
        assertEquals("OUI", LinkServer.received.single().getString("WaterMark"))
    }

    @Test
    fun failuresGiveTheirToastsAndFreeTheButton() {
        val start = startScreen()
        val field = start.findViewById<EditText>(R.id.Linkinput)
        val button = start.findViewById<Button>(R.id.downloadBtn)

        // An empty field gives its toast at once and leaves the button enabled, so nothing is
        // waited for.
        tap(start, R.id.downloadBtn)
        assertEquals("Please paste the link of Likee video to download", toast())
        assertTrue(button.isEnabled)

        // The page names no video, so LinkServer answers link false, and the app's toast ends in
        // ERRORXD01.
        field.setText("$site/plain.html")
        tap(start, R.id.downloadBtn)
        waitFor { toast()!!.endsWith("ERRORXD01") }
        assertTrue(button.isEnabled)

        // With nothing listening on the port the request fails to connect; the toast ends in
        // ERRORXD02 and the button gets its label back.
        LinkServer.stop()
        tap(start, R.id.downloadBtn)
        waitFor { toast()!!.endsWith("ERRORXD02") }
        assertEquals("DOWNLOAD", button.text)

        // a server that answers without a link
        val noLink = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        noLink.httpsConfigurator = HttpsConfigurator(LinkServer.ssl())
        noLink.createContext("/likee2.php") { exchange ->
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        noLink.start()
        tap(start, R.id.downloadBtn)
        // finally stops it even on a timeout, so port 443 is not left bound for later tests.
        try {
            waitFor { toast()!!.endsWith("ERRORXD01") }
        } finally {
            noLink.stop(0)
        }
        assertTrue(button.isEnabled)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Null capabilities on the active network make the app see no connection. It toasts before
        // any request, so nothing is waited for and no download is added.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        tap(start, R.id.downloadBtn)
        assertEquals("Please , Connect to internet", toast())
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun finishedDownloadAsksForARatingUntilRated() {
        val start = startScreen()
        start.findViewById<EditText>(R.id.Linkinput).setText("$site/video.html")
        tap(start, R.id.downloadBtn)
        waitFor { downloads.requestCount == 1 }

        // Idling the main looper delivers the broadcast to the app's receiver.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Download Finished", toast())
        val status = app.getSharedPreferences("STATUS", Context.MODE_PRIVATE)
        // Each completion adds one to COUNT_DOWNLOAD in the STATUS preferences.
        assertEquals(1, status.getInt("COUNT_DOWNLOAD", 0))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Rate sets RATE_STATUS to false and starts the store page of this package.
        labelled(dialog.window!!.decorView, "Rate").performClick()
        assertFalse(status.getBoolean("RATE_STATUS", true))
        val market = shadowOf(start).nextStartedActivity
        assertEquals("market://details?id=${app.packageName}", market.dataString)

        // Once rated, a second completion still counts, to 2, but opens no new dialog, so the
        // shown list keeps only the first one.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(2, status.getInt("COUNT_DOWNLOAD", 0))
    }

    /**
     * Creates, starts and resumes Start_Activity with an explicit intent.
     */
    private fun startScreen(): Activity = open(Intent(app, Start_Activity::class.java))

    /**
     * Puts text on the clipboard, where the paste button reads it.
     */
    private fun clip(text: String) {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
