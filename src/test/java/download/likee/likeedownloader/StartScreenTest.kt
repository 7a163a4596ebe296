/*
 * Checks two parts of Start_Activity: its open-app button, through assertOpensLikee, and the
 * storage permission. Opened without WRITE_EXTERNAL_STORAGE, the screen must request that
 * permission alone. A granted result is silent and a denied one toasts. Once the application holds
 * the permission, a new screen requests nothing.
 */
package download.likee.likeedownloader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 9 and 10 on Start_Activity. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun openLikeeGoesToTheAppOrItsStorePage() {
        assertOpensLikee(open(Intent(app, Start_Activity::class.java)))
    }

    @Test
    fun storagePermissionIsAskedWhileDeniedAndADenialIsTold() {
        val start = open(Intent(app, Start_Activity::class.java))
        val asked = shadowOf(start).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions.single())
        // Robolectric shows no permission dialog, so results are fed by hand with the recorded
        // request's code and permissions.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNull(toast())
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", toast())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertNull(shadowOf(open(Intent(app, Start_Activity::class.java))).lastRequestedPermission)
    }
}
