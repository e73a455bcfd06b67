/*
 * A subclass supplies the layout resource and a convert callback that fills the inflated view
 * through a ViewHolder. The setters only store values in fields, and onStart copies them onto the
 * dialog window. Values set while the dialog is showing therefore take effect only the next time
 * it starts. The window height always wraps the content, and only its width is computed.
 */
package com.beldelia.medical_case.nicedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import unnamed.ViewHolder;

/**
 * DialogFragment whose view is inflated from getLayoutRes() and filled in by convert. Width, margin,
 * dim, gravity, animation and outside-touch cancel are set by chained setters before show.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * onCreateView calls getLayoutRes and never reads this field.
     */
    protected int layoutRes;
    /**
     * width is in dp, and 0 means the screen width less the margins. There is no setter here, so
     * subclasses assign it directly.
     */
    protected int width;
    private int margin;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;
    private int animStyle;

    public abstract int getLayoutRes();

    public abstract void convert(ViewHolder holder, BaseNiceDialog dialog);

    public int getWidth() {
        return width;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // convert runs on every onCreateView call, so it runs again whenever the view is
        // recreated.
        convert(ViewHolder.wrap(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With outCancel false, neither the back key nor an outside touch dismisses the dialog.
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        // Example at density 2 on a 1080 px wide screen: width 300 gives 600 px, and width 0 with
        // margin 20 gives 1080 − 2×40 = 1000 px.
        float density = getResources().getDisplayMetrics().density;
        // width 0 fills the screen less the margin on each side, both in dp.
        lp.width = getWidth() > 0 ? (int) (getWidth() * density)
                : getResources().getDisplayMetrics().widthPixels - 2 * (int) (margin * density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With animStyle 0 the window keeps its default animation.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // The edited parameters are pushed to the window here; changing lp alone does not relayout
        // it.
        window.setAttributes(lp);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the current time in milliseconds and is not returned, so callers cannot later
        // look this dialog up by tag.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
