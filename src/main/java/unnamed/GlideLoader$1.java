package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Keeps the enclosing loader and the values captured at creation; every field is set once, in the
 * constructor.
 */
class GlideLoader$1 implements RequestListener<Drawable> {
   final GlideLoader this$0;
   final BaseImageLoader.ClickListener val$callback;
   final ImageView val$view;
   final String val$url;

   GlideLoader$1(GlideLoader loader, BaseImageLoader.ClickListener callback, ImageView view, String url) {
      this.this$0 = loader;
      this.val$callback = callback;
      this.val$view = view;
      this.val$url = url;
   }

   @Override
   public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      return false;
   }

   /** Reports the view and url once the image is ready. */
   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      if (val$callback != null) {
         val$callback.onClick(val$view, val$url);
      }
      return false;
   }
}
