/*
 * After inflation, the first XML child becomes the content. Three centred children are then
 * appended: empty and error text views and a progress spinner. show makes its target visible and
 * sets every other non-null one to GONE, starting on the content.
 */
package com.beldelia.medical_case.ui.view.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the content given in XML and shows it, or an empty, error or loading view in its place,
 * one at a time.
 */
public class StateFrameLayout extends FrameLayout {
    private View contentView, emptyView, errorView, loadingView;

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no XML child, contentView is null, and showContent then hides every state view.
        contentView = getChildAt(0);
        emptyView = addStateView(new TextView(getContext()), "暂无数据");
        errorView = addStateView(new TextView(getContext()), "加载失败");
        loadingView = addStateView(new ProgressBar(getContext()), null);
        showContent();
    }

    private View addStateView(View view, String text) {
        // Only text views get a label, so the spinner's null text is never used.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private void show(View shown) {
        // Null entries are skipped, which also covers calls made before onFinishInflate has run.
        for (View view : new View[]{contentView, emptyView, errorView, loadingView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showLoading() {
        show(loadingView);
    }

    /**
     * The showXxxView methods forward to the short names, so both call styles behave alike.
     */
    public void showContentView() {
        showContent();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showErrorView() {
        showError();
    }
}
