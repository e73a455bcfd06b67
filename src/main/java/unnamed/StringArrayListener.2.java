package unnamed;

/**
 * Varargs result. DialogFactory passes either one string, or two: text, then fileDir.
 */
public interface StringArrayListener {
  void onResult(String... results);
}
