package unnamed;

/**
 * ImageLoaderHelper picks this loader only when Glide is absent; this build always has Glide, so it
 * loads with Glide too.
 */
public class PicassoLoader extends GlideLoader {
}
