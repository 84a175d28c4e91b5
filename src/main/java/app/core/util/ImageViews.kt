/*
 * Glide-based loading for ImageView with a spinner placeholder: a caller creates a started
 * CircularProgressDrawable with createCircularProgress, then passes it to one of the load
 * functions, which differ only in error drawable and caching. The last two top-level functions
 * wrap the extensions for callers that pass the view or context first.
 */
package app.core.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import norrotra.bankasia.bdinternetbanking.apps.R
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * Image loading helpers for ImageView.
 */

/**
 * Creates and configures a circular progress indicator drawable.
 */
fun Context.createCircularProgress(): CircularProgressDrawable {
    // A new drawable on each call; a 10 px stroke around a 50 px center radius gives a ring about
    // 110 px across, 2 × (50 + 10/2).
    val circularProgressDrawable = CircularProgressDrawable(this)

    // Width is kept both in the state and on the paint. Both must change together to draw
    // correctly.
    circularProgressDrawable.strokeWidth = 10.0f
    // Invalidated after each change so the drawable redraws with the new geometry.

    circularProgressDrawable.centerRadius = 50.0f

    // Started here so it animates as soon as it is shown as a placeholder.
    circularProgressDrawable.start()

    return circularProgressDrawable
}

/**
 * Loads an image into an ImageView using Glide, showing the progress
 * drawable while loading and a fallback image on error.
 */
fun ImageView.loadImage(url: String?, circularProgressDrawable: CircularProgressDrawable) {
    var requestOptions = RequestOptions()
    requestOptions = requestOptions.placeholder(circularProgressDrawable)

    // When the load fails, or the url is null and no fallback drawable is set, Glide shows this
    // image in place of the spinner.
    val options = requestOptions.error(R.drawable.icon_image_not_found)

    // Glide.with on the view's context ties the request to that context's lifecycle.
    val glideReqMgr = Glide.with(context)
    // Applies the options, including placeholder and error image, to this request manager
    // before loading.
    glideReqMgr.setDefaultRequestOptions(options)

    // into() cancels any earlier request on the same view first, so a reused view never shows a
    // late image from its previous url.
    glideReqMgr
        .load(url)
        .into(this)
}

/**
 * Loads an image with a cache strategy applied.
 */
fun ImageView.loadCachedImage(url: String?, circularProgressDrawable: CircularProgressDrawable) {
    // Same steps as loadImage, plus the CACHED strategy and one extra builder call before
    // into().
    var requestOptions = RequestOptions()
    requestOptions = requestOptions.placeholder(circularProgressDrawable)

    val options = requestOptions.error(R.drawable.icon_image_not_found)

    val glideReqMgr = Glide.with(context)
    glideReqMgr.setDefaultRequestOptions(options)

    // ALL keeps both the downloaded data and the decoded image on disk, and dontAnimate drops the
    // fade so the image replaces the spinner at once.
    glideReqMgr
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .into(this)
}

/**
 * Loads an image, falling back to the product drawable on error.
 */
fun ImageView.loadProductImage(url: String?, circularProgressDrawable: CircularProgressDrawable) {
    var requestOptions = RequestOptions()
    requestOptions = requestOptions.placeholder(circularProgressDrawable)

    // Differs from loadImage only in the error drawable.
    val options = requestOptions.error(R.drawable.product)

    val glideReqMgr = Glide.with(context)
    glideReqMgr.setDefaultRequestOptions(options)

    glideReqMgr
        .load(url)
        .into(this)
}

// The same helpers for callers that pass the view or context as the first argument.
@JvmName("createCircularProgressFor")
fun createCircularProgress(context: Context): CircularProgressDrawable = context.createCircularProgress()

/**
 * The JVM names are required: each wrapper compiles to the same static signature as its extension
 * twin, whose receiver becomes the first parameter, so without them the declarations clash.
 */
@JvmName("loadImageInto")
fun loadImage(imgView: ImageView, url: String?, circularProgressDrawable: CircularProgressDrawable) = imgView.loadImage(url, circularProgressDrawable)
