/*
 * Returns the plain files directly inside one directory as a list, through a shared instance.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列出目录下的文件
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public List<File> listFiles(String dirPath) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null when the path does not exist, is not a directory, or cannot be
        // read; the result is then an empty list.
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped and not searched; the order follows what the file
                // system returns.
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }
}
