/*
 * Loads a URL or local path into an ImageView through Glide, showing the same placeholder drawable
 * while loading and on failure, with caching bypassed.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.beldelia.medical_case.R;

public class GlideUtil {

    /**
     * 加载图片
     *
     * @param context     上下文，可以用Activity
     * @param imgPathUrl  图片的url地址或者本地的path地址
     * @param imageView   控件引用
     */
    public static void loadImage(final Context context, final String imgPathUrl, final ImageView imageView) {
    	RequestOptions options = new RequestOptions();
    	// A signature built from the current time gives every call a new cache key, so no earlier
    	// cached result is reused; with the disk cache also disabled, each load fetches from the
    	// source.
    	options.signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())));
    	options.placeholder(R.drawable.load_placeholder);
    	options.error(R.drawable.load_placeholder);
    	options.diskCacheStrategy(DiskCacheStrategy.NONE);
	    Glide.with(context)
			    //----------资源
	            .load(imgPathUrl)
			    //----------选项
	            .apply(options)
			    .into(imageView);
	    
	    
	    
    }
}
