package unnamed;

import android.content.Context;

/**
 * Shown after a case is praised, thanking the user.
 */
public class PraiseGuideDialog extends CommonAlertDialog {

    public PraiseGuideDialog(Context context) {
        super(context, "点赞成功", "感谢您的点赞！", "确定", null, null, null, false);
    }
}
