/*
 * Routes image loading, behind the BaseImageLoader interface, to whichever image library is on the
 * classpath. getLoader picks the implementation once, on first use, by probing Glide, then
 * Picasso, then Universal Image Loader, then xUtils. It keeps that choice in a static field for
 * all later calls. Each loadImage overload fills in defaults and passes on toward the full
 * overload: one resource for both placeholder and error, a square size, or a null callback.
 * resumeRequests and pauseRequests pass an activity to the same loader.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    /**
     * Null until the first getLoader call; once set, it is never reset.
     */
    private static BaseImageLoader loader;

    /**
     * The outer null check skips the lock on later calls. The inner check stops two threads that
     * both saw null from each creating a loader. The order of the checks sets priority: with both
     * Glide and Picasso present, Glide wins. With none present, every call throws, because loader
     * stays null.
     */
    private static final BaseImageLoader getLoader() {
        if (loader == null) {
            synchronized (ImageLoaderHelper.class) {
                if (loader == null) {
                    if (isClassAvailable("com.bumptech.glide.Glide")) {
                        loader = new GlideLoader();
                    } else if (isClassAvailable("com.squareup.picasso.Picasso")) {
                        loader = new PicassoLoader();
                    } else if (isClassAvailable("com.nostra13.universalimageloader.core.ImageLoader")) {
                        loader = new UniversalImageLoaderLoader();
                    } else if (isClassAvailable("org.xutils.x")) {
                        loader = new XUtilsImageLoader();
                    } else {
                        throw new RuntimeException("必须在你的build.gradle文件中配置「Glide、Picasso、universal-image-loader、XUtils3」中的某一个图片加载库的依赖");
                    }
                }
            }
        }
        return loader;
    }

    /**
     * Class.forName loads and initializes the class. Only ClassNotFoundException counts as absent;
     * any Error it raises propagates to the caller.
     */
    private static final boolean isClassAvailable(String className) {
        boolean result = true;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * @param imageView        图片显示的 ImageView 控件
     * @param placeholderResId 占位图片id
     * @param errorResId       加载失败时显示的图片id
     * @param url              图片地址，支持网络和本地
     * @param width            宽度
     * @param height           高度
     * @param callback         图片加载回调接口 {@link BaseImageLoader.ClickListener}
     */
    public static void loadImage(ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId, String url, int width, int height, BaseImageLoader.ClickListener callback) {
        getLoader().display(imageView, url, placeholderResId, errorResId, width, height, callback);
    }

    public static void loadImage(ImageView imageView, @DrawableRes int placeholderAndErrorResId, String url, int width, int height, BaseImageLoader.ClickListener callback) {
        loadImage(imageView, placeholderAndErrorResId, placeholderAndErrorResId, url, width, height, callback);
    }

    public static void loadImage(ImageView imageView, @DrawableRes int placeholderAndErrorResId, String url, int width, int height) {
        loadImage(imageView, placeholderAndErrorResId, url, width, height, null);
    }

    /**
     * Uses size for both width and height, with no callback.
     */
    public static void loadImage(ImageView imageView, @DrawableRes int placeholderAndErrorResId, String url, int size) {
        loadImage(imageView, placeholderAndErrorResId, url, size, size);
    }

    public static void resumeRequests(Activity activity) {
        getLoader().attach(activity);
    }

    public static void pauseRequests(Activity activity) {
        getLoader().detach(activity);
    }
}
