/*
 * Reads the display height in pixels from the system resources, so no Context is needed.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
