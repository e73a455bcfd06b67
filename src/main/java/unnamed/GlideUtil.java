package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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
    	pj options = new pj();
    	options.b(new qc(Long.valueOf(System.currentTimeMillis())));
    	options.a(R.drawable.load_placeholder);
    	options.b(R.drawable.load_placeholder);
    	options.b(jh.b);
	    Glide.with(context)
			    //----------资源
	            .load(imgPathUrl)
			    //----------选项
	            .apply(options)
			    .into(imageView);
	    
	    
	    
    }
}
