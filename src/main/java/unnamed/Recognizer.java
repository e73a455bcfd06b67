/*
 * Runs one recognition per start call on the calling thread: it asks SpeechInput for text, keeps
 * non-empty results in finalResults and posts messages to a RecognitionHandler bound to the main
 * looper. Because those messages are queued, a caller on the main thread sees none of them until
 * start returns. stop only changes the flags.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.yunzhisheng.asr.SpeechInput;
import cn.yunzhisheng.asr.VAD;

/**
 * One speech recognition engine. start() runs a session over the speech SDK and posts its
 * events to RecognitionHandler, which hands them to the listener on the main looper.
 */
public class Recognizer {
    /**
     * Event codes that VoiceRecognizer compares against when the listener is called.
     */
    static final int EVENT_READY = 1102;
    static final int EVENT_VOLUME = 1300;
    static final int EVENT_RESULT = 1201;
    static final int EVENT_ERROR = 3201;

    public interface Listener {
        void onEvent(int type, int timeMs);

        void onEvent(int type, String text);

        void onEventData(int type, int value);
    }

    Listener listener;
    /**
     * Stays true until start runs, and becomes true again after stop.
     */
    boolean stopped = true;
    boolean recording;
    boolean ready;
    final List<String> partialResults = new ArrayList<>();
    final List<String> finalResults = new ArrayList<>();
    final List<VAD> vadEvents = new ArrayList<>();
    private final RecognitionHandler handler;

    public Recognizer(Context context) {
        handler = new RecognitionHandler(this, context.getMainLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        recording = true;
        handler.sendEmptyMessage(12);
        try {
            String text = SpeechInput.listen();
            // The message carries 0 when no text came back and 60 otherwise.
            handler.obtainMessage(54, text.isEmpty() ? 0 : 60).sendToTarget();
            if (!text.isEmpty()) {
                finalResults.add(text);
                handler.obtainMessage(EVENT_RESULT, text).sendToTarget();
            }
        } catch (IOException e) {
            // Only IOException is caught here; any other exception leaves start without posting
            // the closing message below.
            handler.obtainMessage(EVENT_ERROR, "语音识别失败").sendToTarget();
        }
        // Posted after a result and after an IOException alike, as the last message of the
        // session.
        handler.sendEmptyMessage(5);
    }

    /**
     * Calls nothing on SpeechInput; only the two flags change.
     */
    public void stop() {
        stopped = true;
        recording = false;
    }
}
