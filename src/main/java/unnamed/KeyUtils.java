/*
 * Builds a key from "APP", the current compact date from TimeUtil, a prefix ("001" when null or
 * empty) and the current user's login name.
 */
package unnamed;

import android.text.TextUtils;

public class KeyUtils {
    public static String buildKey(String prefix) {
        if(TextUtils.isEmpty(prefix)) prefix = "001";
        String key = "APP" + TimeUtil.getCurrentCompactDate() + prefix + AppConfig.currentUser.getLoginName();
        return key;
    }
}
