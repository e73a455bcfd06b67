/*
 * Shows one similar medical record passed in through the "M_R_E" intent extra. The title and TCM
 * diagnosis fill two text views, and the remaining record fields are joined into a third. onCreate
 * injects the views, then initViews reads the stored font scale and applies it, then loadRecord
 * fills the text. A short tap on the scroll area opens a font-size dialog, or closes it if it is
 * already open. The chosen scale is applied to all three text views and saved under "font_scale",
 * so the next opening starts with it.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.SimilarMedicalEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SpUtil;
import unnamed.TextSizeDialog;

@ContentView(R.layout.activity_medical_record_details)
public class SimilarMedicalRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;
    @ViewInject(R.id.sv_root_layout)
    private ScrollView scrollRoot;
    @ViewInject(R.id.tv_famous_doctor)
    private TextView famousDoctorText;
    @ViewInject(R.id.tv_tcm_diseases)
    private TextView tcmDiseasesText;
    @ViewInject(R.id.tv_original_medical_record)
    private TextView originalRecordText;
    /**
     * Set once by loadRecord from the intent extra. If the extra is missing it stays null, and the
     * three text views keep whatever the layout gave them.
     */
    private SimilarMedicalEntity medicalRecord;

    //字体大小
    private int fontScale;
    //字体大小的弹出框
    private TextSizeDialog fontScaleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be injected before initViews and loadRecord use them, so this call
        // has to come first.
        x.view().inject(this);
        initViews();
        loadRecord();
    }

    private void initViews() {
        // With no stored value the scale is 0, which updateTextSize turns into the 16sp base size.
        fontScale = SpUtil.getIntOrDefault(context, "font_scale", 0);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.similar_medical_record);

        backButton.setOnClickListener(this);

        updateTextSize();

        scrollRoot.setOnTouchListener(new View.OnTouchListener() {

            // These fields belong to the listener object, so they last across gestures.
            // downX/downY hold the press point and lastX/lastY the latest move point.
            float downX, downY, lastX, lastY;
            boolean isClick = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from taking over the gesture, so this listener sees the whole
                // down, move, up sequence.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        lastX = downX;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: {
                        // A gesture counts as a tap only if it moved less than 20 pixels on both
                        // axes. lastX/lastY come from the last MOVE event, not from the UP event
                        // itself. For example, down at (100,200) and last move at (110,215) gives
                        // 10 and 15, so it is a tap; a 25-pixel drag is not.
                        if (Math.abs(downY - lastY) < 20 && Math.abs(downX - lastX) < 20) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        if (isClick) {
                            // A tap while the dialog is showing only closes it. Otherwise a new
                            // dialog is built on every tap.
                            if (fontScaleDialog != null && fontScaleDialog.isShowing()) {
                                fontScaleDialog.dismiss();
                            } else {
                                //显示选择字体大小的dialog
                                fontScaleDialog = new TextSizeDialog(context, new TextSizeDialog.TextSizeListener() {
                                    @Override
                                    public void onSizeChanged(int currentScale) {
                                        // Each change in the dialog is applied right away and also
                                        // persisted, so the text resizes while the dialog is still
                                        // open.
                                        fontScale = currentScale;
                                        updateTextSize();
                                        SpUtil.putInt(context, "font_scale", currentScale);
                                    }
                                });
                                // The dialog opens on the scale currently in use.
                                fontScaleDialog.setTextSize(fontScale);
                                fontScaleDialog.show();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works
                // after this listener has looked at it.
                return false;
            }
        });
    }

    /**
     * 修改字体大小
     */
    private void updateTextSize() {
        // The size is 16 + 5 × scale in sp, the unit setTextSize(float) uses. For example, scale 2
        // gives 26sp and scale 0 gives 16sp. All three views always share one size.
        famousDoctorText.setTextSize(16 + fontScale * 5);
        tcmDiseasesText.setTextSize(16 + fontScale * 5);
        originalRecordText.setTextSize(16 + fontScale * 5);
    }


    /**
     * 加载页面内容
     */
    private void loadRecord() {
        Intent intent = getIntent();
        // The key must match the one the list activity puts the entity under.
        medicalRecord = (SimilarMedicalEntity) intent.getSerializableExtra("M_R_E");
        if (medicalRecord != null) {
            String title = medicalRecord.getTitle();
            // Null or empty fields become "", so the view is cleared rather than keeping layout
            // text.
            famousDoctorText.setText(TextUtils.isEmpty(title) ? "" : title);
            String diagTcm = medicalRecord.getDiagTcm();
            tcmDiseasesText.setText(TextUtils.isEmpty(diagTcm) ? "" : diagTcm);

            String synd = medicalRecord.getSynd();
            String symptom = medicalRecord.getSymptom();
            String treatmentPolicy = medicalRecord.getTreatmentPolicy();
            String prescription = medicalRecord.getPrescription();
            String presdesc = medicalRecord.getPresDesc();
            String src = medicalRecord.getSrc();
            // Non-empty parts are joined in a fixed order: syndrome, symptom, treatment policy,
            // prescription, prescription description, source. Each part except the source is
            // followed by "。" and a newline; the source gets "。" only. For example, symptom "A"
            // and source "B" alone give "A。\nB。". If every part is empty, the text becomes "".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(synd)) {
                stringBuilder.append(synd).append("。\n");
            }
            if (!TextUtils.isEmpty(symptom)) {
                stringBuilder.append(symptom).append("。\n");
            }
            if (!TextUtils.isEmpty(treatmentPolicy)) {
                stringBuilder.append(treatmentPolicy).append("。\n");
            }
            if (!TextUtils.isEmpty(prescription)) {
                stringBuilder.append(prescription).append("。\n");
            }
            if (!TextUtils.isEmpty(presdesc)) {
                stringBuilder.append(presdesc).append("。\n");
            }
            if (!TextUtils.isEmpty(src)) {
                stringBuilder.append(src).append("。");
            }
            String content = stringBuilder.toString();
            originalRecordText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is registered with this listener. It closes the screen.
        switch (v.getId()) {
            case R.id.iv_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }
}
