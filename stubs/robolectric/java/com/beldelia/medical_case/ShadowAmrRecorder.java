package com.beldelia.medical_case;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone's microphone under Robolectric (robolectric.properties names it): a
 * MediaRecorder that records AMR-NB to a file writes a real one when it stops, the "#!AMR\n" header
 * and one silent 20 ms frame (4.75 kbit/s mode, every parameter zero) for each 20 ms it recorded.
 * The host then reports that file's duration to MediaMetadataRetriever and plays it for that long
 * with MediaPlayer, as a phone reads both from the file.
 */
@Implements(MediaRecorder.class)
public class ShadowAmrRecorder extends ShadowMediaRecorder {
    private static final byte[] FILE_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** Frame type 0 (4.75 kbit/s) with the quality bit set; 12 bytes of speech bits follow */
    private static final byte FRAME_HEADER = 0x04;
    private static final int FRAME_BYTES = 13;
    private static final int FRAME_MILLIS = 20;

    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.nanoTime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        if (getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB || path == null) {
            return;
        }
        int frames = (int) ((System.nanoTime() - startedAt) / 1_000_000 / FRAME_MILLIS);
        byte[] amr = new byte[FILE_HEADER.length + frames * FRAME_BYTES];
        System.arraycopy(FILE_HEADER, 0, amr, 0, FILE_HEADER.length);
        for (int i = 0; i < frames; i++) {
            amr[FILE_HEADER.length + i * FRAME_BYTES] = FRAME_HEADER;
        }
        try {
            Files.write(Paths.get(path), amr);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int duration = frames * FRAME_MILLIS;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }
}
