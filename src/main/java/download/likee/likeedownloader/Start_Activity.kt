/*
 * Runs the app's main screen, which takes a video link from shared text, the clipboard or the
 * typed field. It posts that link, the runtime package name and a watermark flag to a server, and
 * passes any download link it gets back to the system DownloadManager. A broadcast receiver,
 * registered at the first download, counts each finished download and can show a rating dialog.
 * The two switch states, the download count and the rating flag are kept in the "STATUS" shared
 * preferences. The screen also loads native ads into a template view.
 */
package download.likee.likeedownloader

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.io.File
import java.util.Random

import org.json.JSONObject

/**
 * Each server call uses a new Volley queue. Every outcome of a call re-enables the download button
 * and sets its text back to "DOWNLOAD": a returned link, the "false" answer, a parse exception or
 * a request error.
 */
class Start_Activity : AppCompatActivity() {
    lateinit var mAdView : AdView
    private var myClipboard: ClipboardManager? = null
    private var myClip: ClipData? = null


    /**
     * Request code passed to requestPermissions at the end of onCreate. onRequestPermissionsResult
     * acts only on this code.
     */
    private val STORAGE_PERMISSION_CODE = 1000
    /**
     * Holds the native ad now shown in the template, so it can be destroyed when a newer ad
     * replaces it or in onDestroy.
     */
    private var nativeAd: UnifiedNativeAd? = null
    /**
     * Set by the first startDownloading call and checked in onDestroy, so unregisterReceiver runs
     * only if registerReceiver ran.
     */
    private var receiverRegistered = false

    /**
     * The order of steps matters. loadData runs before the switch listeners are attached, because
     * setting isChecked fires change listeners and would write the same values back through
     * saveData. It must also run before the share handling below, which reads both switches.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // the app only runs under its own package name
        if(packageName.compareTo(v1+v2+v3+v4) != 0)
        {
            // Throwing here ends onCreate right after setContentView. No preference, ad or network
            // work runs when the four fragments at the end of the class do not join to the runtime
            // packageName.
            throw NullPointerException()
        }
        // we need to set the check Buttons from Shared Preferences
        loadData()

        //      =================== Adverting Start here ============================
        //   initializing the Adveting
        MobileAds.initialize(this)

        // The ad unit id comes from the string resource natives. Each ad that loads arrives in
        // this callback.
        val adLoader = AdLoader.Builder(this, getString(R.string.natives))
            .forUnifiedNativeAd { unifiedNativeAd ->

                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                nativeAd?.destroy()
                // The field always points at the ad currently in the template, so onDestroy
                // releases the right one.
                nativeAd = unifiedNativeAd

                val styles = NativeTemplateStyle.Builder().build()
                val template = findViewById<TemplateView>(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(unifiedNativeAd)
                // An ad can arrive after the activity has finished. In that case onDestroy has
                // already run and will not run again, so the new ad is destroyed here.
                if (isDestroyed) {
                    unifiedNativeAd.destroy()
                }
            }
            .build()

        // Asks for up to three ads. Each one that arrives replaces the previous one in the same
        // template, so only the latest is shown and kept.
        adLoader.loadAds(AdRequest.Builder().build(), 3)




        //      =================== Adverting finish here ============================



        //      =================== Switch Button Start here ============================



        val switch = findViewById<Switch>(R.id.downloadSwitch)
        // A change to either switch stores both switch states through saveData.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            saveData()
        }

        val switch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
        switch_watermark.setOnCheckedChangeListener { buttonView, isChecked ->
            saveData()
        }



        //      =================== Switch Button finish here ============================




        //
        // Find our View Object

        val linkInput = findViewById<EditText>(R.id.Linkinput)



//        =================================================
        myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        val action = intent.action
        // Only a plain-text ACTION_SEND intent takes the automatic path. Any other launch skips it
        // and goes straight to the button setup.
        val type = intent.type

        if (Intent.ACTION_SEND == action && type != null) {
            if ("text/plain" == type) {
                //handle sent text here

                linkInput.setText(extractUrl(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()))
                if (extractUrl(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()) == "No Link Found")
                    Toast.makeText(applicationContext, "No link found in the Pasted text", Toast.LENGTH_SHORT).show()
                else
                {
                    Toast.makeText(applicationContext, "The Link of video Pasted & The Download is starting ... ", Toast.LENGTH_SHORT).show()

                    // The auto-download switch decides whether a shared link is only placed in the
                    // field or is also sent at once. With the switch off, the user has to press
                    // DOWNLOAD.
                    val btnSwitch = findViewById<Switch>(R.id.downloadSwitch)
                    if ( btnSwitch.isChecked) {
                        // we check the watermark status
                        val watermarkStatus:String
                        val switch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
                        if( switch_watermark.isChecked ){
                            // A checked watermark switch sends "NO" and an unchecked one sends
                            // "OUI". loadData defaults the switch to checked, so a first run sends
                            // "NO".
                            watermarkStatus = "NO"
                        }else{
                            watermarkStatus = "OUI"
                        }
                        // The download and paste paths below use the same endpoint and the same
                        // three fields. A change to the request or its handling has to be made in
                        // all three copies.
                        val url = "https://downloads.example/likee2.php"

                        // Post params to be sent to the server
                        val params = JSONObject()
                        // This branch runs only when the orEmpty call above found a link, so the
                        // extra is non-null here. ZDEK13 carries the runtime package name.
                        params.put("link", extractUrl(intent.getStringExtra(Intent.EXTRA_TEXT)))
                        params.put("ZDEK13",packageName)
                        params.put("WaterMark",watermarkStatus)

                        // Volley calls both listeners on the main thread, so they can show toasts
                        // and change the button directly.
                        val request = JsonObjectRequest(Request.Method.POST, url,params, Response.Listener { response ->
                            // Process the json
                            try {


                                val str_link = response.getString("link")



                                // The server reports failure by returning the string "false" under
                                // "link". Any other string is treated as a download URL. If "link"
                                // is missing, getString throws JSONException, and the catch shows
                                // the ERRORXD01 toast as for "false".
                                if (str_link != "false" )
                                {
                                    // On this path the share handling never disabled the button.
                                    // The reset keeps the button in the same state the other two
                                    // paths leave it in.
                                    startDownloading(str_link)
                                    findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                    findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                                }else{
                                    // ERRORXD01 means the server answered "false" or no link.
                                    // ERRORXD02, in the error listener, means the request itself
                                    // failed. Users quote these codes, so keep them distinct.
                                    Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                                    findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                    findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                                }



                            }catch (e:Exception){
                                Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                                findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"
                            }
                        }, Response.ErrorListener{

                            Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD02", Toast.LENGTH_SHORT).show()
                            findViewById<Button>(R.id.downloadBtn).isEnabled = true
                            findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                        })

                        // A new queue is built for each request. Nothing here keeps it or stops
                        // it.
                        val queue = Volley.newRequestQueue(this)
                        queue.add(request)
                    }

                }


                // ============================= The End

            }
        }

        val setting =findViewById<Button>(R.id.setting)
        setting.setOnClickListener {
            // Opens the settings screen. This activity stays on the back stack.
            val intent = Intent(this@Start_Activity, Setting_Activity::class.java)
            startActivity(intent)
        }

// videos
        val videos =findViewById<Button>(R.id.videos)

        videos.setOnClickListener {

            // Opens the videos screen, the same way as the settings button.
            val intent = Intent(this@Start_Activity, Videos_Activity::class.java)
            startActivity(intent)
        }

// the download OnlickListener
        val download =findViewById<Button>(R.id.downloadBtn)

        // The button is disabled and relabelled before anything else, so repeated taps do not send
        // more requests while one is in flight. Each exit below restores it, including the
        // no-network and empty-field cases.
        download.setOnClickListener {
            try {
                // set the button desable
                findViewById<Button>(R.id.downloadBtn).isEnabled = false
                findViewById<Button>(R.id.downloadBtn).text ="Wait please"

                //we check the internet connection


                if(isNetworkAvailable(this))
                {


                    // Only an exactly empty field is rejected. Text made only of spaces passes
                    // this check and is sent.
                    if( linkInput.text.toString() == "" ){
                        Toast.makeText(this,"Please paste the link of Likee video to download", Toast.LENGTH_LONG).show()
                        findViewById<Button>(R.id.downloadBtn).isEnabled = true
                        findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                    }else{




                        // Same mapping as the share path: checked sends "NO", unchecked sends
                        // "OUI".
                        val watermarkStatus:String
                        val switch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
                        if( switch_watermark.isChecked ){
                            watermarkStatus = "NO"
                        }else{
                            watermarkStatus = "OUI"
                        }

                        val url = "https://downloads.example/likee2.php"

                        // Post params to be sent to the server
                        val params = JSONObject()
                        // The field text is sent as it stands, without extractUrl. Typed text with
                        // extra words reaches the server unchanged, while pasted or shared text
                        // has already been cut down to one token.
                        params.put("link", linkInput.text)
                        params.put("ZDEK13",packageName)
                        params.put("WaterMark",watermarkStatus)

                        val request = JsonObjectRequest(Request.Method.POST, url,params, Response.Listener { response ->
                            // Process the json
                            try {


                                // The response is handled as on the share path: a link starts the
                                // download, and "false", a missing key or a failed request show
                                // the same error codes.
                                val str_link = response.getString("link")


                                if ( str_link != "false" )
                                {
                                    startDownloading(str_link)
                                    findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                    findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                                }else{
                                    Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                                    findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                    findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                                }


                            }catch (e:Exception){
                                Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                                findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"
                            }
                        }, Response.ErrorListener{

                            Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD02", Toast.LENGTH_SHORT).show()
                            findViewById<Button>(R.id.downloadBtn).isEnabled = true
                            findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                        })

                        val queue = Volley.newRequestQueue(this)
                        queue.add(request)

                    }
                }else
                {
                    // With no network, no request is sent and the button is restored at once.
                    Toast.makeText(this, "Please , Connect to internet", Toast.LENGTH_SHORT).show()
                    findViewById<Button>(R.id.downloadBtn).isEnabled = true
                    findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"
                }
            }catch (e:Exception){
                throw e
            }
        }


        val paste =findViewById<Button>(R.id.PasteBtn)

        // Only the first clip item is read. If there is no primary clip, item is null and
        // item?.text.toString() gives "null". That text has no link marker, so the no-link toast
        // appears.
        paste.setOnClickListener {
            val primaryClip = myClipboard?.primaryClip
            val item = primaryClip?.getItemAt(0)
            linkInput.setText(extractUrl(item?.text.toString()))


            if (extractUrl( item?.text.toString() ) == "No Link Found")
                Toast.makeText(applicationContext, "No link found in the Pasted text", Toast.LENGTH_SHORT).show()
            else
            {
                Toast.makeText(applicationContext, "The Link of video Pasted, please wait ... ", Toast.LENGTH_SHORT).show()
                // Same auto-download gate as the share path. With the switch off, the extracted
                // link stays in the field for the DOWNLOAD button.
                val btnSwitch = findViewById<Switch>(R.id.downloadSwitch)
                if ( btnSwitch.isChecked) {
                    // we check the watermark status
                    val watermarkStatus:String
                    val switch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
                    if( switch_watermark.isChecked ){
                        watermarkStatus = "NO"
                    }else{
                        watermarkStatus = "OUI"
                    }
                    val url = "https://downloads.example/likee2.php"

                    // Post params to be sent to the server
                    val params = JSONObject()
                    // The clipboard text is run through extractUrl again. Because extractUrl has
                    // no side effects, the value sent matches the one just put in the field.
                    params.put("link", extractUrl(item?.text.toString()))
                    params.put("ZDEK13",packageName)
                    params.put("WaterMark",watermarkStatus)

                    val request = JsonObjectRequest(Request.Method.POST, url,params, Response.Listener { response ->
                        // Process the json
                        try {


                            val str_link = response.getString("link")


                            if (str_link != "false" )
                            {
                                startDownloading(str_link)
                                findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                            }else{
                                Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                                findViewById<Button>(R.id.downloadBtn).isEnabled = true
                                findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                            }



                        }catch (e:Exception){
                            Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD01", Toast.LENGTH_SHORT).show()
                            findViewById<Button>(R.id.downloadBtn).isEnabled = true
                            findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"
                        }
                    }, Response.ErrorListener{

                        Toast.makeText(this,"Error in downloading from likee , please send us a message from SETTING page : ERRORXD02", Toast.LENGTH_SHORT).show()
                        findViewById<Button>(R.id.downloadBtn).isEnabled = true
                        findViewById<Button>(R.id.downloadBtn).text ="DOWNLOAD"

                    })

                    val queue = Volley.newRequestQueue(this)
                    queue.add(request)
                }

            }

            // ============================ The End
        }

        // Runtime permission requests exist only from API 23, so the check is skipped below it.
        // The request is repeated on every onCreate that finds the permission denied, and the
        // answer goes to onRequestPermissionsResult.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // permission not granted
                //pop up for permissions
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_CODE
                )
            }
        }

    }

    /**
     * Called from the response listeners with the server's link. An empty link only shows a toast.
     * Otherwise the system DownloadManager does the download in its own service, shows a
     * notification that stays after completion, and writes an .mp4 under LikeeVid2 in this app's
     * external files directory.
     */
    fun startDownloading(url: String) {
        if( url == "" ){
            Toast.makeText(this,"Please paste the link of Likee video to download", Toast.LENGTH_LONG).show()
        }else{
            // the Like Download Folders to save
            var l_folder= File("/LikeeVid2/")
            if(!l_folder.isDirectory()) {
                l_folder.mkdir()
                l_folder.mkdirs()
            }
            val random = Random()
            random.nextInt(422)
            val request = DownloadManager.Request(Uri.parse(url))
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle("Likee Downloader")
            request.setDescription("The video is downloading ...")
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.
            Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // setDestinationInExternalFilesDir puts the file in the app-specific external
            // directory, which the system removes when the app is uninstalled.
            request.setDestinationInExternalFilesDir(
                this,
                "/LikeeVid2/",
                random.toString() + ".mp4"
            )

            val manager = getSystemService(DOWNLOAD_SERVICE)
                    as DownloadManager
            // The download id that enqueue returns is not kept. Completion is not matched to a
            // particular download.
            manager.enqueue(request)
            Toast.makeText(this, "Start Downloading ...", Toast.LENGTH_LONG).show()
            // Completion is reported through the DownloadManager broadcast, which onComplete
            // handles.
            // once per activity, however many downloads it starts; released in onDestroy
            if (!receiverRegistered) {
                // The receiver does not filter by download id, so every completion broadcast
                // delivered to it is counted and can show the rating dialog.
                registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                receiverRegistered = true
            }
        }





    }


    /**
     * Runs once per completion broadcast. It shows a toast, shows the rating dialog while
     * RATE_STATUS is true, and stores COUNT_DOWNLOAD plus one. COUNT_DOWNLOAD is only read and
     * written here.
     */
    var onComplete: BroadcastReceiver = object : BroadcastReceiver() {


        override fun onReceive(ctxt: Context, intent: Intent) {

            Toast.makeText(ctxt, "Download Finished", Toast.LENGTH_LONG).show()
            // PopUp to rate

            val preferences: SharedPreferences = getSharedPreferences("STATUS", MODE_PRIVATE)
            val count:Int = preferences.getInt("COUNT_DOWNLOAD",0)
            // RATE_STATUS stays at its default of true until RateStatus clears it. Until then, the
            // dialog appears after every finished download.
            val rateStatus:Boolean = preferences.getBoolean("RATE_STATUS",true)


            if ( rateStatus == true ){

                // The builder uses the activity rather than ctxt, because the dialog needs the
                // activity's window.
                val builder = AlertDialog.Builder(this@Start_Activity)
                val inflater = this@Start_Activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_rate, null)
                builder.setView(dialogView)
                builder.show()
            }
            // The read and the write are two separate steps. For example, a stored count of 4
            // becomes 5, and with nothing stored, 0 becomes 1.
            saveDownloadCount( count + 1 )

        }
    }

    /**
     * The ad and the receiver are released before super.onDestroy. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, which is why the flag is
     * checked first.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        if (receiverRegistered) unregisterReceiver(onComplete)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode== STORAGE_PERMISSION_CODE){
            // check if permission was granted or denied

            if (grantResults.isEmpty() || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                // Reached when the permission was denied, or when the request was cancelled and
                // grantResults is empty. The screen keeps running and only shows this toast.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show()
            }
        }

    }


    /**
     * Returns false for a null context. On API 29 and up it returns true only when the active
     * network has a cellular, Wi-Fi or ethernet transport; any other transport, or no active
     * network, gives false. Below 29 it uses activeNetworkInfo.isConnected, and any exception
     * there is logged and treated as no network. It reports a connection, not whether the server
     * can be reached.
     */
    fun isNetworkAvailable(context: Context?):Boolean {
        if (context ==null){
            return false
        }
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ){
                val capabilities = connectivityManager
                    .getNetworkCapabilities(connectivityManager.activeNetwork)
                if(capabilities !=null){
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                        return true

                    }else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                        return true

                    }else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                        return true

                    }

                }

            }else{
                // Any exception from the older network API is caught, so this branch falls through
                // to the false return.
                try {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if(activeNetworkInfo != null && activeNetworkInfo.isConnected ){
                        Log.i("update_statut","Network is available : true")
                        return true
                    }
                }catch (e:Exception){
                    Log.i("update_statut",""+ e.message)
                }
            }
        }
        // Every path that does not return true ends here.
        Log.i("update_statut","Network is available : FALSE ")
        return false

    }




/* RATE US */
    fun clickRate(view: View) {
        //In the click event
        RateStatus()
        // RateStatus runs before the store is opened, so the rating dialog stops appearing even if
        // no store app can be launched. The (View) parameter lets a layout bind this method as an
        // onClick handler.
        try {
            // Opens the store page for this app's own runtime package name.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "There is no app store installed on your device.", Toast.LENGTH_LONG).show()
        }
    }

    fun OpenLikee(view: View) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. Throwing NameNotFoundException sends that case to the same store
            // fallback as a missing package.
            val i: Intent = packageManager.getLaunchIntentForPackage("video.like") ?: throw PackageManager.NameNotFoundException()
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
            //if not installed allow for direct installation
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=video.like")))
            } catch (e: ActivityNotFoundException) {
                // Reached when neither the app nor a store can be opened, so the user only sees
                // this toast.
                Toast.makeText(this, "There is no app store installed on your device.", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun extractUrl(content: String): String {
        var texts = content.split(" ")
        var url = "No Link Found"
        for (token in texts) {
            if (token.contains("www.") || token.contains("https://") || token.contains("http://")) {
                url = token
            }
        }
        return url
    }

    /**
     * Writes both switch states together. apply stores the values in memory at once and writes
     * them to disk in the background.
     */
    fun saveData(){
        var preferences = getSharedPreferences("STATUS",MODE_PRIVATE)
        var editor = preferences.edit()

        val btnSwitch = findViewById<Switch>(R.id.downloadSwitch)
        editor.putBoolean("AUTO_DOWNLOAD",btnSwitch.isChecked)
        val btnSwitch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
        editor.putBoolean("WATERMARK",btnSwitch_watermark.isChecked)

        editor.apply()
    }

    /**
     * Overwrites COUNT_DOWNLOAD with the given value. The caller does the read and the increment.
     */
    fun saveDownloadCount( count:Int){
        var preferences = getSharedPreferences("STATUS",MODE_PRIVATE)
        var editor = preferences.edit()
        editor.putInt("COUNT_DOWNLOAD",count)

        editor.apply()
    }

    /**
     * Clears RATE_STATUS. Nothing in this class sets it back to true, so after the first rate tap
     * the dialog no longer appears.
     */
    fun RateStatus(  ){
        var preferences = getSharedPreferences("STATUS",MODE_PRIVATE)
        var editor = preferences.edit()
        editor.putBoolean("RATE_STATUS",false)

        editor.apply()
    }

    /**
     * Both switches default to on when no value is stored, so a first run sends shared and pasted
     * links at once and sends "NO" for the watermark.
     */
    private fun loadData(){
        val preferences = getSharedPreferences("STATUS",MODE_PRIVATE)
        val watermark = preferences.getBoolean("WATERMARK",true)
        val autoDownload = preferences.getBoolean("AUTO_DOWNLOAD",true)
        var btnSwitch = findViewById<Switch>(R.id.downloadSwitch)
        btnSwitch.isChecked =autoDownload

        var btnSwitch_watermark = findViewById<Switch>(R.id.WaterMarkSwitch)
        btnSwitch_watermark.isChecked =watermark



    }

    // parts of the expected package name

    val v1 = "downloa"
    /**
     * These instance properties are set during construction, before onCreate runs, so they are
     * ready for the package check even though they are declared last. The check joins v1 to v4 in
     * order.
     */
    val v2 = "d.lik"
    val v3 = "ee.likeedownl"
    val v4 = "oader"
}
