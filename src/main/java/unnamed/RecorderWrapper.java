/*
 * Forwards volume, start and stop to an optional RecorderControl and does nothing when none is
 * set.
 */
package unnamed;

public class RecorderWrapper {
    RecorderControl control;

    public void setVolume(int volume) {
        // Reads the field once so that the null check and the call use the same reference.
        RecorderControl control = this.control;
        if (control != null) control.setVolume(volume);
    }

    public boolean hasControl() {
        return this.control != null;
    }

    public void start() {
        RecorderControl control = this.control;
        if (control != null) control.start();
    }

    public void stop() {
        RecorderControl control = this.control;
        if (control != null) control.stop();
    }
}
