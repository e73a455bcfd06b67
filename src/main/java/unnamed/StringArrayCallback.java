package unnamed;

/**
 * Same shape as StringArrayListener: zero or more strings per call.
 * Varargs result. DialogFactory passes fileDir or no arguments at all.
 */
public interface StringArrayCallback {
    public void onResult(String... result);
}
