// Stand-in for the host framework: a logger writing "{}"-formatted lines to standard error.
package kd.ebg.egf.common.log;

import java.util.regex.Matcher;

public class EBGLogger {
    private final String name;

    private EBGLogger(String name) { this.name = name; }

    public static EBGLogger getInstance() { return new EBGLogger(""); }

    public EBGLogger getLogger(Class<?> type) { return new EBGLogger(type.getSimpleName()); }

    public void info(String message) { write("INFO", message); }

    public void error(String format, Object... args) {
        String message = format;
        for (Object arg : args) {
            message = arg instanceof Throwable ? message + " " + arg : message.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        write("ERROR", message);
    }

    private void write(String level, String message) {
        System.err.println("[" + level + "] " + name + " - " + message);
    }
}
