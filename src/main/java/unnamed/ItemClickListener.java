/*
 * Click callback that hands over the clicked view, its adapter position and the item there.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener<T> {
    public void onItemClick(View view, final int position, T item);
}
