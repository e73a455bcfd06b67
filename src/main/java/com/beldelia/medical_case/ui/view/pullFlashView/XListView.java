/*
 * Each move compares raw y with lastY and drives one of two actions. At the top of the list, the
 * drag resizes the header. A fast upward move while the last row shows starts a load-more instead.
 * On release, a header taller than the threshold switches to refreshing and stays at that height.
 * Otherwise it collapses. The refreshing and loading flags block repeat callbacks, so the owner
 * must call stopRefresh and stopLoadMore when its work ends.
 */
package com.beldelia.medical_case.ui.view.pullFlashView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past
 * PULL_DISTANCE and letting go calls onRefresh; pulling up at the end of the list, or tapping the
 * footer, calls onLoadMore. The header counts in getHeaderViewsCount.
 */
public class XListView extends ListView {
    private static final int PULL_DISTANCE = 60;
    /**
     * The finger's movement is divided by this, so 90 px of drag changes the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final TextView headerView;
    private final TextView footerView;
    private XListViewListener listener;
    /**
     * -1 marks that no gesture is being tracked, so the next event supplies the starting y.
     */
    private float lastY = -1;
    private boolean pullRefreshEnable = true, pullLoadEnable = true, refreshing, loading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // ListView measures a header of height 0 as wrap_content, so the text sits in a container
        // that gives it exactly the pulled height.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Passing false for isSelectable keeps the header from being delivered as a list item
        // click.
        addHeaderView(header, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = dp(12);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling also collapses a header that is already pulled out.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private int headerHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Heights below zero clamp to 0, which happens when an upward drag shrinks the header past
        // its top.
        headerView.getLayoutParams().height = Math.max(height, 0);
        if (refreshing) {
            headerView.setText("正在刷新...");
        } else {
            // The prompt compares the requested height with the threshold in px; at density 2,
            // anything over 120 px shows the release prompt.
            headerView.setText(height > dp(PULL_DISTANCE) ? "松开刷新数据" : "下拉刷新");
        }
        headerView.requestLayout();
    }

    private void startLoadMore() {
        // The disable flag and a load already in progress both block the call, so footer taps and
        // pulls cannot stack requests.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a stream whose DOWN was not seen, so the first delta is 0 instead of a jump
        // measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header resizes when pulling down at the top, or while it is already out.
                // Pushing up therefore shrinks it before the list scrolls.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || headerHeight() > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
                } else if (pullLoadEnable && deltaY < -dp(PULL_DISTANCE) / 2f
                        && getLastVisiblePosition() >= getCount() - 1) {
                    // One move must go up by more than half the threshold, over 60 px at density
                    // 2, while the last row is visible.
                    startLoadMore();
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture and resets lastY.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerHeight() > dp(PULL_DISTANCE)) {
                    refreshing = true;
                    // The header is pinned at the threshold height while refreshing, and
                    // stopRefresh collapses it.
                    setHeaderHeight(dp(PULL_DISTANCE));
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // A header pulled less than the threshold springs back to 0.
                    setHeaderHeight(0);
                }
                break;
        }
        // ListView still gets every event, so the list scrolls alongside the header changes.
        return super.onTouchEvent(ev);
    }

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
