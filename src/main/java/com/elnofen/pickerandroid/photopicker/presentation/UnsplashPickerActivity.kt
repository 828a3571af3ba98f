/*
 * Loads a page of photos off the main thread and shows them in a two-column grid. Tapping a photo
 * finishes the screen with that photo's larger image address. The request runs on a plain Thread
 * with Retrofit's blocking execute, and the result comes back through runOnUiThread before any
 * view is touched. Leaving with the back button sets no result, so the caller sees
 * RESULT_CANCELED.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telrotro.Model.Photo
import com.telrotro.Retrofit.ApiService
import com.telrotro.binding.PhotoItemBinding
import com.telrotro.binding.PickerBinding
import com.telrotro.service.UnsplashClient

/**
 * The photo picker of the DIY background page: a grid of photos from the content server
 * (photos/random). A tap returns the photo's address to the caller in the extra "key".
 */
class UnsplashPickerActivity : AppCompatActivity() {

    private lateinit var binding: PickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.unsplashPickerBackImageView.setOnClickListener { finish() }
        binding.unsplashPickerRecyclerView.layoutManager = GridLayoutManager(this, 2)
        // Android forbids network calls on the main thread, so the blocking request runs here.
        Thread {
            // A thrown error and a response without a body both become null, which orEmpty turns
            // into an empty list.
            val photos = try {
                UnsplashClient.getUnsplashClient().create(ApiService::class.java)
                    .getRandomPhotos(null, true, null, null, null, null, null, PHOTO_COUNT).execute().body()
            } catch (e: Exception) {
                null
            }
            runOnUiThread { show(photos.orEmpty()) }
        }.start()
    }

    private fun show(photos: List<Photo>) {
        // The photos may arrive after the user has left, so a finishing screen is not updated.
        if (isFinishing) return
        binding.unsplashPickerProgressBarLayout.visibility = View.GONE
        // An empty list, including the one from a failed request, shows the no-result text instead
        // of a blank grid.
        binding.unsplashPickerNoResultTextView.visibility = if (photos.isEmpty()) View.VISIBLE else View.GONE
        binding.unsplashPickerRecyclerView.adapter = PhotoAdapter(photos)
    }

    private fun pick(photo: Photo) {
        // The grid shows urls.small, but the caller gets urls.regular, the larger version.
        setResult(Activity.RESULT_OK, Intent().putExtra("key", photo.urls.regular))
        finish()
    }

    private class PhotoHolder(val item: PhotoItemBinding) : RecyclerView.ViewHolder(item.root)

    /**
     * The adapter is an inner class so that a tap can call pick on the activity and cells can
     * inflate with its layoutInflater.
     */
    private inner class PhotoAdapter(private val photos: List<Photo>) : RecyclerView.Adapter<PhotoHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val item = PhotoItemBinding.inflate(layoutInflater, parent, false)
            item.itemUnsplashPhotoImageView.aspectRatio = 1.0
            return PhotoHolder(item)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val photo = photos[position]
            Glide.with(holder.item.itemUnsplashPhotoImageView).load(photo.urls.small)
                .into(holder.item.itemUnsplashPhotoImageView)
            // The listener is set on each bind, so a recycled cell always picks the photo it shows
            // now.
            holder.item.root.setOnClickListener { pick(photo) }
        }

        override fun getItemCount() = photos.size
    }

    companion object {
        private const val PHOTO_COUNT = 30

        /** One photo is picked; the callers ask for single selection. */
        fun getStartingIntent(context: Context, isMultipleSelection: Boolean): Intent =
            Intent(context, UnsplashPickerActivity::class.java)
    }
}
