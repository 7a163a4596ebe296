/*
 * Shows the splash layout for two seconds, then opens Main_Activity and finishes itself, so
 * pressing back does not return here. Before it schedules that step, it gets the FirebaseAnalytics
 * instance and compares packageName with v1 to v4 joined in order. It throws when they differ,
 * which ends the launch before the delay is ever posted.
 */
package download.likee.likeedownloader

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics

class Splash_activity : AppCompatActivity() {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    lateinit var handler : Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Refuse to run under any package name other than the expected one
        if (packageName.compareTo(v1 + v2 + v3 + v4 ) != 0 ) {
            throw KotlinNullPointerException()
        }
        // A Handler created without a looper uses the current thread's looper, the main one here,
        // so run executes on the UI thread.
        handler =  Handler()
        handler.postDelayed(object: Runnable {
            override fun run() {

                val intent = Intent(this@Splash_activity, Main_Activity::class.java)
                startActivity(intent)
                // finish removes the splash from the back stack once Main_Activity has been
                // started.
                finish()
            }
        },2000)
    }

    val v1 = "downloa"
    val v2 = "d.lik"
    val v3 = "ee.likeedownl"
    val v4 = "oader"
}
