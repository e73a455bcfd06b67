/*
 * Displays one scanned case record passed in through the "PersonalCaseEntity" intent extra.
 * onCreate injects the annotated views, reads the entity and calls initViews. initViews finds the
 * remaining views, sets the toolbar and click listeners, then fills them through loadData. The
 * record's medical text, patient id and visit count go into text views. The first attached file is
 * shown as an image, and the same URL is kept in a one-item list so that tapping the image opens a
 * full-screen preview.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;

/**
 * describe ：录入扫描详情页面
 */

@ContentView(R.layout.activity_scan_details)
public class EntryScanDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;

    @ViewInject(R.id.tv_title_center)
    private TextView tv_toolbar_title;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView iv_pik_left;

    private PersonalCaseEntity mPersonalCaseEntity;

    private TextView tv_yian_yuanwen;
    private TextView tv_patient_id;
    private TextView tv_patient_num;
    private final String imgPath = "";
    // 预览图片List
    private final List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initViews, since the toolbar views it touches are
        // injected fields.
        x.view().inject(this);
        // The extra must be present: loadData dereferences this entity without a null check, so a
        // launch without it throws there.
        mPersonalCaseEntity = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");
        initViews();
    }

    private void initViews() {
        iv_pik_left.setVisibility(View.VISIBLE);
        tv_toolbar_title.setText("扫描录入医案");
        tv_yian_yuanwen = findViewById(R.id.tv_yian_yuanwen);
        imageView = findViewById(R.id.my_imageview);
        tv_patient_id = findViewById(R.id.tv_patient_id);
        tv_patient_num = findViewById(R.id.tv_patient_num);

        iv_pik_left.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // 填充数据
        loadData();
    }

    private void loadData() {
        tv_yian_yuanwen.setText(mPersonalCaseEntity.getMedicalText());
        tv_patient_id.setText(mPersonalCaseEntity.getPatientId());
        tv_patient_num.setText(mPersonalCaseEntity.getVisitTimes());

        // Only the first entry of the file list is used, and an empty list throws here. The server
        // file path is appended to the view-file base URL, and that URL serves both the inline
        // image and the preview.
        String imgUrl = AppConfig.URL_VIEW_FILE + mPersonalCaseEntity.getSysFileList().get(0).getFilePath();
        // A LocalMedia entry is built by hand so PictureSelector can preview the remote image.
        // selectList ends up holding exactly this one entry, which matches index 0 in onClick.
        LocalMedia audioBean = new LocalMedia();
        audioBean.setChecked(true);
        audioBean.setPath(imgUrl);
        audioBean.setMimeType(1);
        audioBean.setPictureType("image/png");
        selectList.add(audioBean);

        Glide.with(activity).load(imgUrl).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left_img:
                finish();
                break;
            case R.id.my_imageview:
                //预览图片
                PictureSelector.create(EntryScanDetailActivity.this).externalPicturePreview(0, selectList);
                break;
            default:
                break;
        }
    }
}
