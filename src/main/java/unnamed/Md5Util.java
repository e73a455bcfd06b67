/*
 * Hashes a string's bytes in the platform default charset with MD5 and renders the digest as
 * lowercase hexadecimal; any failure, including null input, is logged and returns an empty string.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
	
	private static final String TAG = Md5Util.class.getSimpleName();
	/**
	 * 返回字符串MD5摘要的十六进制形式，出错时返回空串
	 * 
	 * @param pwd
	 */
	public static String md5(String pwd) throws Exception {
		String md5 = "";
		try {
			// 获取加密类
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(pwd.getBytes());
			// 获取加密的摘要
			byte[] digest = md.digest();
			BigInteger bi = new BigInteger(1, digest);
			md5 = bi.toString(16);}catch (Exception e) {
			LogUtil2.logError(TAG, "MD5加密出现错误");
		}
		return md5;
	}

}
