/*
 * Runs on the given looper and turns numbered engine messages into listener callbacks. Each
 * callback carries a fixed event code and either the current time cast to int or the message
 * payload. Most branches are skipped once the engine is stopped, but 15, 16, 21, 22, 53, 54 and
 * the default fire regardless. The end branch also clears the engine's result and VAD buffers and
 * resets recording, and the ready branch sets the ready flag, so this handler's thread writes
 * shared engine state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecognitionHandler extends Handler {
    /**
     * Shared engine whose listener, stopped, recording and ready flags and result lists are read
     * and written here.
     */
    final Recognizer engine;

    /**
     * The looper fixes which thread handleMessage, and so every listener callback, runs on.
     */
    public RecognitionHandler(Recognizer engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(3103, (int) System.currentTimeMillis());
                break;
            case 5:
                LogUtil2.log("recognition End");
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1107, (int) System.currentTimeMillis());
                // Event 1107 is sent before these clears, so the listener runs while partial and
                // final results are still populated; afterwards the next session starts from empty
                // buffers.
                engine.partialResults.clear();
                engine.finalResults.clear();
                engine.vadEvents.clear();
                engine.recording = false;
                break;
            case 6:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1118, (int) System.currentTimeMillis());
                break;
            case 7:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1119, (int) System.currentTimeMillis());
                break;
            case 11:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1101, (int) System.currentTimeMillis());
                break;
            case 12:
                // ready is set only when a listener exists and the engine is not stopped; if
                // recording is already true, 1107 follows straight after 1102.
                if (engine.listener != null && !engine.stopped) {
                    engine.listener.onEvent(1102, (int) System.currentTimeMillis());
                    engine.ready = true;
                    if (engine.recording)
                        engine.listener.onEvent(1107, (int) System.currentTimeMillis());
                }
                break;
            case 13:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1104, (int) System.currentTimeMillis());
                break;
            case 14:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1131, (int) System.currentTimeMillis());
                break;
            // Unlike most branches, this one and 16, 21 and 22 skip the stopped check and still
            // reach the listener after a stop.
            case 15:
                if (engine.listener != null)
                    engine.listener.onEvent(1117, (int) System.currentTimeMillis());
                break;
            case 16:
                if (engine.listener != null)
                    engine.listener.onEvent(1108, (int) System.currentTimeMillis());
                break;
            case 17:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1122, (int) System.currentTimeMillis());
                break;
            case 18:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1103, (int) System.currentTimeMillis());
                break;
            case 20:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1105, (int) System.currentTimeMillis());
                break;
            case 21:
                if (engine.listener != null)
                    engine.listener.onEvent(1031, (int) System.currentTimeMillis());
                break;
            case 22:
                if (engine.listener != null)
                    engine.listener.onEvent(1123, (int) System.currentTimeMillis());
                break;
            // msg.obj must be an Integer here or the cast throws ClassCastException; the value
            // goes to onEventData instead of onEvent.
            case 53:
                if (engine.listener != null)
                    engine.listener.onEventData(3301, (Integer) msg.obj);
                break;
            case 54:
                if (engine.listener != null)
                    engine.listener.onEventData(1300, (Integer) msg.obj);
                break;
            // String payloads pass through unchanged, with the message number reused as the event
            // code.
            case 1201:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1201, (String) msg.obj);
                break;
            case 1202:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1202, (String) msg.obj);
                break;
            case 1210:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(1210, (String) msg.obj);
                break;
            case 3201:
                if (engine.listener != null && !engine.stopped)
                    engine.listener.onEvent(3201, (String) msg.obj);
                break;
            // Any unlisted message number is forwarded as its own event code with the time, even
            // after a stop.
            default:
                if (engine.listener != null)
                    engine.listener.onEvent(msg.what, (int) System.currentTimeMillis());
        }
    }
}
