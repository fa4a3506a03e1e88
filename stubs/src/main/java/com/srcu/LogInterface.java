// Replacement for the bank's signing SDK: the logger it writes to.
package com.srcu;

public abstract class LogInterface {
    public abstract void log(String log);
}
