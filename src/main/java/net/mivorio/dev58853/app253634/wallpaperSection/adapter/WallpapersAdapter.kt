/*
 * Fills a RecyclerView with wallpaper tiles. Each row is inflated from the single-item layout and
 * bound through view binding, then populateView loads the preview image with Glide and sends card
 * clicks to the listener. The adapter reads directly from the list it was given, so later changes
 * to that list appear only after the adapter is notified.
 */
package net.mivorio.dev58853.app253634.wallpaperSection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.mivorio.dev58853.app253634.R
import net.mivorio.dev58853.app253634.databinding.WallpaperSingleItemBinding
import net.mivorio.dev58853.app253634.wallpaperSection.listeners.WallpaperItemClick
import net.mivorio.dev58853.app253634.wallpaperSection.models.WallpapersModel

class WallpapersAdapter(
    private val mContext: Context, private val mList: ArrayList<WallpapersModel>,
    private val mListener: WallpaperItemClick
) : RecyclerView.Adapter<WallpapersAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = WallpaperSingleItemBinding.bind(itemView)

        fun populateView(context: Context, model: WallpapersModel, listener: WallpaperItemClick) {
            // Decodes with full ARGB_8888 color and sizes the bitmap to 288 by 384 pixels, so
            // every tile decodes to the same size whatever the source resolution.
            val requestOptions = RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(288, 384)

            Glide.with(context).asBitmap()
                .apply(requestOptions)
                .load(model.previewUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.singleItemImageview)


            // The click listener is set again on every bind, so a recycled holder reports the
            // model it currently shows.
            binding.parentCardView.setOnClickListener { view: View? ->
                dispatchClick(
                    listener,
                    model,
                    view
                )
            }
        }


        private fun dispatchClick(
            listener: WallpaperItemClick,
            model: WallpapersModel,
            view: View?
        ) {
            listener.onWallpaperClick(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_single_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.populateView(mContext, mList[position], mListener)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
