package unnamed;

/**
 * Delivers any number of strings, possibly none, in one call.
 */
public interface StringArrayListener {
    void onResult(String... result);
}
