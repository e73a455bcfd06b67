/*
 * Asks for storage permissions when write access has not yet been granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 申请读写存储的权限
 */
public class StorageHelper {
    public static void init(Activity activity) {
        // Only write access is checked, yet both read and write are requested. The answer arrives
        // in the activity's onRequestPermissionsResult with Constants.INTENT_PEERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.INTENT_PEERMISSION_CODE);
        }
    }
}
