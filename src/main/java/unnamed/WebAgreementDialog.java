package unnamed;

import android.content.Context;

/**
 * Shows the service agreement again, with one button to close it.
 */
public class WebAgreementDialog extends CommonAlertDialog {

    public WebAgreementDialog(Context context) {
        super(context, "服务协议", AgreementDialog.AGREEMENT, "我知道了", null, null, null, false);
    }
}
