/*
 * Hosts the settings screen. It loads native ads into a template view, offers links to other
 * screens, and holds the handlers for email, sharing, rating and opening another app. The public
 * methods that take a single View are in the form that android:onClick in a layout calls. The
 * field nativeAd tracks the ad currently shown. Both the load callback and onDestroy release it,
 * so an ad that is replaced or left behind by the closing screen does not stay held.
 */
package download.likee.likeedownloader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd

class Setting_Activity : AppCompatActivity() {
    /**
     * This is null until the first ad arrives. Afterwards it holds the ad bound to the template,
     * so that ad can be destroyed when the next one replaces it or when the activity ends.
     */
    private var nativeAd : UnifiedNativeAd? = null

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        MobileAds.initialize(this)
        // Asking for 3 ads means the callback can run up to three times. For example, if all three
        // arrive, the template ends up showing the third, and the first two have been destroyed as
        // each was replaced.
        val adLoader = AdLoader.Builder(this, getString(R.string.natives))
                .forUnifiedNativeAd({ unifiedNativeAd ->
                    // the ad shown before is released when this one replaces it
                    nativeAd?.destroy()
                    nativeAd = unifiedNativeAd
                    val styles = NativeTemplateStyle.Builder().build()
                    val template = findViewById<TemplateView>(R.id.my_template)
                    template.setStyles(styles)
                    template.setNativeAd(unifiedNativeAd)

                    // Ads arrive asynchronously and can come in after onDestroy has released the
                    // previous one. Such an ad is destroyed at once, because nothing would release
                    // it later.
                    if (isDestroyed) {
                        unifiedNativeAd.destroy()

                    }
                }).build()
        adLoader.loadAds(AdRequest.Builder().build(), 3)

        findViewById<Button>(R.id.home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Setting_Activity, Start_Activity::class.java)
                startActivity(intent)
            }
        })

        findViewById<Button>(R.id.videos).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Setting_Activity, Videos_Activity::class.java)
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.howtouse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Setting_Activity, How_activity::class.java)
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.privacy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Setting_Activity, Privacy::class.java)
                startActivity(intent)
            }
        })

    }

    override fun onDestroy() {
        // This releases the last ad shown before the activity is torn down. An ad that arrives
        // after this point is handled by the isDestroyed check in the load callback.
        nativeAd?.destroy()
        super.onDestroy()
    }

    fun advice(view : View) {
        try {
            // ACTION_SENDTO with a bare mailto: URI lets only email apps handle the intent, and
            // the recipient goes in EXTRA_EMAIL. When no such app is installed, startActivity
            // throws ActivityNotFoundException, and a toast is shown instead.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@brightpine.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Message from " )
            startActivity(intent)
        } catch (e : ActivityNotFoundException) {
            Toast.makeText(this, "There are no email client installed on your device.", Toast.LENGTH_LONG).show()
        }
    }

    fun appnotworking(view : View) {
        try {
            // This works the same way as advice, with a different subject line.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@brightpine.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "App not working ")
            startActivity(intent)
        } catch (e : ActivityNotFoundException) {
            Toast.makeText(this, "There are no email client installed on your device.", Toast.LENGTH_LONG).show()
        }
    }


    fun clickShare(view : View) {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        // The store link is built from packageName at runtime, so it follows whatever application
        // id the build carries.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Get the Fast Likee Downloader from google play : https://play.google.com/store/apps/details?id=" + packageName)
        shareIntent.setType("text/plain")
        // createChooser shows the system picker each time instead of a default app the user picked
        // earlier.
        startActivity(Intent.createChooser(shareIntent, "Send to your friend"))
    }

    fun clickRate(view : View) {
        try {
            // The market: scheme needs an app-store app to handle it. Without one, the catch shows
            // a toast, and no page is opened.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
        } catch (e : ActivityNotFoundException) {
            Toast.makeText(this, "There is no app store installed on your device.", Toast.LENGTH_LONG).show()
        }
    }

    fun OpenLikee(view : View) {
        try {
           // getLaunchIntentForPackage returns null when it finds no launchable activity for that
           // package. The elvis operator turns null into NameNotFoundException, so both that case
           // and a real lookup failure go to the store branch.
           val intent = packageManager.getLaunchIntentForPackage("video.like")
                    ?: throw PackageManager.NameNotFoundException()
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(intent)
        } catch (e : PackageManager.NameNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=video.like"))
            // The store fallback can fail in its own way when no store app exists, so it has its
            // own try.
            try {
                startActivity(intent)
            } catch (e : ActivityNotFoundException) {
                Toast.makeText(this, "There is no app store installed on your device.", Toast.LENGTH_LONG).show()
            }
        }
    }
}
