/*
 * Callback that DialogFactory's confirm dialogs run when cancel is tapped.
 */
package unnamed;

public interface OnCancelCallback {
  void onCancel();
}
