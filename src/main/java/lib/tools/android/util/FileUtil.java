/*
 * Thin aliases over blankj's FileUtils. getFile, getFileByPath and toFile are one call under three
 * names, and the other methods each forward to a single FileUtils method, returning its result
 * unchanged.
 */
package lib.tools.android.util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * File helpers the screens import under this name; blankj's FileUtils does the work.
 */
public class FileUtil {

    public static File getFile(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static File getFileByPath(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static File toFile(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static boolean copyFile(File src, File dest, FileUtils.OnReplaceListener listener) {
        // The boolean comes straight from FileUtils.copy, and the listener is passed through for
        // it to use when dest already exists.
        return FileUtils.copy(src, dest, listener);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    public static List<File> listFiles(String dirPath) {
        // The directory path is passed as given, and the list comes back as FileUtils builds it.
        return FileUtils.listFilesInDir(dirPath);
    }

    public static boolean rename(String path, String newName) {
        return FileUtils.rename(path, newName);
    }
}
