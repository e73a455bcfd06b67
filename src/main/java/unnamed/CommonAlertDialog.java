/*
 * Shows a modal alert with a title, a message and up to two buttons, using texts and callbacks
 * fixed at construction. The constructor only stores values. onCreate builds the view, sizes the
 * window, fills in the texts and wires the buttons. Each button runs its listener, if one is set,
 * and then dismisses the dialog, so callers do not dismiss it themselves.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.beldelia.medical_case.R;

public class CommonAlertDialog extends Dialog {
    private TextView titleView, contentView;
    private Button confirmButton, cancelButton;
    /**
     * Either listener may be null; the matching button then only dismisses the dialog.
     */
    private final ConfirmListener confirmListener, cancelListener;

    private final String title, content, confirmText, cancelText;
    /**
     * Read once in onCreate to decide whether the cancel button is shown at all.
     */
    private final boolean showCancel;
    private final String digitPattern = "[0-9]";//数字正则

    public CommonAlertDialog(Context context,
                             String title, String content,
                             String confirmText, String cancelText,
                             ConfirmListener confirmListener, ConfirmListener cancelListener,
                             boolean showCancel) {
        super(context, R.style.common_dialog);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_alert);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);//获取屏幕宽、高用
        // Width is 90% of the screen, e.g. 1080 px gives 972 px. Multiplying before dividing
        // matters, because 9/10 on its own is zero in integer math.
        getWindow().setLayout(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        // Taps outside the window do not close it. This call does not change the back key.
        setCanceledOnTouchOutside(false);
        titleView.setText(title);
        contentView.setText(content);
        // A null text keeps the button label set in the layout.
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        //确定按钮接口
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.invoke();
                }
                // Dismisses after the listener returns, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        //取消按钮接口
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.invoke();
                }
                dismiss();
            }
        });
    }

    //按钮回调接口
    public interface ConfirmListener {
        void invoke();
    }

}
