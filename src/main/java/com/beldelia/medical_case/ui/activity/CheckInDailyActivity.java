/*
 * Daily sign-in screen: xUtils sets the layout and injects the views, then initView wires the
 * buttons, requests this year's signed dates and builds a month-paging calendar. Requests go
 * through BaseActivity's postRequest: type 1 returns the date list to onDataReceived and type 0
 * reports a sign-in to onSignSuccess. Both write into signedDays, the date map the calendar marks,
 * and the page listener reapplies it on each page change. loadSigns is sent before the calendar
 * adapter exists; this works because the reply is delivered through the main-thread handler, which
 * runs only after initView has returned.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.view.CustomDayView;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.TimeUtil;

/**
 * 每日签到的界面
 */

@ContentView(R.layout.activity_checkin_daily)
public class CheckInDailyActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backImage;
    @ViewInject(R.id.calendar_view)
    private MonthPager calendarView;
    @ViewInject(R.id.show_year_view)
    private TextView showYearView;
    @ViewInject(R.id.show_month_view)
    private TextView showMonthView;
    @ViewInject(R.id.back_today_button)
    private TextView backTodayButton;
    @ViewInject(R.id.next_month)
    private TextView nextMonthButton;
    @ViewInject(R.id.last_month)
    private TextView lastMonthButton;
    @ViewInject(R.id.tv_checkin_btn)
    private TextView checkInButton;

    private ArrayList<Calendar> calendarList = new ArrayList<>();
    private OnSelectDateListener calendarListener;
    private CalendarViewAdapter calendarAdapter;
    private CalendarDate seedDate;
    private Context activityContext;
    // 已签到的日期，用于在日历上标记
    private final HashMap<String, String> signedDays = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; it must run before initView, which uses them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        activityContext = this;

        backImage.setVisibility(View.VISIBLE);
        titleText.setText("每日签到");

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮不是「已签到」时才发起签到请求
                String currentSign = checkInButton.getText().toString();
                // The button text doubles as the signed state: it becomes "已签到" when today's date
                // is in the loaded list or when a sign-in succeeds.
                if (!"已签到".equals(currentSign)) {
                    signIn();
                }
            }
        });

        loadSigns();
        initDate();
        initCalendar();
        initNavigation();
    }

    // 1、设置初始年和月份
    private void initDate() {
        seedDate = new CalendarDate();
        showYearView.setText(seedDate.getYear() + "年");
        // The month label shows only the number; the year label carries the "年" suffix.
        showMonthView.setText(seedDate.getMonth() + "");
    }

    // 2、初始化月历
    private void initCalendar() {
        // Must run first: the listener it creates is passed into the adapter constructor below and
        // would otherwise be null.
        initCalendarAdapter();

        CustomDayView customDayView = new CustomDayView(activityContext, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                activityContext,
                calendarListener,
                CalendarAttr.CalendayType.MONTH,
                customDayView);
        initCalendarPager();
    }

    // 3
    private void initNavigation() {
        backTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToToday();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging is relative to the pager's current position, one page per month.
                int nextPosition = calendarView.getCurrentPosition() + 1;
                calendarView.setCurrentItem(nextPosition);
            }
        });

        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nextPosition = calendarView.getCurrentPosition() - 1;
                calendarView.setCurrentItem(nextPosition);
            }
        });
    }

    // 4、请求当年的签到记录，结果在onDataReceived中处理
    private void loadSigns() {
        RequestParams requestParams = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_GET_SIGNS));
        requestParams.addParameter("uid", AppConfig.currentUser.getId());
        // Takes the first four characters of the current date as the year, so the date string must
        // start with a four-digit year.
        String year = TimeUtil.getCurrentDate().substring(0, 4);
        requestParams.addParameter("date", year);
        requestParams.addParameter("token", AppConfig.currentUser.getToken());
        // Type 1 routes the reply to onDataReceived; when offline no request is made and the
        // calendar stays unmarked.
        postRequest(this, 1, requestParams);
    }

    @Override
    public void onDataReceived(String data) {
        // Each date is stored in its formatDate form for the calendar but compared to today in its
        // raw form, so server dates must match TimeUtil.getCurrentDate's format for the button to
        // change.
        List<String> dates = (List<String>) ConvertUtils.parseJsonArray(data, String.class);
        for (String temp : dates) {
            String current = formatDate(temp);
            signedDays.put(current, "0");

            if (temp.equals(TimeUtil.getCurrentDate())) {
                checkInButton.setText("已签到");
                checkInButton.setBackgroundResource(R.drawable.circle_red_bg);
            }
        }

        calendarAdapter.setMarkData(signedDays);
        calendarAdapter.notifyDataSetChanged();
        // Marks are pushed to the adapter, and the calendar is refreshed with today's date as its
        // seed.
        calendarAdapter.notifyDataChanged(new CalendarDate());
    }

    /**
     * 用于签到的网络请求
     */
    private void signIn() {
        RequestParams requestParams = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SIGN));
        requestParams.addParameter("uid", AppConfig.currentUser.getId());
        // The sign-in sends the current date and time, while the loaded records are compared by
        // date only.
        requestParams.addParameter("date", TimeUtil.getCurrentDateTime());
        requestParams.addParameter("token", AppConfig.currentUser.getToken());
        // Type 0 routes success to onSignSuccess.
        postRequest(CheckInDailyActivity.this, 0, requestParams);
    }

    @Override
    protected void onSignSuccess() {
        showToast(this, "签到成功");
        checkInButton.setText("已签到");
        checkInButton.setBackgroundResource(R.drawable.circle_red_bg);

        // 把今天加入已签到的数据并刷新日历
        signedDays.put(formatDate(TimeUtil.getCurrentDate()), "0");
        calendarAdapter.setMarkData(signedDays);
        calendarAdapter.notifyDataSetChanged();
        calendarAdapter.notifyDataChanged(new CalendarDate());
    }

    // 去掉日期中月、日的前导0（01~09）
    private String formatDate(String date) {
        // Example: "YYYY-03-05" becomes "YYYY-3-5" and "YYYY-10-01" becomes "YYYY-10-1", while
        // "-10" to "-31" are untouched. The replacements run in order over the whole string, so
        // any other "-0n" in it changes too.
        String res = date;
        res = res.replace("-01", "-1");
        res = res.replace("-02", "-2");
        res = res.replace("-03", "-3");
        res = res.replace("-04", "-4");
        res = res.replace("-05", "-5");
        res = res.replace("-06", "-6");
        res = res.replace("-07", "-7");
        res = res.replace("-08", "-8");
        res = res.replace("-09", "-9");
        return res;
    }

    // 日期选择的监听
    private void initCalendarAdapter() {
        calendarListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                updateDate(date);
            }

            @Override
            public void onSelectOtherMonth(int position) {
                calendarView.selectOtherMonth(position);
            }
        };
    }

    public void backToToday() {
        resetToToday();
    }

    private void resetToToday() {
        CalendarDate calendarDate = new CalendarDate();
        // Reseeds the adapter with today and resets both labels to today's year and month.
        calendarAdapter.notifyDataChanged(calendarDate);
        showYearView.setText(calendarDate.getYear() + "年");
        showMonthView.setText(calendarDate.getMonth() + "");
    }

    private void updateDate(CalendarDate date) {
        this.seedDate = date;
        showYearView.setText(seedDate.getYear() + "年");
        showMonthView.setText(seedDate.getMonth() + "");
    }

    private void initCalendarPager() {
        calendarView.setAdapter(calendarAdapter);
        // Starts on the library's index for the current month.
        calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // Fades pages with distance from the centre: position 0 gives alpha 1, 0.5 gives
                // about 0.71, and 1 or more gives 0.
                page.setAlpha((float) Math.sqrt(Math.max(0, 1 - Math.abs(position))));
            }
        });
        calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 左右滑动试图的选中回调
            @Override
            public void onPageSelected(int position) {
                calendarList = calendarAdapter.getPagers();
                // The page position is wrapped onto the adapter's pagers by modulo: with 3 pagers,
                // position 7 maps to pager 1.
                if (calendarList.get(position % calendarList.size()) instanceof Calendar) {
                    Calendar calendar = (Calendar) calendarList.get(position % calendarList.size());
                    CalendarDate date = calendar.getSeedDate();
                    seedDate = date;
                    showYearView.setText(date.getYear() + "年");
                    showMonthView.setText(date.getMonth() + "");
                }
                // Marks are reapplied on every page change so that a newly shown month displays
                // the signed days.
                calendarAdapter.setMarkData(signedDays);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
