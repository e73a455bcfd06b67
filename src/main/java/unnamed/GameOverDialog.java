/*
 * Ends a game with a success or failure screen whose only control is a share icon. Tapping the
 * icon runs the share listener, if one is set, and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldelia.medical_case.R;

public class GameOverDialog extends Dialog {
    private final boolean success;
    private ImageView shareView;
    private final ShareListener listener;

    public GameOverDialog(Context context, boolean success, ShareListener listener) {
        super(context, R.style.common_dialog);
        this.success = success;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gameover_alert);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);//获取屏幕宽、高用
        // Fixed size of 90% width by 60% height, e.g. 1080×1920 px gives 972×1152 px.
        getWindow().setLayout(dm.widthPixels * 9 / 10, dm.heightPixels * 6 / 10);
        shareView = findViewById(R.id.iv_dialog_share);
        LinearLayout ll_bg = findViewById(R.id.ll_game_over_bg);
        // Only the background image differs between success and failure.
        if (success) { //设置对话框是成功还是失败背景
            ll_bg.setBackgroundResource(R.mipmap.game_over_bg_success);
        } else {
            ll_bg.setBackgroundResource(R.mipmap.game_over_bg_fail);
        }
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.invoke();
                }
                // The dialog closes even when the listener is null.
                dismiss();
            }
        });
    }

    //分享回调接口
    public interface ShareListener {
        void invoke();
    }
}
