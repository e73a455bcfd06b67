/*
 * Converts camera images between Bitmap and JPEG bytes, creates the target File objects, and
 * writes bytes to disk.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照图片的压缩、解码和保存
 */
public class ImageFileUtil {
    public static byte[] compressToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, but the output is still lossy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options options) {
        // BitmapFactory returns null when the bytes cannot be decoded; options may be null.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    //缓存目录下以时间命名的jpg文件
    public static File createCacheImageFile(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead; only the path is built, no file is created.
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "IMG_" + TimeUtil.getCurrentCompactDateTime() + ".jpg");
    }

    public static File createImageFile(Context context, String name) {
        // Creates the image folder if it is missing; an existing file with the same name is
        // overwritten later by saveBytes.
        File dir = new File(AppConfig.IMAGE_ADDRESS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg");
    }

    public static void saveBytes(byte[] data, File file) {
        FileOutputStream fos = null;
        try {
            // Overwrites any existing file at that path.
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (Exception e) {
            // Errors are only logged, so the caller cannot tell whether the file was written
            // completely.
            LogUtil2.logError("ImageFileUtil", "save error " + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
