// Stand-in for the host framework: reads the current request context.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static EBContext getRequestContext() {
        return EBContext.getContext();
    }

    public static String getCharset() {
        return getRequestContext().getCharset();
    }

    public static String getBankParameterValue(String key) {
        return getRequestContext().getBankParameters().get(key);
    }
}
