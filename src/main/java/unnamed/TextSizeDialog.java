/*
 * Bottom sheet for choosing a text size on a seek bar with four labels. setTextSize works before
 * or after the dialog is built: the value is stored and applied in onCreate, or sent straight to
 * the seek bar once it exists. Each touch response from the seek bar reports its progress to the
 * listener while the dialog stays open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.view.CustomSeekBar;

import java.util.ArrayList;

public class TextSizeDialog extends Dialog {
    private final TextSizeListener listener;
    private final Context context;
    private TextView cancelView;
    private final ArrayList<String> sizeLabels = new ArrayList<>();
    private CustomSeekBar seekBar;
    /**
     * Both are set true in the constructor.
     */
    private final boolean cancelable, canceledOnTouchOutside;
    private int textSize = 0;

    public TextSizeDialog(Context context, TextSizeListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        sizeLabels.add("小");
        sizeLabels.add("中");
        sizeLabels.add("大");
        sizeLabels.add("特大");
    }

    /**
     * seekBar is null until onCreate, hence the check; textSize holds the value until then.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        if (seekBar != null) {
            seekBar.setProgress(size);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_textszie);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        // Anchors the window to the bottom; lp then stretches it to full width with height
        // wrapping the content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        seekBar = findViewById(R.id.myCustomSeekBar);
        seekBar.initData(sizeLabels);
        seekBar.setProgress(textSize);
        seekBar.setResponseOnTouch(new CustomSeekBar.ResponseOnTouch() {
            @Override
            public void onTouchResponse(int progress) {
                if (listener != null) {
                    listener.onSizeChanged(progress);
                }
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //大小回调接口
    public interface TextSizeListener {
        void onSizeChanged(int progress);
    }

}
