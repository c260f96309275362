// Stands in for the host framework's logger; the project takes one and logs nothing.
package kd.ebg.receipt.common.framework.frame;

public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger();

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> type) {
        return this;
    }
}
