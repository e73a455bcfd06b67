/*
 * Provides logging entry points whose bodies are all empty, so every call to them produces no
 * output.
 */
package unnamed;

public class LogUtil2 
{
	private static final boolean DBG = false;
	private static final String TAG = "Mylog";

	public static void logError(final String tag, final String message) {
	}

	public static void logTagged(final String tag, final String message) {
	}

	public static void log(final String message) {
	}
}
