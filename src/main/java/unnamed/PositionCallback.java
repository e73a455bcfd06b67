/*
 * Callback for a single int position; the type parameter T appears in no method.
 */
package unnamed;

public interface PositionCallback<T> {
    public void onPosition(final int position);
}
