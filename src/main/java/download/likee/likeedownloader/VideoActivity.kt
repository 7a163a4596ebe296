/*
 * Plays the video file whose path arrives in the "video" extra, with on-screen playback controls,
 * and connects the bottom buttons to the settings, start and saved-videos screens. The start
 * button shows a preloaded interstitial ad before opening Start_Activity if one is ready, and
 * otherwise opens it at once. Closing the ad loads the next one and then opens the screen.
 */
package download.likee.likeedownloader

import android.content.Intent
import android.os.Bundle
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : AppCompatActivity() {
    private var mediaController: MediaController? = null
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // The path is put here by a thumbnail click in Videos_Activity's grid.
        val linkVideo: String? = intent.getStringExtra("video")
        videoView.setVideoPath(linkVideo)
        // Anchoring the controller to the video view places its play, pause and seek bar over the
        // player.
        mediaController = MediaController(this)
        mediaController?.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        videoView.start()
        MobileAds.initialize(this)

        setting.setOnClickListener {

            val myIntent = Intent(
                this@VideoActivity,
                Setting_Activity::class.java
            )
            startActivity(myIntent)
        }
        // Home reuses the start handler, so it goes through the same ad check.
        home.setOnClickListener { start.performClick() }

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.artsial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // The interstitial starts loading now and start gets its handler at once; home takes the
        // same way to Start_Activity.
        start.setOnClickListener {

            val myIntent1 = Intent(
                this@VideoActivity,
                Start_Activity::class.java
            )

            // The listener is replaced on every click, so onAdClosed always opens the intent from
            // the latest press.
            mInterstitialAd.adListener = object : AdListener() {

                override fun onAdClosed() {
                    // Reloading before leaving keeps an ad ready for the next press of start or
                    // home.
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                    startActivity(myIntent1)
                }
            }

            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                // Without a loaded ad there is no close event to wait for, so navigation happens
                // here directly.
                startActivity(myIntent1)

            }
        }
        videos.setOnClickListener {

            val myIntent = Intent(
                this@VideoActivity,
                Videos_Activity::class.java
            )
            startActivity(myIntent)
        }

    }
}
