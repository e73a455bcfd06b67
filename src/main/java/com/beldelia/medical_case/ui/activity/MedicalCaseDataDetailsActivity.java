/*
 * Shows the details of one medical case, taken from the intent either as a MedicalCaseEntity,
 * which gets collect, praise and disapprove controls, or as a PersonalCaseEntity, which gets the
 * text only with that row hidden. onCreate reads the extras, and initViews applies the stored font
 * scale, wires the listeners and fills the views. A tap on the scrolling text opens a text size
 * dialog whose choice is saved for the next visit. Praise and disapprove taps change praiseStatus
 * first and keep the prior value in oldPraiseStatus. They then post the new value and redraw icons
 * and counts only after a success reply, restoring the prior value otherwise.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.DialogUtils;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.MedicalCollectionHelper;
import unnamed.PositionCallback;
import unnamed.PraiseGuideDialog;
import unnamed.SpUtil;
import unnamed.StringUtil;
import unnamed.TextSizeDialog;

/**
 * 医案详情
 */
@ContentView(R.layout.activity_medical_case_data_details)
public class MedicalCaseDataDetailsActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImg;                //左边返回
    @ViewInject(R.id.iv_shoucang)
    private ImageView collectImg;
    @ViewInject(R.id.sv_root_view)
    private ScrollView rootScrollView;
    @ViewInject(R.id.tv_doctorName)
    private TextView doctorNameText;
    @ViewInject(R.id.tv_doctorCha)
    private TextView doctorChaText;
    @ViewInject(R.id.tv_setValue)
    private TextView fontSettingText;
    @ViewInject(R.id.iv_dianzan)
    private ImageView praiseImg;
    @ViewInject(R.id.tv_dianzan_number)
    private TextView praiseCountText;
    @ViewInject(R.id.iv_caizan)
    private ImageView disapproveImg;
    @ViewInject(R.id.tv_caizan_number)
    private TextView disapproveCountText;
    @ViewInject(R.id.rly_zan)
    private RelativeLayout praiseLayout;
    @ViewInject(R.id.rly_cai)
    private RelativeLayout disapproveLayout;
    @ViewInject(R.id.tv_doctorText)
    private TextView doctorTextView;
    @ViewInject(R.id.tv_medical_record_from)
    private TextView sourceText;
    @ViewInject(R.id.tv_zhongxi)
    private TextView medicineTypeText;
    @ViewInject(R.id.rly_shoucang_dianzan)
    private RelativeLayout collectPraiseLayout;

    /**
     * Font step shared by the tap dialog and applyFontSize, which turns it into a size of
     * step*5+16 sp: step 0 gives 16 and step 2 gives 26. It is loaded from the "font_scale"
     * preference and is 0 when that is unset.
     */
    private int fontScale;                            //字体设置
    private TextSizeDialog textSizeDialog;

    private MedicalCaseEntity medicalCaseEntity;    //当前的MedicalCaseEntity对象
    /**
     * Read only when no MedicalCaseEntity extra was passed.
     */
    private PersonalCaseEntity personalCaseEntity;
    /**
     * Built on the first praise request and then reused for the life of the screen.
     */
    private PraiseGuideDialog praiseGuideDialog;
    /**
     * Set while a praise or disapprove request is pending. onClick and togglePraise both ignore
     * taps while it is set, and onSuccess, onError and onCancelled each clear it.
     */
    private boolean isPraising;
    private boolean hasMedicalCase = true;

    /**
     * Counts come from the entity's strings, then change locally by one per successful request;
     * the reply's data is not used for them.
     */
    private int praiseNum = 0;
    private int disapproveNum = 0;
    /**
     * Set to the new status as soon as a tap is handled, before the request is sent; empty until
     * showMedicalCaseData fills it.
     */
    private String praiseStatus = "";
    /**
     * Status before the latest tap. It is both the value restored on failure and what
     * updatePraiseState uses to decide which count goes down.
     */
    private String oldPraiseStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        getIntent().getStringExtra("flag");
        medicalCaseEntity = (MedicalCaseEntity) getIntent().getSerializableExtra("MedicalCaseEntity");
        personalCaseEntity = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");
        // With no MedicalCaseEntity extra, the PersonalCaseEntity extra must be present, because
        // showPersonalCaseData reads it without a null check.
        hasMedicalCase = medicalCaseEntity != null;
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    private void initViews() {
        titleLeftImg.setVisibility(View.VISIBLE);
        titleText.setText("医案详情");

        // Read before applyFontSize, which sizes the text from this field.
        fontScale = SpUtil.getIntOrDefault(context, "font_scale", 0);
        applyFontSize();
        // The listener decides taps itself from the gesture's movement, so a scroll on the text
        // does not open the dialog.
        rootScrollView.setOnTouchListener(new View.OnTouchListener() {
            //记录按下的坐标
            float downX;
            float downY;
            float curX;
            float curY;
            boolean isClick = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks every ancestor not to intercept this gesture, so the following events keep
                // arriving here.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        curX = downX;
                        curY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curX = motionEvent.getX();
                        curY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //求出按下和移动的坐标差，从而判断是否响应点击事件
                        isClick = Math.abs(downY - curY) < 20 && Math.abs(downX - curX) < 20;
                        if (isClick) {
                            // A tap while the dialog is open only closes it.
                            if (textSizeDialog != null && textSizeDialog.isShowing()) {
                                textSizeDialog.dismiss();
                                break;
                            }
                            // Each tap builds a new dialog. A chosen scale is applied at once and
                            // stored under "font_scale", the key read in initViews.
                            textSizeDialog = new TextSizeDialog(context, new TextSizeDialog.TextSizeListener() {
                                @Override
                                public void onSizeChanged(int scale) {
                                    fontScale = scale;
                                    applyFontSize();
                                    SpUtil.putInt(context, "font_scale", scale);
                                }
                            });
                            // The dialog starts at the current step.
                            textSizeDialog.setTextSize(fontScale);
                            textSizeDialog.show();
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works
                // after this bookkeeping.
                return false;
            }
        });
        praiseLayout.setOnClickListener(this);
        disapproveLayout.setOnClickListener(this);
        titleLeftImg.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        fontSettingText.setOnClickListener(this);

        if (hasMedicalCase) {
            showMedicalCaseData();
        } else {
            showPersonalCaseData();
        }
    }


    /**
     * Only these four views follow the scale; the title and the diagnosis type label keep their
     * layout size.
     */
    private void applyFontSize() {
        doctorNameText.setTextSize(fontScale * 5 + 16);
        doctorChaText.setTextSize(fontScale * 5 + 16);
        doctorTextView.setTextSize(fontScale * 5 + 16);
        sourceText.setTextSize(fontScale * 5 + 16);
    }

    private void showMedicalCaseData() {
        LogUtil2.log("mMedicalCaseEntity=" + new Gson().toJson(medicalCaseEntity));
        String doctorName = StringUtil.nullToEmpty(medicalCaseEntity.getDoctorName());
        String tcmDiagnose = StringUtil.nullToEmpty(medicalCaseEntity.getTcmMedicineDiagnose());
        String wcmDiagnose = StringUtil.nullToEmpty(medicalCaseEntity.getWcmMedicineDiagnose());
        String medicalText = StringUtil.nullToEmpty(medicalCaseEntity.getMedicalText());
        String source = StringUtil.nullToEmpty(medicalCaseEntity.getSource());

        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so both cases fall back to 0.
        try {
            praiseNum = Integer.parseInt(medicalCaseEntity.getPraiseNum());
        } catch (NumberFormatException e) {
            praiseNum = 0;
        }
        try {
            disapproveNum = Integer.parseInt(medicalCaseEntity.getStampNum());
        } catch (NumberFormatException e) {
            disapproveNum = 0;
        }
        praiseStatus = medicalCaseEntity.getPraiseStatus();

        // A null or empty status becomes "0", so praiseStatus is never null when onClick calls
        // equals on it.
        if (!StringUtil.isNotEmpty(medicalCaseEntity.getPraiseStatus())) {
            praiseStatus = "0";
        } else {
            praiseStatus = medicalCaseEntity.getPraiseStatus();
        }
        LogUtil2.log("old_type" + oldPraiseStatus);

        doctorNameText.setText(doctorName);
        doctorTextView.setText(medicalText);
        sourceText.setText(source);
        // A TCM diagnosis wins when present. The Western one is shown only when the TCM one is
        // empty, and the label is switched to match.
        if (StringUtil.isNotEmpty(tcmDiagnose)) {
            medicineTypeText.setText("中医疾病");
            doctorChaText.setText(tcmDiagnose);
        } else {
            medicineTypeText.setText("西医疾病");
            doctorChaText.setText(wcmDiagnose);
        }

        String status = StringUtil.nullToEmpty(medicalCaseEntity.getCollectStatus());
        // Only the exact string "1" counts as collected; null becomes "" first and shows the
        // normal icon.
        if ("1".equals(status)) {
            collectImg.setBackgroundResource(R.mipmap.shoucang_click);
        } else {
            collectImg.setBackgroundResource(R.mipmap.shoucang_normal);
        }

        refreshCounts();

        //type 0为默认状态;1为赞;2为踩
        switch (praiseStatus) {
            case "0":
                praiseImg.setBackgroundResource(R.mipmap.zan_normal);
                disapproveImg.setBackgroundResource(R.mipmap.cai_normal);
                break;
            case "1":
                praiseImg.setBackgroundResource(R.mipmap.zan_click);
                disapproveImg.setBackgroundResource(R.mipmap.cai_normal);
                break;
            case "2":
                praiseImg.setBackgroundResource(R.mipmap.zan_normal);
                disapproveImg.setBackgroundResource(R.mipmap.cai_click);
                break;
        }
    }

    /**
     * Personal cases have no counts or collect state, so those fields stay untouched and the whole
     * collect and praise row is hidden.
     */
    private void showPersonalCaseData() {
        LogUtil2.log("mPersonalCaseEntity=" + new Gson().toJson(personalCaseEntity));
        String doctorName = StringUtil.nullToEmpty(personalCaseEntity.getDoctorName());
        String tcmDiagnose = StringUtil.nullToEmpty(personalCaseEntity.getTcmMedicineDiagnose());
        String wcmDiagnose = StringUtil.nullToEmpty(personalCaseEntity.getWcmMedicineDiagnose());
        String medicalText = StringUtil.nullToEmpty(personalCaseEntity.getMedicalText());

        sourceText.setText(personalCaseEntity.getSource());
        doctorNameText.setText(doctorName);
        doctorTextView.setText(medicalText);

        if (StringUtil.isNotEmpty(tcmDiagnose)) {
            medicineTypeText.setText("中医疾病");
            doctorChaText.setText(tcmDiagnose);
        } else {
            medicineTypeText.setText("西医疾病");
            doctorChaText.setText(wcmDiagnose);
        }

        collectPraiseLayout.setVisibility(View.GONE);
    }

    /**
     * 显示收藏对话框
     */
    private void showCollectDialog() {
        // The cancel button's listener does nothing; only the confirm button goes on to
        // collectCase.
        new CommonAlertDialog(this, "收藏医案", "将本医案放入我的收藏", "取消", "收藏", new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {
                //取消
            }
        }, new CommonAlertDialog.ConfirmListener() {
            @Override
            public void invoke() {
                //确定
                collectCase();
            }
        }, true).show();
    }

    /**
     * 收藏医案
     */
    private void collectCase() {
        // The progress indicator shown here is dismissed in both onSuccess and onError.
        showProgress(MedicalCaseDataDetailsActivity.this, "请稍候···");
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.currentUser.getId());
        params.put("token", AppConfig.currentUser.getToken());
        // The whole entity is sent as JSON, not just its id.
        params.put("bigCasejson", new Gson().toJson(medicalCaseEntity));
        HttpUtil.getInstance().post(AppConfig.buildSignedUrl(AppConfig.URL_COLLECTION_MEDICALCASE), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // code and message start empty, so if the reply can't be parsed neither branch
                // below runs and the toast shows empty text.
                String message = "";
                String code = "";
                try {
                    JSONObject object = new JSONObject(result);
                    code = object.getString("code");
                    message = object.getString("message");
                } catch (JSONException e) {
                    Log.d("MedicalCaseDataDetailsA", e.getMessage());
                }

                //未登录
                if ("100".equals(code)) {
                    // Code "100" opens the login screen; the progress is still dismissed and the
                    // message shown below.
                    startActivity(new Intent(MedicalCaseDataDetailsActivity.this, LoginActivity.class));
                }

                // On code "1" the icon and entity switch to collected. Then the int stored under
                // the "collectionkey" preference is handed to
                // MedicalCollectionHelper.notifyPosition.
                if ("1".equals(code)) {
                    collectImg.setBackgroundResource(R.mipmap.shoucang_click);
                    medicalCaseEntity.setCollectStatus("1");
                    int collectionKey = Integer.valueOf(SpUtil.getString(MedicalCaseDataDetailsActivity.this, "collectionkey"));
                    MedicalCollectionHelper.getInstance().notifyPosition(collectionKey);
                }
                dismissProgress();
                Toast.makeText(MedicalCaseDataDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMsg) {
                // A transport error gives a fixed failure toast and leaves the collect state
                // unchanged.
                dismissProgress();
                Toast.makeText(MedicalCaseDataDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSignSuccess() {
        showToast(this, "收藏成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The font text opens a seek bar dialog whose position is only logged; the size itself
            // changes through the tap dialog on the scroll view.
            case R.id.tv_setValue:
                showSeekBarDialog();
                break;
            case R.id.iv_shoucang://收藏
                // Collected state is read from the entity, which a collect made on this screen
                // also marks.
                String status = StringUtil.nullToEmpty(medicalCaseEntity.getCollectStatus());
                if ("1".equals(status)) {
                    showToast(context, "该医案已收藏");
                } else {
                    showCollectDialog();
                }
                break;
            case R.id.rly_zan://赞
                // Taps during a pending request are dropped before any state changes, so
                // oldPraiseStatus still holds the status that the pending request will restore.
                if (isPraising) break;
                oldPraiseStatus = praiseStatus;
                // Praise toggles: "1" goes back to "0", while "0" or "2" go to "1". Example: from
                // "2" a praise tap sends "1", and on success updatePraiseState takes one from the
                // disapprove count and adds one to the praise count.
                if (praiseStatus.equals("1")) {
                    praiseStatus = "0";
                } else {
                    praiseStatus = "1";
                }
                togglePraise();
                break;
            case R.id.rly_cai://踩
                if (isPraising) break;
                oldPraiseStatus = praiseStatus;
                // Disapprove mirrors praise: "2" goes to "0", anything else to "2".
                if (praiseStatus.equals("2")) {
                    praiseStatus = "0";
                } else {
                    praiseStatus = "2";
                }
                togglePraise();
                break;
            case R.id.iv_title_left_img:
                // Leaving with the arrow or with the back key in onKeyDown both report RESULT_OK
                // with no data.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshCounts() {
        // 刷新UI数据
        praiseCountText.setText(praiseNum < 0 ? "0" : praiseNum + "");
        disapproveCountText.setText(disapproveNum < 0 ? "0" : disapproveNum + "");
    }

    private void showSeekBarDialog() {
        // The chosen position is only logged; nothing on screen changes.
        DialogUtils.showProgressDialog(activity, new PositionCallback() {
            @Override
            public void onPosition(int position) {
                LogUtil2.log("进度条的值=" + position);
            }
        });
    }

    private void togglePraise() {
        // Repeats onClick's check. The lock is set before the request is built, so a second tap
        // during the request returns early.
        if (isPraising) {
            return;
        }
        isPraising = true;
        if (praiseGuideDialog == null) {
            praiseGuideDialog = new PraiseGuideDialog(context);
        }
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_ZDIANZAN));
        params.addParameter("uid", AppConfig.currentUser.getId());
        // praise_id and consilia_id both come from medicalCaseEntity, so this path needs a
        // MedicalCaseEntity; personal cases have their praise row hidden.
        params.addParameter("praise_id", medicalCaseEntity.getPraise_id());
        params.addParameter("consilia_id", medicalCaseEntity.getId());
        // type is the new status chosen by onClick, not the previous one.
        params.addParameter("type", praiseStatus);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Icons and counts are redrawn only after a successful reply arrives. Otherwise
                // the lock is released and the previous status restored.
                isPraising = false;
                LogUtil2.log("点击成功");
                // ok is taken from code before message and data are read, so a reply with code "1"
                // but missing those keys still counts as success; unparsable JSON leaves it false.
                boolean ok = false;
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    ok = "1".equals(code);
                    object.getString("message");
                    object.getString("data");
                    if ("1".equals(code)) {
                    }
                } catch (JSONException e) {
                }
                if (!ok) {
                    // Only the status is restored; icons and counts were not touched before the
                    // reply, so nothing else needs undoing.
                    praiseStatus = oldPraiseStatus;
                    return;
                }
                updatePraiseState();

                // The guide dialog is offered after a successful praise, and only when it is not
                // already showing.
                if (praiseGuideDialog != null && !praiseGuideDialog.isShowing()) {
                    if (praiseStatus == "1") {
                        praiseGuideDialog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On error or cancel the status rolls back and the lock is released; no message is
                // shown.
                LogUtil2.log("赞踩失败::" + throwable.getMessage());
                praiseStatus = oldPraiseStatus;
                isPraising = false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                praiseStatus = oldPraiseStatus;
                isPraising = false;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Applies the change from oldPraiseStatus to praiseStatus to the icons and counts. It takes
     * one from the count the old status held and adds one to the count the new status sets.
     */
    private void updatePraiseState() {
        //type 0为默认状态;1为赞;2为踩
        switch (praiseStatus) {
            case "0":
                praiseImg.setBackgroundResource(R.mipmap.zan_normal);
                disapproveImg.setBackgroundResource(R.mipmap.cai_normal);
                if (oldPraiseStatus.equals("1")) {
                    //赞减一
                    praiseNum--;
                } else if (oldPraiseStatus.equals("2")) {
                    //踩减一
                    disapproveNum--;
                }
                break;
            case "1":
                //点赞加一
                praiseImg.setBackgroundResource(R.mipmap.zan_click);
                disapproveImg.setBackgroundResource(R.mipmap.cai_normal);
                // Example: with 5 praises and 3 disapprovals, old "2" and new "1" give 6 and 2.
                if (oldPraiseStatus.equals("2")) {
                    //踩减一
                    disapproveNum--;
                }
                praiseNum++;
                break;
            case "2":
                //踩加一
                praiseImg.setBackgroundResource(R.mipmap.zan_normal);
                disapproveImg.setBackgroundResource(R.mipmap.cai_click);
                if (oldPraiseStatus.equals("1")) {
                    //赞减一
                    praiseNum--;
                }
                disapproveNum++;
                break;
        }

        // 更新视图数据
        refreshCounts();
    }

}
