package com.blankj.utilcode.util;

// Stand-in for utilcode's FileUtils: deletes a file, gives a file's length.

import java.io.File;

public final class FileUtils {

    public static boolean deleteFile(String filePath) {
        if (filePath == null) return false;
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : -1;
    }
}
