/*
 * Shows a progress bar with a cancel button. The caller pushes values through setProgress while
 * the dialog is open, and cancel runs the listener and then dismisses.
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
import android.widget.ProgressBar;

import com.beldelia.medical_case.R;

public class ProgressDialog2 extends Dialog {
    private Button cancelButton;
    private final CancelListener listener;
    private ProgressBar progressBar;
    private int progress;

    /**
     * Uses progressBar, which is assigned in onCreate, so call this only after the dialog has been
     * shown.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    public ProgressDialog2(Context context, CancelListener listener) {
        super(context, R.style.common_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_process_alert);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);//获取屏幕宽、高用
        getWindow().setLayout(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.pb_update);
        // The bar starts empty when the view is built.
        progressBar.setProgress(0);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.invoke();
                }
                // Cancel always closes the dialog, with or without a listener.
                dismiss();
            }
        });
    }

    //取消回调接口
    public interface CancelListener {
        void invoke();
    }
}
