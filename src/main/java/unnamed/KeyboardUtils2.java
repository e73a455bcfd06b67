/*
 * Shows or hides the soft keyboard through InputMethodManager, and finds the Activity behind a
 * Context that may be wrapped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {
    /** 延迟100ms后显示软键盘 */
    public static void showKeyboard(final Context context, final EditText editText) {
        // The 100 ms delay gives the EditText time to be laid out and focused before the request.
        // The Handler binds to the calling thread, so that thread needs a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }
    
    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity){
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard against, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    public static Activity getActivityFromContext(Context context) {
        Activity result = null;
        // Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity.
        // Returns null for an application context or for any chain that contains no Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                result = (Activity) context;
                break;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return result;
    }
}
