package unnamed;

import com.beldelia.medical_case.entity.VoiceRes;

/**
 * What a voice entry screen hears from VoiceRecognizer.
 */
public interface VoiceCallback {
    void onRecordReady();

    void onVolumeChanged(int volume);

    void onResult(String json);

    void onError(VoiceRes voiceRes);
}
