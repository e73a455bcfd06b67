/*
 * Loads images with Glide, tying request pausing to an activity's lifecycle. display applies
 * placeholder, error image and target size, and passes a GlideReadyListener that calls the
 * callback with the view and the normalised URL.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * BaseImageLoader on Glide. Its listener, GlideReadyListener, reports the view and url once the image is
 * ready.
 */
public class GlideLoader extends BaseImageLoader {

    @Override
    public void attach(Activity activity) {
        // attach resumes, and detach pauses, only the requests tied to that activity.
        Glide.with(activity).resumeRequests();
    }

    @Override
    public void detach(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    @Override
    public void display(final ImageView view, String path, int resOnLoading, int resOnFail, int targetWidth, int targetHeight, final ClickListener callback) {
        // The URL passed to the callback is this normalised value, not the path given by the
        // caller.
        final String url = normalizeUrl(path);
        // dontAnimate shows the image as soon as it is ready, with no transition; override makes
        // Glide decode at the target size.
        RequestOptions options = new RequestOptions().placeholder(resOnLoading).error(resOnFail)
                .override(targetWidth, targetHeight).dontAnimate();
        Glide.with(view.getContext()).load(url).apply(options).listener(new GlideReadyListener(this, callback, view, url)).into(view);
    }
}
