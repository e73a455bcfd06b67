/*
 * Callback with two outlets: onValue for a typed result and onText for a plain string.
 */
package unnamed;

public interface ValueCallback<T> {
    public void onValue(T value);
    public void onText(String text);
}
