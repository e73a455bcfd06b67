/*
 * A Glide RequestListener that, once an image is ready, calls the click listener with the
 * ImageView and url it was built with; a failed load calls nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideReadyListener implements RequestListener<Drawable> {
   final GlideLoader loader;
   final BaseImageLoader.ClickListener callback;
   final ImageView view;
   final String url;

   GlideReadyListener(GlideLoader loader, BaseImageLoader.ClickListener callback, ImageView view, String url) {
      this.loader = loader;
      this.callback = callback;
      this.view = view;
      this.url = url;
   }

   @Override
   public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Returning false lets Glide go on with its normal failure handling, such as showing an
      // error placeholder.
      return false;
   }

   /** Reports the view and url once the image is ready. */
   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      if (callback != null) {
         callback.onClick(view, url);
      }
      // Returning false lets Glide set the drawable on the target as usual.
      return false;
   }
}
