package unnamed;

import android.content.Context;

/**
 * Asks on first start for consent to the service agreement and privacy policy: agree runs the
 * first callback, refuse the second. The back key does not close it.
 */
public class AgreementDialog extends CommonAlertDialog {
    static final String AGREEMENT = "欢迎使用云医案！请您阅读并同意《服务协议》和《隐私政策》：我们仅为提供医案记录、"
            + "同步与检索服务而收集和使用您的账号及医案信息，未经您同意不会向第三方提供。";

    public AgreementDialog(Context context, final Callback2 agree, final Callback2 refuse) {
        super(context, "服务协议和隐私政策", AGREEMENT, "同意", "不同意", new ConfirmListener() {
            @Override
            public void invoke() {
                agree.call();
            }
        }, new ConfirmListener() {
            @Override
            public void invoke() {
                refuse.call();
            }
        }, true);
        setCancelable(false);
    }

    public interface Callback2 {
        void call();
    }
}
