// Stand-in for the host framework: builds the framework's exceptions for the caller to throw.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, cause);
    }

    public static EBServiceException serviceException(Throwable cause) {
        return new EBServiceException(cause.getMessage(), cause);
    }

    public static EBPayFailException payFailException(String message, Throwable cause) {
        return new EBPayFailException(message, cause);
    }
}
