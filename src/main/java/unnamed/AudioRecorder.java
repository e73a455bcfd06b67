/*
 * Records microphone audio in AMR-NB format into a new file with a random UUID name in one
 * directory, through a single shared instance. The calls run in order: startRecording, then
 * getVolume while recording, then stopRecording or deleteRecording; afterwards getFilePath gives
 * the result, or null.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 用 MediaRecorder 把录音保存为目录下的 amr 文件
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private final String dir;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private RecordListener listener;

    private AudioRecorder(String dir) {
        this.dir = dir;
    }

    /**
     * The directory is fixed by the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized AudioRecorder getInstance(String dir) {
        if (instance == null) {
            instance = new AudioRecorder(dir);
        }
        return instance;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A random UUID name means a new recording never overwrites an earlier one.
            filePath = new File(folder, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // start. Changing the order makes it throw, which ends in the catch below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            if (listener != null) {
                listener.onRecordStart();
            }
        } catch (Exception e) {
            LogUtil2.logError("AudioRecorder", "start error " + e.getMessage());
            // After a failed start, the recorder is released but filePath still holds the path
            // that was chosen.
            release();
            if (listener != null) {
                listener.onRecordError();
            }
        }
    }

    /**
     * 当前音量，1 到 maxLevel
     */
    public int getVolume(int maxLevel) {
        if (mediaRecorder != null) {
            try {
                // getMaxAmplitude returns 0 to 32767 since the last call, so the result is 1 to
                // maxLevel; with maxLevel 7, 16384 gives 7*16384/32768 + 1 = 4 and 32767 gives 6 +
                // 1 = 7.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                LogUtil2.logError("AudioRecorder", "volume error " + e.getMessage());
            }
        }
        // Without an active recorder, or if the read fails, the lowest level is returned.
        return 1;
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                // stop throws when no valid audio was captured, for example if it is called right
                // after start; that file is then deleted and getFilePath returns null.
                mediaRecorder.stop();
            } catch (Exception e) {
                LogUtil2.logError("AudioRecorder", "stop error " + e.getMessage());
                if (filePath != null) {
                    new File(filePath).delete();
                    filePath = null;
                }
            }
        }
        // Always releases, so a new MediaRecorder is built on the next start.
        release();
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void deleteRecording() {
        // Stops and releases first, so the file is no longer being written when it is deleted.
        stopRecording();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordError();
    }
}
