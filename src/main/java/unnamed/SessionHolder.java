/*
 * Holds an optional Session and reports whether one is present.
 */
package unnamed;

public class SessionHolder {
    private Session session;

    public boolean hasSession() {
        return this.session != null;
    }
}
