/*
 * Builds a search bar widget that combines a text field, a clear button, a left action icon, a
 * label-driven action button and a collapsible start/end date filter row, and reports user actions
 * through SearchListener and QueryChangeListener. Styled attributes are applied once during
 * construction, before any click, text or focus listeners are attached. Focus state lives in
 * searchFocused and changes through setSearchFocusedInternal, which shows or hides the keyboard
 * and notifies the listener. The action button's current label decides whether it cancels, reveals
 * the date row, searches with dates or searches by text only.
 */
package com.beldelia.medical_case.ui.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;

import unnamed.KeyboardUtils2;
import unnamed.TimeUtil;

public class CommonSearchView extends FrameLayout {
    /**
     * Shared by the clear button fade-in and the date row fade in/out, so all three animations
     * last 500 ms.
     */
    private static final long CLEAR_BTN_FADE_ANIM_DURATION = 500;

    private static final int ATTRS_QUERY_TEXT_SIZE_SP_DEFAULT = 16;

    private static final int ATTRS_SUGGESTION_TEXT_SIZE_SP_DEFAULT = 18;

    private static final boolean ATTRS_DISMISS_FOCUS_ON_ITEM_SELECTION_DEFAULT = true;

    private static final boolean ATTRS_DISMISS_ON_OUTSIDE_TOUCH_DEFAULT = true;

    private static final boolean ATTRS_DISMISS_ON_KEYBOARD_DISMISS_DEFAULT = false;

    private static final boolean ATTRS_SEARCH_BAR_SHOW_SEARCH_KEY_DEFAULT = true;

    private ImageView leftActionButton, clearButton, deleteStartButton, deleteEndButton, expandButton;
    private TextView startTimeView, endTimeView, cancelButton;
    private SearchInputView searchInput;
    private SearchListener searchListener;
    private View dummyFocusView;
    private QueryChangeListener queryChangeListener;
    private Activity activity;

    /**
     * lastQuery starts empty so the first typed character is compared against "" and reported as a
     * change from an empty query.
     */
    private String lastQuery = "", searchHint, cancelText, startTime, endTime;

    /**
     * searchFocused mirrors the logical focus of the search field; the focus listener compares
     * against it to avoid re-entering setSearchFocusedInternal.
     */
    private boolean showSearchKey, closeSearchOnKeyboardDismiss, searchFocused;
    private int queryTextSize;

    private LinearLayout timeSearchLayout;


    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // May be null when the context does not lead to an Activity; every keyboard-hiding call
        // below checks for that.
        activity = KeyboardUtils2.getActivityFromContext(getContext());
        // With a non-null root, inflate attaches the layout and returns the root, so
        // dummyFocusView is this FrameLayout itself and requesting focus on it pulls focus away
        // from the input.
        dummyFocusView = inflate(getContext(), R.layout.view_common_search, this);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        searchInput = (SearchInputView) findViewById(R.id.search_bar_text);
        leftActionButton = (ImageView) findViewById(R.id.left_action);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        timeSearchLayout = (LinearLayout) findViewById(R.id.ll_time_search);
        startTimeView = (TextView) findViewById(R.id.tv_startTime);
        deleteStartButton = (ImageView) findViewById(R.id.iv_del_start);
        endTimeView = (TextView) findViewById(R.id.tv_endTime);
        deleteEndButton = (ImageView) findViewById(R.id.iv_del_end);
        expandButton = (ImageView) findViewById(R.id.iv_up);

        setupViews(attrs);
    }

    private void setupViews(AttributeSet attrs) {

        // Without XML attributes the hint, action label, IME action and keyboard-dismiss flag keep
        // their field defaults and the layout's own values.
        if (attrs != null) {
            applyAttributes(attrs);
        }

        setupClickListeners();

        if (!isInEditMode()) {
            setupGestureDetector();
        }
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.FloatingSearchView);

        try {
            // Values are read by raw index into the FloatingSearchView styleable array, so these
            // indices must match that array's attribute order.
            final String searchBarHint = array.getString(11);
            setSearchHint(searchBarHint);

            final String cancelText = array.getString(12);
            setCancelText(cancelText);

            final boolean showSearchKey = array.getBoolean(
                    9, ATTRS_SEARCH_BAR_SHOW_SEARCH_KEY_DEFAULT);
            setShowSearchKey(showSearchKey);

            final boolean dismissOnKeyboardDismiss = array.getBoolean(18,
                    ATTRS_DISMISS_ON_KEYBOARD_DISMISS_DEFAULT);
            setCloseSearchOnKeyboardDismiss(dismissOnKeyboardDismiss);
        } finally {
            // The TypedArray is recycled in finally so it is returned even if a setter throws.
            array.recycle();
        }

    }

    private void setupClickListeners() {

        // The clear button starts hidden; the text watcher and focus changes are the only places
        // that show it again.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                if (searchListener != null) {
                    searchListener.onClearClicked();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    String btText = cancelButton.getText().toString();
                    // The button's label acts as its state: the cancel label cancels, the filter
                    // label opens the date row, the search label searches with dates, and any
                    // other label searches by text only.
                    if (btText.equals("取消")) {
                        searchListener.onCancelled();
                    } else if (btText.equals("筛选")) {
                        // Switching the label here means the next tap takes the date-search
                        // branch; the expand button later switches it back to the filter label.
                        cancelButton.setText("搜索");
                        if (timeSearchLayout.getVisibility() == View.GONE) {
                            timeSearchLayout.setAlpha(0);
                            timeSearchLayout.setVisibility(View.VISIBLE);
                            ViewCompat.animate(timeSearchLayout).alpha(1).setDuration(CLEAR_BTN_FADE_ANIM_DURATION).start();
                        }
                    } else if (btText.equals("搜索")) {
                        String key = searchInput.getText().toString().trim();
                        startTime = startTimeView.getText().toString();
                        // A missing date or the placeholder label counts as no bound, so an
                        // untouched start field yields "" rather than the placeholder text.
                        if (TextUtils.isEmpty(startTime) || "开始日期".equals(startTime)) {
                            startTime = "";
                        }
                        endTime = endTimeView.getText().toString();
                        if (TextUtils.isEmpty(endTime) || "结束日期".equals(endTime)) {
                            endTime = "";
                        }
                        // The varargs array always holds three entries in order: trimmed keyword,
                        // start date, end date; for example ("flu", "", "") when no dates were
                        // picked.
                        searchListener.onSearchKeywords(key, startTime, endTime);
                    } else {
                        String key = searchInput.getText().toString().trim();
                        searchListener.onSearch(key);
                    }

                }
            }
        });

        // Searches with the trimmed text and then drops focus, which hides the keyboard and fires
        // onFocusLost after onSearch.
        leftActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    String key = searchInput.getText().toString().trim();
                    searchListener.onSearch(key);
                    setSearchFocusedInternal(false);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fades the clear button in only on the change from hidden, so further typing does
                // not restart the animation each keystroke.
                if (searchInput.getText().toString().length() != 0 && clearButton.getVisibility() == View.INVISIBLE) {
                    clearButton.setAlpha(0);
                    clearButton.setVisibility(View.VISIBLE);
                    ViewCompat.animate(clearButton).alpha(1).setDuration(CLEAR_BTN_FADE_ANIM_DURATION).start();
                } else if (searchInput.getText().toString().length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                }

                // Reported only while focused and only when the text really differs; for example
                // lastQuery "ab" becoming "abc" gives onQueryChanged("ab", "abc").
                if (queryChangeListener != null && (searchFocused && !lastQuery.equals(searchInput.getText().toString()))) {
                    queryChangeListener.onQueryChanged(lastQuery, searchInput.getText().toString());
                }

                // lastQuery is updated even when unfocused, so text set through setQueryText while
                // unfocused is not reported later as a typed change.
                lastQuery = searchInput.getText().toString();
            }

            public void afterTextChanged(Editable s) {

            }
        });

        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setSearchFocusedInternal itself moves focus, which fires this listener again;
                // because searchFocused is already updated by then, the check stops the loop.
                if (hasFocus != searchFocused) {
                    setSearchFocusedInternal(hasFocus);
                }
            }
        });

        searchInput.setOnKeyboardDismissedListener(
                new SearchInputView.OnKeyboardDismissedListener() {
                    @Override
                    public void onKeyboardDismissed() {

                        // Off by default, so hiding the keyboard normally leaves the field
                        // logically focused.
                        if (closeSearchOnKeyboardDismiss) {
                            setSearchFocusedInternal(false);
                        }
                    }
                });

        searchInput.setOnSearchKeyListener(
                new SearchInputView.OnSearchKeyListener() {
                    @Override
                    public void onSearchKey() {
                        // The IME search key follows the same path as the left action icon: search
                        // with the trimmed text, then lose focus.
                        if (searchListener != null) {
                            String key = searchInput.getText().toString().trim();
                            searchListener.onSearch(key);
                            setSearchFocusedInternal(false);
                        }
                    }
                });
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the date row at once while also starting a fade to 0, and resets the label
                // so the next tap reopens the row.
                timeSearchLayout.setAlpha(1);
                timeSearchLayout.setVisibility(View.GONE);
                ViewCompat.animate(timeSearchLayout).alpha(0).setDuration(CLEAR_BTN_FADE_ANIM_DURATION).start();
                cancelButton.setText("筛选");
            }
        });
        startTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title matches the placeholder label so the picker and the empty field read
                // the same.
                showDatePicker(startTimeView, deleteStartButton, "开始日期");
            }
        });
        endTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endTimeView, deleteEndButton, "结束日期");
            }
        });
        deleteStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the placeholder, which the search branch then maps back to "" for the
                // start date.
                startTime = "";
                startTimeView.setText("开始日期");
                deleteStartButton.setVisibility(GONE);
            }
        });
        deleteEndButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime = "";
                endTimeView.setText("结束日期");
                deleteEndButton.setVisibility(GONE);
            }
        });

    }

    /**
     * Sets the text size of the query text in sp.
     * 设置搜索栏里的字体大小
     */
    public void setQueryTextSize(int size) {
        queryTextSize = size;
        searchInput.setTextSize(queryTextSize);
    }



    /**
     * Sets the hint text of the search bar.
     * <p>
     * 设置搜索栏里hint提示字符
     *
     * @param hint the text.
     */
    public void setSearchHint(String hint) {
        // A null hint falls back to a string resource, so the field always gets a hint after this
        // call.
        if (hint == null) {
            Resources res = getResources();
            searchHint = res.getString(R.string.abc_search_hint);
        } else {
            searchHint = hint;
        }
        searchInput.setHint(searchHint);
    }

    /**
     * A null label falls back to a string resource; the chosen text also becomes the action
     * button's first state.
     */
    public void setCancelText(String cancel) {
        if (cancel == null) {
            Resources res = getResources();
            cancelText = res.getString(R.string.cancle);
        } else {
            cancelText = cancel;
        }
        cancelButton.setText(cancelText);
    }

    /**
     * 输入法显示搜索键
     */
    public void setShowSearchKey(boolean showSearchKey) {
        this.showSearchKey = showSearchKey;
        // IME_ACTION_SEARCH shows a search key on the keyboard that SearchInputView routes to the
        // search-key listener; IME_ACTION_NONE shows no special action.
        if (showSearchKey) {
            searchInput.setImeOptions( EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchInput.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
    }


    /**
     * If true, the search will lose focus on keyboard dismiss. False by default.
     *
     * @param shouldDismiss true if the view should lose focus, false otherwise.
     */
    public void setCloseSearchOnKeyboardDismiss(boolean shouldDismiss) {
        closeSearchOnKeyboardDismiss = shouldDismiss;
    }

    /**
     * Used to change the focus state of the search UI.
     *
     * @param isFocused true to focus the search UI; false - otherwise.
     */
    private void setSearchFocusedInternal(boolean isFocused) {
        // The flag is set before requestFocus so the focus listener triggered by it finds no
        // difference and does nothing.
        this.searchFocused = isFocused;
        if (isFocused) {
            searchInput.requestFocus();
            KeyboardUtils2.showKeyboard(getContext(), searchInput);
            // Places the cursor after the last character so typing continues the existing query.
            searchInput.setSelection(searchInput.getText().length());
            searchInput.setLongClickable(true);
            // On gaining focus the clear button reappears without animation if text is already
            // present.
            clearButton.setVisibility(searchInput.getText().toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (searchListener != null) {
                searchListener.onFocusGained();
            }
        } else {
            // Moving focus to the container makes the input lose focus; the clear button is hidden
            // whatever the text.
            dummyFocusView.requestFocus();
            clearButton.setVisibility(View.INVISIBLE);
            if (activity != null) {
                KeyboardUtils2.hideKeyboard(activity);
            }
            searchInput.setLongClickable(false);
            if (searchListener != null) {
                searchListener.onFocusLost();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the keyboard when the bar is removed so it does not stay open over the next
        // screen.
        if (activity != null)
            KeyboardUtils2.hideKeyboard(activity);
    }



    private void setupGestureDetector() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);


        GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll( MotionEvent e1,  MotionEvent e2, float distanceX, float distanceY) {
                // Returning false leaves the scroll unconsumed, so only the keyboard-hiding side
                // effect applies.
                if (activity != null)
                    KeyboardUtils2.hideKeyboard(activity);
                return false;
            }
        });

    }


    public void setQueryText(CharSequence text) {
        searchInput.setText(text);
        // Moves the cursor to the end; the text watcher still runs and updates lastQuery and the
        // clear button.
        searchInput.setSelection(searchInput.getText().length());
    }


    private void showDatePicker(final TextView view, final ImageView deleteImageView, String title) {
        // Each tap builds and shows a new picker; a chosen date is written into the tapped field
        // and its delete button appears, and the search branch later reads that text back.
        TimePickerBuilder timepickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                view.setText(TimeUtil.formatDate(date));
                deleteImageView.setVisibility(VISIBLE);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setTitleText(title)
                .setSubmitColor(R.color.orange);
        TimePickerView timePickerView = timepickerBuilder.build();
        timePickerView.show();
    }


    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public interface SearchListener {

        public void onCancelled();

        public void onSearch(String query);

        /**
         * The widget calls this with exactly three values: keyword, start date and end date.
         */
        public void onSearchKeywords(String... query);

        public void onClearClicked();

        public void onFocusLost();

        /**
         * Called when the search gains focus.
         */
        public void onFocusGained();
    }

    /**
     * Only one query listener is kept; a later call replaces the earlier one and null disables
     * query change reports.
     */
    public void setmQueryListener(QueryChangeListener mQueryListener) {
        queryChangeListener = mQueryListener;
    }

    public interface QueryChangeListener {
        /**
         * Called when the user changes the query by typing at least one
         * character in the search bar.
         *
         * @param oldQuery the query text before the change.
         * @param newQuery the current query text.
         */
        public void onQueryChanged(String oldQuery, String newQuery);
    }
}
