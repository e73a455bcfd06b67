/*
 * Reads the running app's own version code and version name from the package manager, and scans
 * installed packages for one fixed package name. A failed lookup is logged through LogUtil2 and
 * turned into a default (0 or the initial empty string) instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppVersionUtils {
	private static final String TAG = AppVersionUtils.class.getSimpleName();
	
	/**
	 * 获取应用的版本号，非正数时返回0
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the lookup throws, so callers get the same 0 for a failed lookup as for a
		// non-positive version code.
		int versionCode = 0;
		try {
			//获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
			if (versionCode <= 0) {
				return 0;
			}
		} catch (Exception e) {
			LogUtil2.logError(TAG, "VersionInfo=" + e);
		}
		return versionCode;
	}
	
	
	/**
	 * 获取应用的版本名称
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			//获取软件版本名称，对应AndroidManifest.xml下android:versionName
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			LogUtil2.logError(TAG, "VersionInfo=" + e);
		}
		// StringUtil.nullToEmpty receives either the manifest value or, after a failure, the
		// initial empty string.
		return StringUtil.nullToEmpty(versionName);
	}

	/**
	 * 判断是否安装微信
	 */
	public static boolean isWeChatInstalled(Context context) {
		boolean was = false;
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// 过滤掉系统app
			if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
				if ("com.tencent.mm".equals(packageInfo.packageName)) {
					was = true;
					break;
				}
			}
		}
		return was;
	}
}
