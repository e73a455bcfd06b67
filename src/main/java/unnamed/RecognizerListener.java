/*
 * Callbacks for recognition start and stop, error codes, VAD results and raw audio chunks.
 */
package unnamed;

import cn.yunzhisheng.asr.VAD;

public abstract interface RecognizerListener {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onError(int code);

    public abstract void onVad(VAD vad);

    /**
     * The audio lies in buffer from offset for length bytes.
     */
    public abstract void onAudio(boolean flag, byte[] buffer, int offset, int length);
}
