// Stand-in for the host framework: the request context of one bank login, one per thread.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String customID;
    private String bankLoginID;
    private String charset;
    private int timeout;
    private final Map<String, String> bankParameters = new HashMap<>();
    private final Map<String, String> propertyValues = new HashMap<>();
    private Throwable throwableAfterSend;

    public static EBContext getContext() { return CONTEXT.get(); }
    public static void setContext(EBContext context) { CONTEXT.set(context); }

    public String getCustomID() { return customID; }
    public void setCustomID(String customID) { this.customID = customID; }
    public String getBankLoginID() { return bankLoginID; }
    public void setBankLoginID(String bankLoginID) { this.bankLoginID = bankLoginID; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public Map<String, String> getBankParameters() { return bankParameters; }
    public Map<String, String> getPropertyValues() { return propertyValues; }
    public Throwable getThrowableAfterSend() { return throwableAfterSend; }
    public void setThrowableAfterSend(Throwable throwable) { this.throwableAfterSend = throwable; }
}
