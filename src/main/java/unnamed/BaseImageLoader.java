/*
 * Defines the contract for image loaders, which bind to an Activity with attach, load a URL into
 * an ImageView with display and release with detach; subclasses share URL normalization and lookup
 * of a view's hosting Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseImageLoader {

    public abstract void attach(Activity activity);

    public abstract void display(ImageView container, String url, @DrawableRes int resOnLoading, @DrawableRes int resOnFail, int targetWidth, int targetHeight, ClickListener listener);

    public abstract void detach(final Activity activity);

    protected String normalizeUrl(String url) {
        final String pathPrefixed;
        if (null == url) {
            url = "";
        }
        if (url.startsWith("http") || url.startsWith("file")) {
            pathPrefixed = url;
        } else {
            pathPrefixed = "file://" + url;
        }
        return pathPrefixed;
    }

    protected Activity findActivity(View view) {
        Activity activity = null;
        Context context = view.getContext();
        // Unwraps base contexts until an Activity appears; a chain that ends in a context that is
        // not a ContextWrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity)context;
                break;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return activity;
    }

    public interface ClickListener {
        void onClick(View view, String url);
    }
}
