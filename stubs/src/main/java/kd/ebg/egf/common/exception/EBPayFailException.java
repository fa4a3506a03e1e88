// Stand-in for the host framework: a payment that surely failed, unchecked.
package kd.ebg.egf.common.exception;

public class EBPayFailException extends RuntimeException {
    public EBPayFailException(String message, Throwable cause) {
        super(message, cause);
    }
}
