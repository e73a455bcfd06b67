package unnamed;

import android.widget.ImageView;

import android.graphics.drawable.Drawable;

/**
 * Keeps the enclosing loader and the values captured at creation; every field is set once, in the
 * constructor.
 */
class GlideLoader$1 implements GlideRequestListener<String, Drawable> {
   final GlideLoader this$0;
   final ImageLoader.ClickListener val$callback;
   final ImageView val$view;
   final String val$url;

   GlideLoader$1(GlideLoader loader, ImageLoader.ClickListener callback, ImageView view, String url) {
      this.this$0 = loader;
      this.val$callback = callback;
      this.val$view = view;
      this.val$url = url;
   }
}
