package app.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import cachepolicy.CacheStrategy;
import norrotra.bankasia.bdinternetbanking.apps.R;
import imageoptions.BaseImageOptions;
import imageoptions.ImageOptions;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Image loading helpers for ImageView.
 */
public final class ImageViewsKt {

    /**
     * Creates and configures a circular progress indicator drawable.
     */
    public static final CircularProgressDrawable createCircularProgress(Context context) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);

        CircularProgressDrawable.SpinnerState params = circularProgressDrawable.state;
        // Width is kept both in the state and on the paint. Both must change together to draw
        // correctly.
        params.strokeWidth = 10.0f;
        params.paint.setStrokeWidth(10.0f);
        // Invalidated after each change so the drawable redraws with the new geometry.
        circularProgressDrawable.invalidateSelf();

        circularProgressDrawable.state.radius = 50.0f;
        circularProgressDrawable.invalidateSelf();

        // Started here so it animates as soon as it is shown as a placeholder.
        circularProgressDrawable.start();

        return circularProgressDrawable;
    }

    /**
     * Loads an image into an ImageView using Glide, showing the progress
     * drawable while loading and a fallback image on error.
     */
    public static final void loadImage(ImageView imgView, String url, CircularProgressDrawable circularProgressDrawable) {
        ImageOptions requestOptions = new ImageOptions();
        requestOptions = (ImageOptions) requestOptions.placeholder(circularProgressDrawable);

        BaseImageOptions aBase = requestOptions.error(R.drawable.icon_image_not_found);
        ImageOptions options = (ImageOptions) aBase;

        // Glide.with on the view's context ties the request to that context's lifecycle.
        RequestManager glideReqMgr = Glide.with(imgView.getContext());
        // Applies the options, including placeholder and error image, to this request manager
        // before loading.
        glideReqMgr.o(options);

        glideReqMgr
            .load(url)
            .into(imgView);
    }

    /**
     * Loads an image with a cache strategy applied.
     */
    public static final void loadCachedImage(ImageView imgView, String url, CircularProgressDrawable circularProgressDrawable) {
        // Same steps as loadImage, plus the CACHED strategy and one extra builder call before
        // into().
        ImageOptions requestOptions = new ImageOptions();
        requestOptions = (ImageOptions) requestOptions.placeholder(circularProgressDrawable);

        BaseImageOptions aBase = requestOptions.error(R.drawable.icon_image_not_found);
        ImageOptions options = (ImageOptions) aBase;

        RequestManager glideReqMgr = Glide.with(imgView.getContext());
        glideReqMgr.o(options);

        ((RequestBuilder) ((RequestBuilder) glideReqMgr
            .load(url)
            .g(CacheStrategy.CACHED))
            .v())
            .into(imgView);
    }

    /**
     * Loads an image, falling back to the product drawable on error.
     */
    public static final void loadProductImage(ImageView imgView, String url, CircularProgressDrawable circularProgressDrawable) {
        ImageOptions requestOptions = new ImageOptions();
        requestOptions = (ImageOptions) requestOptions.placeholder(circularProgressDrawable);

        // Differs from loadImage only in the error drawable.
        BaseImageOptions aBase = requestOptions.error(R.drawable.product);
        ImageOptions options = (ImageOptions) aBase;

        RequestManager glideReqMgr = Glide.with(imgView.getContext());
        glideReqMgr.o(options);

        glideReqMgr
            .load(url)
            .into(imgView);
    }
}
