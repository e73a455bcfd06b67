/*
 * Shows a short toast through ToastUtils telling the user that the SD card is unavailable.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;

/**
 * SD卡不可用提示
 */
public class SdCardToast {
    public static void showSdCardUnavailable() {
        ToastUtils.showShort("SD卡不可用");
    }
}
