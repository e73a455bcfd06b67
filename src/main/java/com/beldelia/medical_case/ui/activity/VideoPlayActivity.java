/*
 * Plays the video whose address arrives in the "videoPath" extra, starting as soon as the screen
 * opens, with a MediaController for seeking and pausing. When playback ends, a replay image
 * appears; tapping it hides the image and starts the video again.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.beldelia.medical_case.R;

public class VideoPlayActivity extends BaseActivity {


    private VideoView videoView;
    private ImageView stopButton;

    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_play_video);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        videoView = (VideoView) findViewById(R.id.video_view);
        stopButton = (ImageView) findViewById(R.id.stop_video);
        // The controller supplies the standard play, pause and seek bar over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoPath));
        // VideoView defers the actual start until the media is prepared, so calling start right
        // after setVideoURI is enough.
        videoView.start();

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopButton.setVisibility(View.GONE);
                // After completion, start plays the video again from the beginning.
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopButton.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error to VideoView's own default handling.
                return false;
            }
        });
    }


}
