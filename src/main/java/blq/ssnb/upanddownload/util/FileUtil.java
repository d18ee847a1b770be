package blq.ssnb.upanddownload.util;

import java.io.File;

/**
 * Looks up the local file of a task.
 */
public class FileUtil {

    /**
     * A directory of that name, or a blank dir or name, counts as not existing.
     */
    public boolean isFileExists(String dir, String name) {
        return getFile(dir, name) != null;
    }

    /**
     * The file name in dir, or null when either is blank or the file does not exist.
     */
    public File getFile(String dir, String name) {
        if (dir == null || name == null || dir.trim().isEmpty() || name.trim().isEmpty()) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }
}
