/*
 * Reads a whole file into memory and returns it Base64-encoded with Android's DEFAULT flag, which
 * inserts line breaks. Any IOException makes it return null.
 */
package unnamed;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBase64Utils {
	/**
	 * fileToBase64存储的base64字符串
	 * @param filePath 文件路径
	 * @return base64
	 */
	public static String encodeFileToBase64(String filePath) {
		// 读取文件内容
		byte[] data = null;
		try {
			InputStream in = new FileInputStream(filePath);
			data = new byte[in.available()];
			in.read(data);
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// 返回Base64编码过的字节数组字符串
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
