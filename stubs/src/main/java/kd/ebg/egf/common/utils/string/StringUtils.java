// Stand-in for the host framework: string helpers.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String catWithSpace(String[] parts) {
        return String.join(" ", parts);
    }
}
