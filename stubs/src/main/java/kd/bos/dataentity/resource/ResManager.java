// Stand-in for the host framework: multi-language resources; returns the default text given.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String app, Object... args) {
        return text;
    }
}
