// Stand-in for the host framework: configuration, read from the system properties.
package kd.bos.util;

public class ConfigurationUtil {
    public static String getString(String key) {
        return System.getProperty(key);
    }
}
