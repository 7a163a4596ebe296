/*
 * Shows every mp4 in the LikeeVid2 folder under the app's external files directory as a grid of
 * thumbnails, newest first, or shows the novideos view when there are none. getListFiles collects
 * and sorts the files, and their absolute paths feed GridAdapter. Each cell plays its file in
 * VideoActivity, deletes it and rebuilds the screen, or shares it through the system chooser. A
 * banner ad loads at the top, and the settings and home buttons open their screens.
 */
package download.likee.likeedownloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import java.io.File

import kotlinx.android.synthetic.main.activity_videos.*
import kotlinx.android.synthetic.main.row_grid.view.*

class Videos_Activity : AppCompatActivity() {
    private var adapter: GridAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos)
        
        MobileAds.initialize(this)
        val adRequest1 = AdRequest.Builder().build()
        adView1.loadAd(adRequest1)

        val dir : String = getExternalFilesDir(null)?.getAbsolutePath().toString()+"/LikeeVid2/"
        val dirFile = File(dir)
        // Creating the folder up front means that on a first run the listing below finds an empty
        // directory rather than a missing one.
        dirFile.mkdirs()
        if (!dirFile.isDirectory) {
            dirFile.mkdirs()
        }
        

        val files = getListFiles(dirFile)

        // Only the path strings go to the adapter, and each cell rebuilds a File from its string
        // to delete or share it.
        val my_array: ArrayList<String> = ArrayList()
        var n = 0
        while (n < files.size) {
            my_array.add(files[n].getAbsolutePath())
            n++

        }

        // With no mp4 files the grid gets no adapter and stays empty, and novideos is shown in its
        // place.
        if (my_array.size == 0)
        {
            novideos.visibility= View.VISIBLE

        }

        else {
            novideos.visibility= View.GONE
            var my_adapter = GridAdapter(this, my_array)
            val gridView = findViewById<GridView>(R.id.gridView)
            gridView.adapter = my_adapter

        }

        setting.setOnClickListener  {

            val myIntent = Intent(this@Videos_Activity, Setting_Activity::class.java)
            startActivity(myIntent)
        }

        home.setOnClickListener  {

            val myIntent = Intent(this@Videos_Activity, Start_Activity::class.java)
            startActivity(myIntent)
        }
    }

    // mp4 files of the folder, newest first
    private fun getListFiles(parentDir: File): MutableList<File> {
        var inFiles =
            parentDir.listFiles().toMutableList()
        val foundFiles = inFiles.filter {
            it.extension ==
                    "mp4"
        }.toMutableList()

        // Descending lastModified puts the newest first: for example, files modified at 100 and
        // 300 end up in the order 300, 100.
        if (foundFiles.size> 1) foundFiles.sortByDescending { it.lastModified() }


        return  foundFiles
    }

    // One cell per path, and a cell's position is also its item id.
    class GridAdapter(val my_context: Context, val my_array: ArrayList<String>) :
        BaseAdapter() {

        override fun getCount(): Int {
            return my_array.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any {
            return ""
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // A new row is inflated on every call instead of reusing convertView, so each listener
            // is bound to the path at this position.
            val view: View =
                LayoutInflater.from(my_context).inflate(R.layout.row_grid, parent, false)
            // Glide decodes a frame of the video file into a bitmap for the thumbnail.
            Glide.with(my_context).asBitmap().load(my_array.get(position)).into(view.imageVideo)

            view.imageVideo.setOnClickListener {

                val myIntent = Intent(my_context, VideoActivity::class.java)
                // VideoActivity reads this "video" extra to find the file to play.
                myIntent.putExtra("video", my_array.get(position))
                my_context.startActivity(myIntent)
            }
           
            // After deleting, a new Videos_Activity is started to rebuild the list, and the current
            // one, still listing the deleted file, is finished.
            view.remove.setOnClickListener{
            
                val file: File = File(my_array.get(position))
                if (file.exists())
                {
                    // The result of delete is not checked, and the screen is rebuilt either way.
                    file.delete()

                }
                val myIntent = Intent(my_context, Videos_Activity::class.java)
                my_context.startActivity(myIntent)
                (my_context as Activity).finish()
            }
            view.share.setOnClickListener{
                
                // a content address from the app's file provider, readable by the app it is sent to
                val uri = FileProvider.getUriForFile(my_context, my_context.packageName + ".provider", File(my_array.get(position)))
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The mp4 type tells receiving apps what the stream is, and the read flag lets
                // them open the content URI.
                shareIntent.type = "video/mp4"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A chooser titled "Share to" asks the user which app gets the video each time.
                my_context.startActivity(Intent.createChooser(shareIntent, "Share to"))

            }




            return view
        }
    }
}
