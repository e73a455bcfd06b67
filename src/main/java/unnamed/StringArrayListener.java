package unnamed;

/**
 * Delivers any number of strings, possibly none, in one call.
 * Varargs result. DialogFactory passes either one string, or two: text, then fileDir.
 */
public interface StringArrayListener {
    void onResult(String... result);
}
