/*
 * Asks the player to pick one of three difficulty levels. Each level is a button that runs its own
 * listener and then dismisses the dialog. The constructor stores the three listeners, any of which
 * may be null. onCreate inflates the layout, sizes the window to nine tenths of the screen width
 * with height wrapping the content, and wires the buttons.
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

import com.beldelia.medical_case.R;

public class DifficultyDialog extends Dialog {
    private Button primaryButton, intermediateButton, advancedButton;
    private final LevelListener primaryListener, intermediateListener, advancedListener;

    public DifficultyDialog(Context context, LevelListener primaryListener, LevelListener intermediateListener, LevelListener advancedListener) {
        super(context, R.style.common_dialog);
        this.primaryListener = primaryListener;
        this.intermediateListener = intermediateListener;
        this.advancedListener = advancedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike CommonAlertDialog, setCanceledOnTouchOutside is not called here, so Dialog's
        // default outside-touch behaviour applies.
        setContentView(R.layout.dialog_difficulty_alert);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);//获取屏幕宽、高用
        // Integer math, multiplied first: e.g. 720 px wide gives 720*9/10 = 648 px.
        getWindow().setLayout(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        primaryButton = findViewById(R.id.btn_primary);
        intermediateButton = findViewById(R.id.btn_intermediate);
        advancedButton = findViewById(R.id.btn_advanced);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the button just closes the dialog.
                if (primaryListener != null) {
                    primaryListener.invoke();
                }
                // The listener returns before dismissal, so the choice is handled while the dialog
                // is still showing.
                dismiss();
            }
        });
        intermediateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intermediateListener != null) {
                    intermediateListener.invoke();
                }
                dismiss();
            }
        });
        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advancedListener != null) {
                    advancedListener.invoke();
                }
                dismiss();
            }
        });
    }

    //难度回调接口
    public interface LevelListener {
        void invoke();
    }
}
