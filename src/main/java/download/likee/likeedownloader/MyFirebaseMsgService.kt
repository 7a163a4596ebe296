/*
 * Receives Firebase Cloud Messaging token refreshes and writes the new token only to the debug log
 * under the tag TAG.
 */
package download.likee.likeedownloader

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMsgService : FirebaseMessagingService() {

    override fun onNewToken(token : String) {
        Log.d("TAG", "Refreshed token: $token")
    }


}
