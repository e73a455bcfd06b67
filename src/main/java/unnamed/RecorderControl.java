/*
 * Minimal recorder contract for volume, start and stop.
 */
package unnamed;

public interface RecorderControl {
    void setVolume(int volume);

    void start();

    void stop();
}
