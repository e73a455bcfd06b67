package unnamed;

/**
 * Same shape as StringArrayListener: zero or more strings per call.
 */
public interface StringArrayCallback {
    public void onResult(String... result);
}
