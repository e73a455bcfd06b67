/*
 * Builds the app's pop-up dialogs: two permission notices on CommonAlertDialog, and three custom
 * Dialogs inflated from layouts (a bottom seek bar, a bottom single-choice list and a two-button
 * message). The two bottom dialogs use the same setup order: create the dialog with a style, set
 * the content view, set gravity, outside-touch cancel and the animation on the window, then call
 * show(). The user's choice reaches the caller through a callback (PositionCallback,
 * ItemClickListener or ConfirmCallback). The list dialog also sizes its window from the item count
 * through adjustDialogHeight.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.LibraryEntity;

import java.util.List;

public class DialogUtils {
    /**
     * Receives the open dialog so the caller decides whether and when to dismiss it;
     * showMessageDialog does not dismiss it on confirm.
     */
    public interface ConfirmCallback {
        void onConfirm(Dialog dialog);
    }

    /**
     * 显示权限提示Dialog
     */
    public static void showPermissionTip(Context context) {
        // Both listeners are empty, so pressing the button runs no app code beyond the dialog
        // itself.
        new CommonAlertDialog(
                context
                , "权限提示"
                , "云医案的录音、获取手机信息或读写手机存储权限被禁。在手机的设置页面允许应用权限。"
                , "我知道了"
                , ""
                , new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {

            }
        }
                , new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {

            }
        }
                , false
        ).show();
    }

    public static void showPermissionSettingsDialog(final Context context, String content) {
        new CommonAlertDialog(context, "权限提示", content, "去授权", "", new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {
                // Opens the system app-details page for this package, where the user can grant
                // permissions. The cast requires context to be an Activity, and request code 1003
                // is what that activity receives back in onActivityResult.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                ((Activity) context).startActivityForResult(intent, 1003);
            }
        }, new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {

            }
        }, false).show();
    }

    public static void showProgressDialog(final Activity activity, final PositionCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_progressbar, null);
        dialog.setContentView(root);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);  //设置窗口弹出动画

        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every progress change, including changes set from code because fromUser
                // is not checked, and passes the raw SeekBar value.
                callback.onPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
    }

    // 在此定义Dialog框内容
    public static void showStringSelectDialog(Activity context, String tag,
                                              TextView tv_type, List<LibraryEntity> list, String selectContent, final ItemClickListener listener) {
        // Shows tag as the heading and list as the rows, passing selectContent to the adapter; the
        // tv_type parameter is not read. A tapped row dismisses the dialog first and then reports
        // its position with a null third argument.
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_string_select, null);
        dialog.setContentView(root);

        android.view.Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画

        TextView tv_dialog_type = (TextView) dialog.findViewById(R.id.tv_type);
        ListView lv_dialog_items = (ListView) dialog.findViewById(R.id.lv_dialog);

        tv_dialog_type.setText(tag);

        LibraryAdapter2 adapter = null;
        if (adapter == null) {
            adapter = new LibraryAdapter2(context, list, selectContent);
        } else {
            adapter.updateItems(list, selectContent);
        }

        lv_dialog_items.setAdapter(adapter);

        lv_dialog_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                listener.onItemClick(view, position, null);
            }
        });

        // Runs before show(), so the dialog appears at its final height.
        adjustDialogHeight(context, list, dialog);

        dialog.show();
    }

    /**
     * Sets the window height from the list size: more than three items gives 60% of the display
     * height, three or fewer gives 40%. On a 2000-pixel-tall display, 5 items give 1200 and 3
     * items give 800. The two checks together cover every size, so exactly one of them applies.
     */
    private static void adjustDialogHeight(Activity context, List list, Dialog dialog) {
        Display display = context.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (list.size() > 3 ? true : false) {
            lp.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
        }
        if (list.size() <= 3 ? true : false) {
            lp.height = (int) (display.getHeight() * 0.4);
        }
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * @param listener 对话框确定按钮点击事件回调接口
     * @description: 消息对话框
     */
    public static void showMessageDialog(Activity activity, final ConfirmCallback listener) {
        final Dialog dialog = new Dialog(activity, R.style.mes_dialog_style);
        dialog.setContentView(R.layout.layout_dialog_message);

        // The buttons are looked up after show(). Cancel only dismisses the dialog, while confirm
        // passes the dialog to the callback and leaves it open.
        dialog.show();
        Button llCancal = (Button) dialog.findViewById(R.id.btnllCancal);
        Button llSure = (Button) dialog.findViewById(R.id.btnllSure);

        llCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(dialog);
            }
        });
    }
}
