package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * BaseImageLoader on Glide. The listener keeps the callback, view and url captured at display and
 * reports the view and url once the image is ready.
 */
public class GlideLoader extends BaseImageLoader {

    @Override
    public void attach(Activity activity) {
        Glide.with(activity).resumeRequests();
    }

    @Override
    public void detach(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    @Override
    public void display(final ImageView view, String path, int resOnLoading, int resOnFail, int targetWidth, int targetHeight, final ClickListener callback) {
        final String url = normalizeUrl(path);
        RequestOptions options = new RequestOptions().placeholder(resOnLoading).error(resOnFail)
                .override(targetWidth, targetHeight).dontAnimate();
        Glide.with(view.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onClick(view, url);
                }
                return false;
            }
        }).into(view);
    }
}
