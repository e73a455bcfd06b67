/*
 * Shows one image in a zoomable PhotoView. Glide loads it from the string passed under the image
 * extra, and a back arrow closes the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;

@ContentView(R.layout.activity_look_picture)
public class LookPictureActivity extends BaseActivity {

    private static final String IMAGECODE = "image";

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backImage;
    @ViewInject(R.id.pv_look_picture)
    private PhotoView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        backImage.setVisibility(View.VISIBLE);
        titleText.setText("查看图片");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookPictureActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        String imageUrl = null;

        // Without the image extra, the activity is finished.
        if (intent.hasExtra(IMAGECODE)) {
            imageUrl = intent.getStringExtra(IMAGECODE);
        } else {
            this.finish();
        }

        RequestOptions options = new RequestOptions();
        // A signature taken from the current time gives each load a new cache key, so Glide
        // fetches the image again instead of reusing a cached copy for the same URL.
        ObjectKey pictureSignature = new ObjectKey(Long.valueOf(System.currentTimeMillis()));
        options.signature(pictureSignature);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(pictureView);
    }
}
