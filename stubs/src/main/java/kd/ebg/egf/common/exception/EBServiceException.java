// Stand-in for the host framework: a service error, unchecked.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {
    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
