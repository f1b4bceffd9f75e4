/*
 * Shows a car's photos in a RecyclerView, led by a video entry when a video address is given. Each
 * PhotoHolder decides per position whether it is the video slot or a photo. The video slot gets a
 * play icon, a first-frame thumbnail fetched by GetFirstVideoImageTask, and a tap that opens the
 * media player. Photo slots load through GlideLoader and open the photo browser on tap. The photo
 * list and the video address are both passed in at construction.
 */
package car.wuba.saas.stock.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.stock.utils.GlideDisplayerUtils
import car.wuba.saas.stock.utils.VideoUtil
import car.wuba.saas.stock.view.CarPhotoBrowseActivity
import java.lang.ref.WeakReference

class StockDetailPhotoAdapter(private var photos:List<String>, private val mSpdz:String?) : RecyclerView.Adapter<StockDetailPhotoAdapter.PhotoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockDetailPhotoAdapter.PhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.stock_car_detail_item, parent, false)
        val holder = PhotoHolder(view)
        return holder
    }

    // One extra leading item for the video when a video address is present
    override fun getItemCount(): Int {
        return photos.size + if (mSpdz.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        holder.initViews(position)
    }

    fun updateItem(bitmap: Bitmap, position: Int){
        notifyItemChanged(position)
    }

    /**
     * Starts a background load of the video's first frame into photoView; an empty address returns
     * before any task is started.
     */
    private fun getFirstVideoPic(spdz: String, photoView: ImageView) {
        if (spdz.isNullOrEmpty()) return
        GetFirstVideoImageTask(photoView, spdz).execute()
    }

    inner class PhotoHolder(view: View):RecyclerView.ViewHolder (view){
        private var photoView = view.findViewById<ImageView>(R.id.iv_pic)!!
        private var iv_video_pic = view.findViewById<ImageView>(R.id.iv_video_pic)!!
        fun initViews(position: Int){
            // Position 0 is the video slot only when a video address exists; otherwise position 0
            // is the first photo.
            if (!mSpdz.isNullOrEmpty() && position == 0) {
                iv_video_pic?.visibility = View.VISIBLE
                iv_video_pic?.setImageResource(R.drawable.stock_media_player_start)
                getFirstVideoPic(mSpdz, photoView)
                photoView.setOnClickListener {
                    RouterJumpHelper.jump2MediaPlayerActivity(mSpdz)
                }
            } else {
                // Shifts back by one when the video takes position 0, e.g. with a video, position
                // 3 shows photos[2].
                var pos = position
                if (!mSpdz.isNullOrEmpty()) pos--
                var s = photos[pos]

                // Relative paths get the download server address prefixed; an empty path, or one
                // starting with "http", is kept as is.
                if(!TextUtils.isEmpty(s) && !s.startsWith("http")){
                    s = ConfigUrl.DOWNLOAD_SERVER_URL() + s
                }
                iv_video_pic?.visibility = View.GONE
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(photoView, s)
                // An empty path sets no new click listener; otherwise a tap opens the browser at
                // pos within the full photo list.
                if(!TextUtils.isEmpty(s)) {
                    photoView.setOnClickListener{
                        CarPhotoBrowseActivity.startPhotoBrowseActivity(photoView.context, pos, photos as ArrayList<String>)
                    }
                }
            }
        }
    }

    /**
     * Loads the frame off the main thread and sets it in onPostExecute. The ImageView is held
     * weakly so the task does not keep the view alive, and a null result leaves the image as it
     * was.
     */
    class GetFirstVideoImageTask(iv: ImageView, private val spdz: String) : AsyncTask<Void, Void, Bitmap?>() {
        private val iv: WeakReference<ImageView> = WeakReference(iv)
        override fun doInBackground(vararg params: Void?): Bitmap? {
            return if (!TextUtils.isEmpty(spdz)) {
                VideoUtil.getNetVideoFirstImage(spdz)
            } else null
        }

        override fun onPostExecute(result: Bitmap?) {
            if(result != null){
                val drawable1 = BitmapDrawable(result)
                iv.get()?.setImageDrawable(drawable1)
            }
        }

    }

}
