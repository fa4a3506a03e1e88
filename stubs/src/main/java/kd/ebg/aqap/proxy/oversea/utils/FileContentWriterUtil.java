// Stand-in for the host framework: writes a file's content.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileContentWriterUtil {
    public static void writeFileContent(String path, byte[] content) throws IOException {
        Files.write(Paths.get(path), content);
    }
}
