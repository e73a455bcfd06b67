/*
 * Shows the audio files found in the app's voice folder as a four-column grid, lets the user tick
 * some of them, and returns the ticked items to the caller. onCreate runs initViews, loadAudios
 * and initListeners in that order: loadAudios needs the title view and list from initViews, and
 * initListeners needs the adapter that loadAudios creates. The adapter reports each change of
 * selection to onSelectionChanged, which copies it into selectedList. The OK area sends that list
 * back under the extra "audioSelect", while back or the title's back icon close the page without
 * setting a result; both exits release the shared media player first.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.adapter.AudioSelectAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.FileManager;
import unnamed.MediaDurationUtils;
import unnamed.MediaPlayerManager;

public class AudioActivity extends BaseActivity implements View.OnClickListener, AudioSelectAdapter.SelectChangedListener {
    private RecyclerView recyclerView;       //显示音频列表

    private final List<LocalMedia> audioList = new ArrayList<>();
    private final List<LocalMedia> selectedList = new ArrayList<>();

    private AudioSelectAdapter adapter;

    private TextView titleText;      //标题
    private ImageView leftImage;     //左上角的返回图标
    private TextView selectCountText;    //已选择数目
    private TextView okText;         //确定
    private LinearLayout okLayout;   //确定容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        initViews(savedInstanceState);
        loadAudios();
        initListeners();
    }

    private void initViews(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.audio_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dip2px(this, 5F),
                ScreenUtils.dip2px(this, 5F),
                false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        leftImage = (ImageView) findViewById(R.id.iv_title_left_img);
        titleText = (TextView) findViewById(R.id.tv_title_center);
        leftImage.setVisibility(View.VISIBLE);


        selectCountText = (TextView) findViewById(R.id.tv_img_num);
        okText = (TextView) findViewById(R.id.tv_ok);
        okLayout = (LinearLayout) findViewById(R.id.id_ll_ok);
    }

    private void loadAudios() {
        //上一个界面获取的标题和最大音频数量
        String title = getIntent().getStringExtra("title");
        // Falls back to 0 when the caller sets no "max" extra; the value is only handed to the
        // adapter.
        int max = getIntent().getIntExtra("max", 0);
        titleText.setText(title);
        List<File> list = FileManager.getInstance().listFiles(AppConfig.VOICE_ADDRESS);
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).getAbsolutePath();
            // Duration in milliseconds rounded up to whole seconds: 2500 ms gives 3, 1 ms gives 1,
            // and a reported 0 gives 0, which drops the file from the list below.
            int aa = (int) Math.ceil((double) MediaDurationUtils.getMediaDuration(path) / 1000);
            if (aa != 0) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                localMedia.setDuration(aa);
                localMedia.setMimeType(3);
                localMedia.setPictureType("audio/amr");
                localMedia.setChecked(false);
                this.audioList.add(localMedia);
            }
        }
        adapter = new AudioSelectAdapter(this, audioList, max);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        okLayout.setOnClickListener(this);
        adapter.setOnPhotoSelectChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left_img) {
            // 返回
            exitPage();
        } else if (id == R.id.id_ll_ok) {

            Intent intent = new Intent();
            // The list is cast to Serializable to travel in the Intent; the caller reads it back
            // under "audioSelect".
            intent.putExtra("audioSelect", (Serializable) selectedList);
            setResult(RESULT_OK, intent);
            // The shared media player is released before the page closes, the same as in exitPage.
            MediaPlayerManager.release();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by the superclass, so it goes through exitPage and
        // releases the player; no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        MediaPlayerManager.release();
        finish();
    }

    @Override
    public void onAudioPlay(int position, String path) {
    }

    @Override
    public void onSelectionChanged(List<LocalMedia> selectedList) {
        // The incoming list is copied rather than referenced, so selectedList holds the selection
        // as of the last notification.
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
        // With at least one item the count and "确定" are shown in the active colour; with none the
        // count is hidden and the button reads "请选择". The OK area stays clickable either way, so
        // an empty list can still be returned.
        if (this.selectedList.size() > 0) {
            selectCountText.setText(String.valueOf(this.selectedList.size()));
            selectCountText.setVisibility(View.VISIBLE);
            okText.setText("确定");
            okText.setTextColor(ContextCompat.getColor(this, R.color.tab_color_true));
        } else {
            selectCountText.setText("0");
            selectCountText.setVisibility(View.INVISIBLE);
            okText.setText("请选择");
            okText.setTextColor(ContextCompat.getColor(this, R.color.picture_preview_text_color));
        }
    }
}
