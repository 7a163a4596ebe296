/*
 * Shows a one-screen set of instructions whose only action, the go button, opens Start_Activity
 * with an empty intent and leaves this screen on the back stack behind it.
 */
package download.likee.likeedownloader

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class How_activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_activity)

        findViewById<Button>(R.id.go).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@How_activity, Start_Activity::class.java)
                startActivity(intent)
            }
        })

    }

}
