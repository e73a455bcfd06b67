/*
 * Process-wide holder for one listener of each kind, letting one component push positions or
 * strings to whichever listener was last registered; each setter replaces the previous listener.
 */
package unnamed;

@SuppressWarnings("unused")
public class MedicalCollectionHelper {
    private static MedicalCollectionHelper instance;
    private Listener listener;
    private PositionListener positionListener;
    private StringListener stringListener;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static MedicalCollectionHelper getInstance() {
        if (instance == null) {
            instance = new MedicalCollectionHelper();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addMedicalCollectionListener(PositionListener listener) {
        positionListener = listener;
    }

    /**
     * Has no null check, so a position listener must be registered first.
     */
    public void notifyPosition(int position) {
        positionListener.onPosition(position);
    }

    public void setStringListener(StringListener stringListener) {
        this.stringListener = stringListener;
    }
    /**
     * With no string listener the string is dropped.
     */
    public void notifyString(String string) {
        if (stringListener != null) {
            stringListener.onString(string);
        }
    }

    public interface Listener {
    }

    public interface PositionListener {
        void onPosition(int position);
    }
    public interface StringListener {
        void onString(String string);
    }
}
