/*
 * Static holder for the server base address; serverUrl is not final, so it can be changed at
 * runtime.
 */
package unnamed;

public class ServerConfig {
    public static String serverUrl = "http://rtc.hivoice.cn";
    /**
     * 10 * 1000 gives 10000 milliseconds.
     */
    private static final int timeoutMs = 10 * 1000;
}
