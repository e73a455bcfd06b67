/*
 * Swaps the photo-view attacher's base matrix for a cover-style scale when fill mode is on, and
 * otherwise keeps the library's default fitting. Callers set the mode and then call refresh, which
 * rebuilds the base matrix from the view's current drawable.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FillScreenAttacher extends PhotoViewAttacher {
    /**
     * Read only when the base matrix is rebuilt, so changing it shows nothing until refresh runs.
     */
    private boolean fillMode = false;

    public FillScreenAttacher(ImageView imageView) {
        super(imageView);
    }


    @Override
    protected void updateBaseMatrix(Drawable d) {
        if (fillMode) {
            fitDrawable(d);
        } else {
            super.updateBaseMatrix(d);
        }
    }


    public void setFillMode(boolean fillMode) {
        this.fillMode = fillMode;
    }

    public void refresh() {
        ImageView iv = getImageView();
        if (iv != null) {
            updateBaseMatrix(iv.getDrawable());
        }
    }

    private void fitDrawable(Drawable d) {
        ImageView imageView = getImageView();
        // With no view or no drawable, the base matrix is left as it was.
        if (imageView != null && d != null) {
            float viewWidth = getImageViewWidth(imageView);
            float viewHeight = getImageViewHeight(imageView);
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();

            Matrix mBaseMatrix = new Matrix();
            // Scale so the drawable covers the whole view, anchored at the top-left corner
            float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
            // Example: a 1080x1920 view and a 500x500 drawable give scale = max(2.16, 3.84) =
            // 3.84, so the image becomes 1920 wide and overflows the view to the right.
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate(0F, 0F);
            updateBaseMatrix(mBaseMatrix);
        }
    }
}
