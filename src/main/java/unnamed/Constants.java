/*
 * Shared codes and settings: PictureGridAdapter maps the four picture request codes to sort
 * positions for new photos and starts photo file names with prefix, while the type ints are
 * mutable statics.
 */
package unnamed;

public class Constants {
    public static final int RESULT_PICTURE_PHOTO1 = 101;
    public static final int RESULT_PICTURE_PHOTO2 = 102;
    public static final int RESULT_PICTURE_PHOTO3 = 103;
    public static final int RESULT_PICTURE_PHOTO4 = 104;
    public static final int RESULT_TAKE_PHOTO = 1;
    public static final int RESULT_RECORD_FUZHEN = 108;
    public static final int RESULT_RECORD_AUDIO = 105;
    public static final int INTENT_PEERMISSION_CODE = 1003;
    public static String prefix = "yya";
    /**
     * 写医案的类型
     */
    public static int writeType = 2;
    public static int voiceType = 0;//说医案
    public static int scanType = 1;//扫医案
    /**
     * 快速采集医案的类型
     */
    public static int quickCollectType = 3;
}
