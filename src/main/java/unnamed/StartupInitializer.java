/*
 * Creates the image, voice and crash-log directories named in AppConfig when start is called on
 * the shared instance.
 */
package unnamed;

import java.io.File;

/**
 * 启动时建立本地存储目录
 */
public class StartupInitializer {
    private static final StartupInitializer INSTANCE = new StartupInitializer();

    public static StartupInitializer getInstance() {
        return INSTANCE;
    }

    public void start() {
        for (String dir : new String[]{AppConfig.IMAGE_ADDRESS, AppConfig.VOICE_ADDRESS, AppConfig.CRASH_LOG_ADDRESS}) {
            // mkdirs also creates missing parents. Its result is ignored, including when the
            // directory already exists.
            new File(dir).mkdirs();
        }
    }
}
