/*
 * Singleton that owns one Recognizer and forwards its events to whichever VoiceCallback was set
 * last. init must run before setCallbackAndStart, because only init creates the recognizer. stop
 * clears the callback, so events still queued afterwards are dropped by the null checks.
 */
package unnamed;

import android.content.Context;

import com.beldelia.medical_case.entity.VoiceRes;

/**
 * The app's one speech recognizer: init once, then each setCallbackAndStart runs a recognition
 * whose events go to that callback until stop.
 */
public class VoiceRecognizer implements Recognizer.Listener {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();
    private Recognizer recognizer;
    private VoiceCallback callback;

    public static VoiceRecognizer getInstance() {
        return INSTANCE;
    }

    public Recognizer init(Context context) {
        if (recognizer == null) {
            // Later calls return the existing recognizer and ignore their context.
            recognizer = new Recognizer(context.getApplicationContext());
            recognizer.setListener(this);
        }
        return recognizer;
    }

    public void setCallbackAndStart(VoiceCallback callback) {
        this.callback = callback;
        // Without a prior init, recognizer is null here and this call throws.
        recognizer.start();
    }

    public void stop() {
        callback = null;
        if (recognizer != null) recognizer.stop();
    }

    @Override
    public void onEvent(int type, int timeMs) {
        // This overload forwards only EVENT_READY; other codes are ignored.
        if (type == Recognizer.EVENT_READY && callback != null) callback.onRecordReady();
    }

    @Override
    public void onEvent(int type, String text) {
        if (callback == null) return;
        if (type == Recognizer.EVENT_RESULT) {
            callback.onResult(text);
        } else if (type == Recognizer.EVENT_ERROR) {
            VoiceRes voiceRes = new VoiceRes();
            // The error text becomes the errorMsg of a new VoiceRes handed to the callback.
            voiceRes.setErrorMsg(text);
            callback.onError(voiceRes);
        }
    }

    @Override
    public void onEventData(int type, int value) {
        if (type == Recognizer.EVENT_VOLUME && callback != null) callback.onVolumeChanged(value);
    }
}
