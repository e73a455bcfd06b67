/*
 * Mutable holder that pairs a recording's file path with its length as a float, both set and read
 * through plain accessors.
 */
package unnamed;

/**
 * 一段录音：文件路径和时长（秒）
 */
public class RecordedAudio {
    private String filePath;
    private float time;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
