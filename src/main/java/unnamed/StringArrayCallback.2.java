package unnamed;

/**
 * Varargs result. DialogFactory passes fileDir or no arguments at all.
 */
public interface StringArrayCallback {
  void onResult(String... results);
}
