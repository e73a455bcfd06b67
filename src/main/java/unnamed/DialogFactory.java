/*
 * Builds preset dialogs: confirm prompts, a text-entry prompt, a file preview with a note field, a
 * bottom action sheet and a bottom single-choice list. Each static method only configures the
 * dialog and returns it, without calling any show method. The view work happens in the convert
 * listener: it looks up widgets by id, puts non-empty texts over the layout defaults and wires
 * clicks to the caller's callbacks, any of which may be null. Cancel buttons always dismiss the
 * dialog. Confirm buttons also dismiss it, except when they reject empty input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.DropBean;
import com.beldelia.medical_case.nicedialog.BaseNiceDialog;
import com.beldelia.medical_case.nicedialog.NiceDialog;
import com.beldelia.medical_case.nicedialog.ViewConvertListener;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
  /**
   * Two-button confirm dialog. Empty title, ok or cancel texts keep the layout's defaults, while
   * content is set in every case. Cancel runs callback and then dismisses; ok dismisses first and
   * then runs clickCallback.
   */
  public static BaseNiceDialog showConfirmDialog(final String title, final String content, final String cancle,
                                final String ok, final ClickCallback clickCallback, final OnCancelCallback callback) {
    return NiceDialog.newInstance().setLayoutRes(R.layout.confirm_layout).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView tv_title = holder.findView(R.id.title);
        TextView tv_cancel = holder.findView(R.id.cancel);
        TextView tv_ok = holder.findView(R.id.ok);
        if (!TextUtils.isEmpty(title)) {
          tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(ok)) {
          tv_ok.setText(ok);
        }
        TextView tv_content = holder.findView(R.id.message);
        tv_content.setText(content);
        if (!TextUtils.isEmpty(cancle)) {
          tv_cancel.setText(cancle);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            if (callback != null) {
              callback.onCancel();
            }
            dialog.dismiss();
          }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Dismissal is requested before the callback runs, the reverse of the cancel path, so
            // the callback should not rely on the dialog still being on screen.
            dialog.dismiss();
            if (clickCallback != null) {
              clickCallback.onClick();
            }
          }
        });
      }
    }).setOutCancel(false).setMargin(60).setAnimStyle(R.style.CenterDialogAnimation);
  }


  /**
   * Preview of a captured file plus a note. With fileType 0, fileDir is decoded as an image. With
   * fileType 1, the image view becomes an audio play toggle. Any other type, or an empty fileDir,
   * leaves the image view as the layout defines it. Ok passes the typed note and fileDir to
   * listener; cancel passes only fileDir to callback.
   */
  public static BaseNiceDialog showCommitDialog(final String title, final int fileType, final String fileDir, final String cancelTitle, final String confirmTitle, final StringArrayListener listener, final StringArrayCallback callback) {
    return NiceDialog.newInstance().setLayoutRes(R.layout.commit_layout).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView tv_title = holder.findView(R.id.title);
        final TextView tv_cancel = holder.findView(R.id.cancel);
        final  TextView tv_ok = holder.findView(R.id.ok);
        ImageView iv_image = holder.findView(R.id.iv_ucrp);
        final EditText et_content = holder.findView(R.id.et_desc);


        if (!TextUtils.isEmpty(title)) {
          tv_title.setText(title);
        }

        if(fileType==0){
          //图片
          if(!TextUtils.isEmpty(fileDir)){
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, e.g. a 1000×1000
            // image takes about 2 MB instead of 4 MB.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // decodeFile returns null if the file cannot be decoded, and setImageBitmap(null) then
            // leaves the view without an image.
            Bitmap bitimp = BitmapFactory.decodeFile(fileDir, options);
            iv_image.setImageBitmap(bitimp);
          }


        }else  if(fileType==1){
          //声音
          if(!TextUtils.isEmpty(fileDir)){
            iv_image.setBackgroundResource(R.drawable.audio_sign4);

            iv_image.setOnClickListener(new View.OnClickListener() {
              // Per-listener play state: true from the tap that starts playback until completion
              // or the next tap.
              boolean isPlayVideo=false;
              @Override
              public void onClick(View v) {

                if(!isPlayVideo){
                  isPlayVideo=true;
                  // Releases whatever MediaPlayerManager is holding before starting this file.
                  MediaPlayerManager.release();
                  MediaPlayerManager.play(fileDir, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                      // Resets the toggle when the clip ends, so the next tap plays again instead
                      // of stopping.
                      isPlayVideo=false;
                    }
                  });
                }else{
                  // A tap during playback stops it and re-arms the toggle.
                  MediaPlayerManager.release();
                  isPlayVideo=false;
                }

              }
            });
          }

        }

        if (!TextUtils.isEmpty(confirmTitle)) {
          tv_ok.setText(confirmTitle);
        }


        if (!TextUtils.isEmpty(cancelTitle)) {
          tv_cancel.setText(cancelTitle);
        }


        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            if (callback != null) {
              callback.onResult(fileDir);
            }
            // Audio is released on both buttons, so playback stops when either button closes the
            // dialog.
            MediaPlayerManager.release();
            dialog.dismiss();
          }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            MediaPlayerManager.release();
            if (listener != null) {
              // The note is passed untrimmed and may be empty; unlike showEditDialog, this path
              // does not check it.
              listener.onResult(et_content.getText().toString(),fileDir);
            }
          }
        });

      }
    }).setOutCancel(false).setMargin(60).setAnimStyle(R.style.CenterDialogAnimation);
  }

  /**
   * 显示底部弹窗，用来选择相册、拍照录音等
   * @param context    context，必
   * @param albumText     相册，可传空
   * @param videoText     视频，可传空
   * @param recordText     录音，可传空
   * @param packText     文件，可传空
   * @param albumLisenter 相册点击
   * @param videoLisenter 视频
   * @param recordLisenter 录音
   * @param packLisenter  文件选择
   */
  public static   BaseNiceDialog showBottomDialog(final Context context, final String albumText, String videoText,final String recordText,final String packText,
                                        final ClickCallback albumLisenter, final ClickCallback videoLisenter, final ClickCallback recordLisenter, final ClickCallback packLisenter) {
    // A row is shown only when its text is non-empty. The album row is the exception: it always
    // shows, and it falls back to the layout text when albumText is empty. The video text goes
    // into the tv_gallery view, the record text into tv_camera and the pack text into
    // tv_choose_vedio. Each hidden row also hides its divider.
    return NiceDialog.newInstance().setLayoutRes(R.layout.layout_bottom_dialog).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(final ViewHolder holder, final BaseNiceDialog dialog) {
        //相册
        TextView albumTextView = holder.findView(R.id.tv_album);
        if (!TextUtils.isEmpty(albumText)) {
          albumTextView.setText(albumText);
        }
        albumTextView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));

        TextView recordTextView = holder.findView(R.id.tv_gallery);
        View lineOne= holder.findView(R.id.view_gallery);
        if (!TextUtils.isEmpty(videoText)) {
          recordTextView.setText(videoText);
          recordTextView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
          recordTextView.setVisibility(View.VISIBLE);
          lineOne.setVisibility(View.VISIBLE);
        }else{
          recordTextView.setVisibility(View.GONE);
          lineOne.setVisibility(View.GONE);
        }

        //录音
        TextView cameraTextView = holder.findView(R.id.tv_camera);
        View lineTwo= holder.findView(R.id.view_camera);
        if (!TextUtils.isEmpty(recordText)) {
          cameraTextView.setVisibility(View.VISIBLE);
          lineTwo.setVisibility(View.VISIBLE);
          cameraTextView.setText(recordText);
          cameraTextView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
        }else{
          cameraTextView.setVisibility(View.GONE);
          lineTwo.setVisibility(View.GONE);
          cameraTextView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
        }

        //文件
        TextView videoTextView = holder.findView(R.id.tv_choose_vedio);
        View lineThree= holder.findView(R.id.view_video);
        // A non-empty packText does not set visibility, so this row keeps the visibility its
        // layout gives it.
        if (!TextUtils.isEmpty(packText)) {
          videoTextView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
          videoTextView.setText(packText);
        }else{
          videoTextView.setVisibility(View.GONE);
          lineThree.setVisibility(View.GONE);
        }
        //取消
        TextView cancelTextView = holder.findView(R.id.tv_cancel);
        //选择相册
        albumTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Every row in this sheet runs its callback, if one is set, before dismissing; the
            // cancel row only dismisses.
            if (albumLisenter != null) {
              albumLisenter.onClick();
            }
            dialog.dismiss();
          }
        });
        recordTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (videoLisenter != null) {
              videoLisenter.onClick();
            }
            dialog.dismiss();
          }
        });
        cameraTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (recordLisenter != null) {
              recordLisenter.onClick();
            }
            dialog.dismiss();
          }
        });
        videoTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (packLisenter != null) {
              packLisenter.onClick();
            }
            dialog.dismiss();
          }
        });
        //取消
        cancelTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
      }
    })
        .setDimAmount(0.3f)
        .setGravity(Gravity.BOTTOM);
  }


  /**
   * Confirm dialog with its own layout and a guarded submit. Content fills tv_content only when
   * non-empty, and submit will not close the dialog while that view's trimmed text is empty.
   */
  public static BaseNiceDialog showConfirmTextDialog(final String title, final String content, final String cancle,
                                         final String ok, final ClickCallback clickCallback, final OnCancelCallback callback) {
    return NiceDialog.newInstance().setLayoutRes(R.layout.confirm_text_layout).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView tv_title = holder.findView(R.id.tv_title);
        TextView tv_cancel = holder.findView(R.id.btn_cancel);
        TextView btn_submit = holder.findView(R.id.btn_submit);
        // Final so the submit listener can read the current text when tapped.
        final TextView tv_content = holder.findView(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
          tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(ok)) {
          btn_submit.setText(ok);
        }

        if (!TextUtils.isEmpty(content)) {
          tv_content.setText(content);
        }

        if (!TextUtils.isEmpty(cancle)) {
          tv_cancel.setText(cancle);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
              callback.onCancel();
            }
            dialog.dismiss();
          }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Trimmed, so whitespace-only content such as "  " counts as empty: the user sees a
            // short toast, the dialog stays open and clickCallback is not called.
            String c = tv_content.getText().toString().trim();
            if(TextUtils.isEmpty(c)){
              ToastUtils.showShort("请输入");
              return;
            }

            dialog.dismiss();
            if (clickCallback != null) {
              clickCallback.onClick();
            }
          }
        });
      }
    }).setOutCancel(false).setMargin(20).setAnimStyle(R.style.CenterDialogAnimation);
  }

  /**
   * Input prompt: content pre-fills the field, ok hands listener the trimmed text, and cancel
   * calls callback with no arguments.
   */
  public static BaseNiceDialog showEditDialog(final String title, final String content, final String cancle,
                                  final String ok,  final StringArrayListener listener, final StringArrayCallback callback) {
    return NiceDialog.newInstance().setLayoutRes(R.layout.confirm_edit_layout).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView tv_title = holder.findView(R.id.tv_title);
        TextView tv_cancel = holder.findView(R.id.btn_cancel);
        TextView btn_submit = holder.findView(R.id.btn_submit);

        final EditText et_content = holder.findView(R.id.et_content);
        if (!TextUtils.isEmpty(title)) {
          tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(ok)) {
          btn_submit.setText(ok);
        }

        if (!TextUtils.isEmpty(content)) {
          et_content.setText(content);
          // Puts the cursor after the pre-filled text, e.g. content "abc" gives selection 3, so
          // typing appends.
          et_content.setSelection(content.length());
        }

        if (!TextUtils.isEmpty(cancle)) {
          tv_cancel.setText(cancle);
        }


        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
                  callback.onResult();
            }
            dialog.dismiss();
          }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Trimming both checks and cleans the input: " note " reaches listener as "note".
            // Blank input shows a toast and leaves the dialog open.
            String  sNewMsg = et_content.getText().toString().trim();
            if(TextUtils.isEmpty(sNewMsg)){
              ToastUtils.showShort("请输入");
              return;
            }
            // Dismisses before handing the text to listener.
            dialog.dismiss();
            if (listener != null) {
            listener.onResult(sNewMsg);
            }
          }
        });
      }
    }).setOutCancel(false).setMargin(20).setAnimStyle(R.style.CenterDialogAnimation);
  }

  /**
   * 显示底部选择弹窗
   */
  public static BaseNiceDialog showSingleSelectDialog(final Context context, String title,  final   List<DropBean>  list, final ClickCallback clickListener){
    // Bottom sheet with one row per DropBean. The caller's list holds the selection: tapping a row
    // marks only that bean as chosen and updates the check marks. Confirm only calls
    // clickListener, so the caller reads the choice back from its own list. Cancel just dismisses;
    // choices made before cancelling remain in the list.
    return NiceDialog.newInstance().setLayoutRes(R.layout.single_select_layout).setConvertListener(new ViewConvertListener() {
      @Override
      public void convert(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView title_v = holder.findView(R.id.title);
        LinearLayout ll_content = (LinearLayout) holder.findView(R.id.ll_content_layout);
        // Check views are kept in list order, so index i here matches list.get(i).
        final  List<TextView>  checkViews=new ArrayList<>();
       for(int i=0;i<list.size();i++){
         DropBean dropBean=  list.get(i);
         View view = LayoutInflater.from(context).inflate(R.layout.adapter_single_select, null,
             false);
         final RelativeLayout ll_reason_one = (RelativeLayout) view.findViewById(R.id.ll_reason_one);
         // Stores the row's index for its click handler to read back.
         ll_reason_one.setTag(i);
         TextView reason_one = (TextView) view.findViewById(R.id.tv_reason);
         TextView ck_one = (TextView) view.findViewById(R.id.ck_one);
         checkViews.add(ck_one);
         ll_content.addView(view);

         reason_one.setText(dropBean.getName());
         // The initial check state comes from the bean, so a preselected item shows as checked.
         ck_one.setSelected(dropBean.isChoiced());

         ll_reason_one.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            int position= (int) ll_reason_one.getTag();
            // Marks the tapped bean and clears all the others, leaving exactly one chosen, e.g.
            // tapping row 2 of 4 leaves only list.get(2) chosen.
            for(int i=0;i<list.size();i++){
              if(i==position){
                list.get(i).setChoiced(true);
                checkViews.get(i).setSelected(true);
              }else{
                list.get(i).setChoiced(false);
                checkViews.get(i).setSelected(false);
              }
            }
           }
         });


       }

        TextView tv_cancel = (TextView) holder.findView(R.id.tv_cancel);
        TextView tv_sure = (TextView) holder.findView(R.id.tv_sure);
        if (!TextUtils.isEmpty(title)) {
          title_v.setText(title);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (clickListener != null) {
              clickListener.onClick();
            }
            dialog.dismiss();
          }
        });
      }
    })
        .setDimAmount(0.3f)
        .setGravity(Gravity.BOTTOM);
  }


}
