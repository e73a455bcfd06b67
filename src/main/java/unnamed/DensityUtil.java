/*
 * Converts dp to pixels: dp times screen density, plus 0.5 to round; for example, 10dp at density
 * 1.5 gives 15.
 */
package unnamed;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
