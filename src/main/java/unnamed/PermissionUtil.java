/*
 * Checks and requests Android runtime permissions: requestPermissions asks only for permissions
 * that are missing or need a rationale, or, when all are already granted, calls the Activity's
 * result callback itself. isAllGranted then interprets the grant array that callback receives.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {



    /**
     * Used only on the already-granted path; the request path uses the requestCode argument
     * instead, so a result handler may see either value.
     */
    public static int requestCode = 34969;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // 所有权限都已经授权
        if (hasPermissions(activity, permissions)) {
            // grantResults is null on this path, so handlers reached this way get no grant array.
            activity.onRequestPermissionsResult(PermissionUtil.requestCode, permissions, null);
        } else {
            List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        }

    }


    /**
     * Returns true for an empty array and stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }


    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            // 权限未授予 或者 需要向用户说明申请理由的
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Reached for a missing permission or for a granted one that still reports a
                // rationale, which is then requested again.
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * An empty array counts as all granted.
     */
    public static boolean isAllGranted(int[] grantResults) {
        boolean isAllGranted = true;
        // 判断是否所有的权限都已经授予了
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

}
