/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller: play
 * first releases whatever is playing, then prepares and starts a new player.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 播放录音，同一时间只播放一个
 */
public class MediaPlayerManager {
    private static MediaPlayer mediaPlayer;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil2.logError("MediaPlayerManager", "play error " + e.getMessage());
            // On failure the partly set up player is released, so the completion listener never
            // fires for that path.
            release();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
