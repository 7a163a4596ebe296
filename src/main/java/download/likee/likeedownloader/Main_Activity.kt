/*
 * Shows the entry screen after the splash. It preloads one interstitial ad in onCreate, and when
 * the start button is pressed it opens How_activity either at once or after the user closes that
 * ad. The ad's listener is set again on each press, so the activity it launches always uses the
 * intent built in that press.
 */
package download.likee.likeedownloader

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class Main_Activity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    lateinit var mInterstitialAd : InterstitialAd

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // MobileAds is initialized before the InterstitialAd is created and loaded, so the first
        // ad request goes out while the user is still on this screen.
        MobileAds.initialize(this)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.artsial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        findViewById<Button>(R.id.start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                val intent = Intent(this@Main_Activity, How_activity::class.java)

                // This replaces the listener on every click. onAdClosed requests a fresh ad for
                // the next press before it navigates, because an interstitial that has been shown
                // cannot be shown again.
                mInterstitialAd.adListener = object: AdListener() {
                    override fun onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        mInterstitialAd.loadAd(AdRequest.Builder().build())

                        startActivity(intent)

                    }
                }

                // When no ad has finished loading, because it is still loading or failed, the user
                // goes on straight away instead of waiting.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()

                } else {

                    startActivity(intent)

                }




            }
        })
    }

}
