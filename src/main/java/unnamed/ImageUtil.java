/*
 * Rotates image files in place and publishes them: rotateImageFile decodes a file, turns it with
 * rotateBitmap and writes it back over the same path with saveBitmap, and scanMedia asks the
 * system to index a file. rotateBitmap recycles its source whenever it returns a new bitmap and
 * saveBitmap always recycles its input.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

	private static final String TAG = "ImageUtil";

	/**
	 * 旋转图片的主要算法
	 * @param degree - 旋转角度
	 * @param srcBitmap - 源图像
	 * @return 返回旋转后的图像
     */
	public static Bitmap rotateBitmap(int degree, final Bitmap srcBitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bmp = null;
		// On OutOfMemoryError the source comes back unrotated; otherwise only the returned bitmap
		// remains usable.
		try {
			bmp = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {

		}
		if (null == bmp) {
			bmp = srcBitmap;
		}
		if (srcBitmap != bmp) {
			srcBitmap.recycle();
		}
		return bmp;
	}

	/**
	 * 保存图片
	 * @param filePath - 文件路径名称
	 * @param bitmap - 要保存的图片
     * @return - 文件路径
     */
	public static String saveBitmap(final String filePath, final Bitmap bitmap) {
		FileOutputStream fos = null;
        try {
			fos = new FileOutputStream(filePath);
			// The file is overwritten as JPEG at quality 100; any exception, such as a null
			// bitmap, makes the method return null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if(null != fos){
					fos.close();
				}
				if(null != bitmap){
					bitmap.recycle();
				}
			} catch (Exception e) {}
		}
        return filePath;
	}

	/**
	 * 对指定文件进行旋转
	 * @param direction - left：为左旋，其他为右旋
	 * @param filePath - 文件的绝对路径
     * @return 返回旋转后的文件路径
     */
	public static String rotateImageFile(final String direction, final String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (null == bitmap) {
			return null;
		}
        // left rotates by -90 degrees and any other value by 90; a null direction throws
        // NullPointerException.
        int rotate = 90;
        if (direction.equals("left")) {
        	rotate = -90;
        }
        return ImageUtil.saveBitmap(filePath, rotateBitmap(rotate, bitmap));
	}

	/**
	 * 刷新图片到系统图库
	 * @param context  上下文
	 * @param fileName 文件名
	 */
	public static void scanMedia(final Context context, final String fileName) {
		// From API 19 the file is scanned directly and the resulting URI rebroadcast; older
		// versions broadcast a mounted event for the file's parent folder.
		if(Build.VERSION.SDK_INT >= 19){
			MediaScannerConnection.scanFile(context, new String[] {fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					scanIntent.setData(uri);
					context.sendBroadcast(scanIntent);
				}
			});
		}else{
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(fileName).getParentFile())));
		}
	}
}
