/*
 * Shows a two-column grid of wallpapers fetched from a remote API and opens the full-size image in
 * another app when one is tapped. onCreateView returns the layout at once with a spinner showing.
 * A main-thread coroutine then runs loadWallpapers on the IO dispatcher and attaches a
 * WallpapersAdapter once the list comes back. The fragment passes itself to the adapter as the
 * WallpaperItemClick callback.
 */
package net.mivorio.dev58853.app253634.wallpaperSection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.mivorio.dev58853.app253634.Constant.Constant
import net.mivorio.dev58853.app253634.Method.Methods
import net.mivorio.dev58853.app253634.R
import net.mivorio.dev58853.app253634.wallpaperSection.adapter.WallpapersAdapter
import net.mivorio.dev58853.app253634.wallpaperSection.listeners.WallpaperItemClick
import net.mivorio.dev58853.app253634.wallpaperSection.models.WallpapersModel
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class WallpapersFragment : Fragment(), WallpaperItemClick {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.home_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
        val loadingBar = view.findViewById<ProgressBar>(R.id.load_video)!!
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        loadingBar.visibility = View.VISIBLE
        // The coroutine may complete after the fragment has been detached, which is why the
        // context is checked before an adapter is built.
        CoroutineScope(Dispatchers.Main).launch {
            val wallpapers = withContext(Dispatchers.IO) { loadWallpapers() }
            loadingBar.visibility = View.GONE
            // Returns without an adapter when the fragment is no longer attached; the spinner is
            // hidden either way.
            val context = context ?: return@launch
            recyclerView.adapter = WallpapersAdapter(context, wallpapers, this@WallpapersFragment)
        }
        return view
    }

    private fun loadWallpapers(): ArrayList<WallpapersModel> {
        val wallpapers = ArrayList<WallpapersModel>()
        // Only the first page is requested, and the base URL must already end in ? or & for page=1
        // to join its query.
        val request = Request.Builder().url(Constant.wallpapers_api_url + "page=1").build()
        try {
            Methods.client.newCall(request).execute().use { response ->
                val hits = JSONObject(response.body!!.string()).getJSONArray("hits")
                for (i in 0 until hits.length()) {
                    val hit = hits.getJSONObject(i)
                    wallpapers.add(
                        WallpapersModel(
                            hit.getString("pageURL"), hit.getString("previewURL"),
                            hit.getString("webformatURL"), hit.getString("largeImageURL"),
                            hit.getString("user"), hit.getString("userImageURL")
                        )
                    )
                }
            }
        } catch (e: IOException) {
            // Network and parse failures both yield an empty list, so the grid shows no items
            // rather than a partial result.
            wallpapers.clear()
        } catch (e: JSONException) {
            wallpapers.clear()
        }
        return wallpapers
    }

    override fun onWallpaperClick(model: WallpapersModel) {
        // Hands the large image URL to whichever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.largeImageUrl)))
    }
}
