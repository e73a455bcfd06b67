/*
 * No-argument callback DialogFactory runs when a dialog option is tapped.
 */
package unnamed;

public interface ClickCallback {
  void onClick();
}
