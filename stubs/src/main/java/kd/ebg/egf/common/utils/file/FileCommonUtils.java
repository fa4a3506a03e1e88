// Stand-in for the host framework: file lookups.
package kd.ebg.egf.common.utils.file;

import java.io.File;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static File getFileByPath(String directory, String name) {
        return new File(directory, name);
    }
}
