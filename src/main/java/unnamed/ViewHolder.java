/*
 * Wraps an inflated view and caches findViewById results by id, so repeated lookups of a found
 * widget skip the tree search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

  private final SparseArray<View> viewCache;
  private final View view;

  private ViewHolder(View v) {
    view = v;
    viewCache = new SparseArray<>();
  }

  public static ViewHolder wrap(View v) {
    ViewHolder holder = new ViewHolder(v);
    return holder;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int viewId) {
    View v = viewCache.get(viewId);
    // Ids that are not found stay null and are searched again.
    if (v == null) {
      v = view.findViewById(viewId);
      viewCache.put(viewId, v);
    }
    return (T) v;
  }


}
