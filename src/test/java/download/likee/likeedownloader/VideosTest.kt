/*
 * Fills the app's LikeeVid2 folder with small files, each holding its own name and given a fixed
 * modification time. It then opens Videos_Activity and checks the grid, the player, sharing and
 * removal. The fields run before every test, so each starts with older.mp4 and newer.mp4. row
 * builds a grid cell from the adapter as the grid itself would.
 */
package download.likee.likeedownloader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.GridView
import android.widget.VideoView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** Jobs 11-14: the downloaded videos and the video screen. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Made here so the files can be written before any activity exists.
     */
    private val folder = File(app.getExternalFilesDir(null), "LikeeVid2").apply { mkdirs() }
    /**
     * Only the order of the times matters: newer.mp4 at 2,000,000 ms must come before older.mp4 at
     * 1,000,000 ms.
     */
    private val older = video("older.mp4", 1_000_000)
    private val newer = video("newer.mp4", 2_000_000)

    @Test
    fun listsTheMp4FilesNewestFirst() {
        // The newest file of all, but not .mp4, so it must be left out.
        video("notes.txt", 3_000_000)
        val list = videos()
        assertEquals(View.GONE, list.findViewById<View>(R.id.novideos).visibility)
        val adapter = list.findViewById<GridView>(R.id.gridView).adapter as Videos_Activity.GridAdapter
        // my_array holds full paths, newest first.
        assertEquals(listOf(newer.path, older.path), adapter.my_array)
        val thumbnail = row(list, 0).findViewById<View>(R.id.imageVideo)
        // Glide keeps its load under this tag on the target view, so a tag shows the thumbnail was
        // handed to Glide.
        assertNotNull(thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }

    @Test
    fun emptyFolderShowsNoVideos() {
        older.delete()
        newer.delete()
        val list = videos()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.novideos).visibility)
        // With no videos the grid gets no adapter at all.
        assertNull(list.findViewById<GridView>(R.id.gridView).adapter)
    }

    @Test
    fun thumbnailPlaysItsVideo() {
        val list = videos()
        // Row 0 is the newest, so the player it opens must hold newer.mp4 and be already started.
        row(list, 0).findViewById<View>(R.id.imageVideo).performClick()
        val player = next(list)
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        assertEquals(newer.path, video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun removeDeletesAndShareSendsTheFile() {
        val list = videos()
        row(list, 0).findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", share.type)
        // a content address that the receiving app is allowed to read
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver gives the file's own text, so the address must lead
        // to newer.mp4.
        assertEquals("newer.mp4", app.contentResolver.openInputStream(stream)!!.reader().readText())

        // Remove deletes the file and starts the screen again; the new grid lists only older.mp4.
        row(list, 0).findViewById<View>(R.id.remove).performClick()
        assertFalse(newer.exists())
        val again = next(list).findViewById<GridView>(R.id.gridView)
        assertEquals(listOf(older.path), (again.adapter as Videos_Activity.GridAdapter).my_array)
    }

    @Test
    fun videoScreenBarOpensSettingsVideosAndStart() {
        val player = open(Intent(app, VideoActivity::class.java).putExtra("video", newer.path))
        // Both start and home lead to Start_Activity.
        for ((id, screen) in listOf(R.id.setting to Setting_Activity::class, R.id.videos to Videos_Activity::class,
                R.id.start to Start_Activity::class, R.id.home to Start_Activity::class)) {
            tap(player, id)
            assertEquals(screen.java, next(player).javaClass)
        }
    }

    private fun video(name: String, time: Long) =
        File(folder, name).apply { writeText(name); setLastModified(time) }

    private fun videos(): Activity = open(Intent(app, Videos_Activity::class.java))

    private fun row(list: Activity, position: Int): View {
        val grid = list.findViewById<GridView>(R.id.gridView)
        // Passing no recycled view makes the adapter build a fresh cell for the position.
        return grid.adapter.getView(position, null, grid)
    }
}
