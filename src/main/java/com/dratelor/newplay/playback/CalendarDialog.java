/*
 * Shows a month calendar in a bottom dialog, lets the user page through months with two arrows and
 * pick a day, and reports back through two callbacks. onCreate reads the start date and the days
 * to mark from the arguments. initView builds the calendar from them and caps it at today. Each
 * arrow tap or calendar callback rewrites the shared currentYear, currentMonth and currentDay
 * strings and the year-month header. Arrow taps pass those strings to the ActionsListener; tapping
 * a day dismisses the dialog, and onDismiss hands the selected date to the OnDialogDismiss
 * listener.
 */
package com.dratelor.newplay.playback;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratelor.newplay.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

public class CalendarDialog extends BaseDialogFragment {
    private MaterialCalendarView remote_calendar;
    private ImageView iv_go_previous, iv_go_next;
    private TextView tv_current_year_and_month;
    /**
     * Days that get a dot under them; onCreate replaces this set with the one from the arguments,
     * and onSelectedDatesChanged replaces it again.
     */
    private HashSet<CalendarDay> dates = new HashSet<>();
    private boolean isUpdateDate = false;

    /**
     * Year, month and day are held as decimal strings, with the month counted 1 to 12, as the
     * comparison with Calendar.MONTH + 1 shows; they are parsed with Integer.parseInt wherever
     * they are used, so they must hold digits.
     */
    private String currentYear;
    private String currentMonth;
    private String currentDay;
    /**
     * Notified after each arrow tap with the year and month shown and the day last picked; when
     * null, no one is told.
     */
    private JVOctLinePlayer.ActionsListener actionsListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentYear = arguments.getString("year");
            currentMonth = arguments.getString("month");
            currentDay = arguments.getString("day");
            // Arguments must carry a selectedDates set, because EventDecorator copies it in
            // initView and needs a non-null collection.
            dates = (HashSet<CalendarDay>) arguments.getSerializable("selectedDates");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_calendar, null);
    }

    @Override
    protected void initView(View view) {
        remote_calendar = (MaterialCalendarView) view.findViewById(R.id.remote_calendar);
        // The library's own header is hidden; tv_current_year_and_month and the two arrows take
        // its place.
        remote_calendar.setTopbarVisible(false);

        // Only a full year, month and day moves the calendar; with any piece missing, it opens at
        // its default page.
        if (!TextUtils.isEmpty(currentYear) && !TextUtils.isEmpty(currentMonth) && !TextUtils.isEmpty(currentDay)) {
            remote_calendar.setCurrentDate(CalendarDay.from(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay)));
            remote_calendar.setSelectedDate(CalendarDay.from(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay)));
        }

        remote_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Months below 10 get a leading zero, so month 3 shows as "-03" after the year and
                // month 11 shows as "-11".
                if (date.getMonth() < 10) {
                    tv_current_year_and_month.setText(date.getYear() + "-" + "0" + date.getMonth());
                } else {
                    tv_current_year_and_month.setText(date.getYear() + "-" + date.getMonth());
                }

                // Paging with a swipe updates the year and month but leaves currentDay as last
                // picked.
                currentYear = String.valueOf(date.getYear());
                currentMonth = String.valueOf(date.getMonth());

            }
        });

        remote_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                if (date.getMonth() < 10) {
                    tv_current_year_and_month.setText(date.getYear() + "-" + "0" + date.getMonth());
                } else {
                    tv_current_year_and_month.setText(date.getYear() + "-" + date.getMonth());
                }

                currentYear = String.valueOf(date.getYear());
                currentMonth = String.valueOf(date.getMonth());
                currentDay = String.valueOf(date.getDay());

                // A tap closes the dialog at once; onDismiss then reports the date just selected.
                dismiss();
            }
        });

        iv_go_previous = (ImageView) view.findViewById(R.id.iv_go_previous);
        iv_go_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At the first allowed month the calendar stays put, but the arrow icon check and
                // the listener call below still run.
                if (remote_calendar.canGoBack()) {
                    remote_calendar.goToPrevious();
                    CalendarDay currentDate = remote_calendar.getCurrentDate();

                    currentYear = String.valueOf(currentDate.getYear());
                    currentMonth = String.valueOf(currentDate.getMonth());

                    if (currentDate.getMonth() < 10) {
                        tv_current_year_and_month.setText(currentDate.getYear() + "-" + "0" + currentDate.getMonth());
                    } else {
                        tv_current_year_and_month.setText(currentDate.getYear() + "-" + currentDate.getMonth());
                    }
                }

                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 matches the 1-to-12 month strings.
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

                // The next arrow looks empty when the shown month equals this month of this year.
                if (String.valueOf(nowYear).equals(currentYear) && Integer.parseInt(currentMonth) == nowMonth) {
                    iv_go_next.setImageResource(R.drawable.btn_after_day_empty);
                } else {
                    iv_go_next.setImageResource(R.drawable.btn_after_day);
                }

                // currentDay must hold digits here as well, since it is parsed on every tap.
                if (actionsListener != null) {
                    actionsListener.onDateChange(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay));
                }
            }
        });

        // The previous-arrow listener above reads iv_go_next, which is assigned here before any
        // tap can reach it.
        iv_go_next = (ImageView) view.findViewById(R.id.iv_go_next);
        iv_go_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The maximum date set in initView is today, which limits how far forward the
                // calendar can page.
                if (remote_calendar.canGoForward()) {
                    isUpdateDate = true;
                    remote_calendar.goToNext();
                    CalendarDay currentDate = remote_calendar.getCurrentDate();

                    currentYear = String.valueOf(currentDate.getYear());
                    currentMonth = String.valueOf(currentDate.getMonth());

                    if (currentDate.getMonth() < 10) {
                        tv_current_year_and_month.setText(currentDate.getYear() + "-" + "0" + currentDate.getMonth());
                    } else {
                        tv_current_year_and_month.setText(currentDate.getYear() + "-" + currentDate.getMonth());
                    }
                }

                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

                // When the month shown is this month of this year, the next arrow switches to its
                // empty image, matching the limit set at today.
                if (String.valueOf(nowYear).equals(currentYear) && Integer.parseInt(currentMonth) == nowMonth) {
                    iv_go_next.setImageResource(R.drawable.btn_after_day_empty);
                } else {
                    iv_go_next.setImageResource(R.drawable.btn_after_day);
                }

                // Reports the month now shown with the day last picked, not a day of the new
                // month: with day 31 and a 30-day month, the listener still gets 31.
                if (actionsListener != null) {
                    actionsListener.onDateChange(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay));
                }

            }
        });

        // The header gets its first text from the starting currentYear and currentMonth, which
        // must be set by this point, because currentMonth is parsed without a check.
        tv_current_year_and_month = (TextView) view.findViewById(R.id.tv_current_year_and_month);
        if (Integer.parseInt(currentMonth) < 10) {
            tv_current_year_and_month.setText(currentYear + "-" + "0" + currentMonth);
        } else {
            tv_current_year_and_month.setText(currentYear + "-" + currentMonth);
        }


        // MySelectorDecorator styles the selection on every day; EventDecorator dots only the days
        // in dates, in the main1 color.
        remote_calendar.addDecorators(new MySelectorDecorator(getActivity()), new EventDecorator(getResources().getColor(R.color.main1), dates));
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        CalendarDay calendarDay = CalendarDay.from(nowYear, nowMonth, nowDay);//今天为最大可选日期
        // Capping the maximum at today keeps future days out of reach; changes made through
        // state().edit() take effect only at commit().
        remote_calendar.state().edit().setMaximumDate(calendarDay).setCalendarDisplayMode(CalendarMode.MONTHS).commit();

        if (String.valueOf(nowYear).equals(currentYear) && Integer.parseInt(currentMonth) == nowMonth) {
            iv_go_next.setImageResource(R.drawable.btn_after_day_empty);
        } else {
            iv_go_next.setImageResource(R.drawable.btn_after_day);
        }
    }

    /**
     * Only valid after initView, because remote_calendar is used without a null check. The
     * decorators added earlier are replaced.
     */
    public void onSelectedDatesChanged(HashSet<CalendarDay> dates) {
        this.dates = dates;
        remote_calendar.removeDecorators();
        remote_calendar.addDecorators(new MySelectorDecorator(getActivity()), new EventDecorator(getResources().getColor(R.color.main1), dates));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int setDialogHeight(DisplayMetrics displayMetrics) {
        // Sixty percent of the display height, while the width and bottom gravity come from
        // BaseDialogFragment; a 2000-pixel-tall display gives a 1200-pixel dialog.
        return (int) (displayMetrics.heightPixels * 0.6);
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDialogDismiss is called without a null check, so it must be set before the dialog can
        // close; it receives the calendar's selected date.
        onDialogDismiss.onDialogDismiss(remote_calendar.getSelectedDate());
    }

    public void setCurrentDate(int year, int month, int day) {
        // Before initView runs, the calendar is null and this call does nothing; currentYear,
        // currentMonth and currentDay are not changed in either case.
        if (remote_calendar != null)
            remote_calendar.setSelectedDate(CalendarDay.from(year, month, day));
    }

    public void setActionListener(JVOctLinePlayer.ActionsListener listener) {
        this.actionsListener = listener;
    }

    /**
     * Decorate the given days by adding a dot below
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copying into its own set keeps later changes to the caller's collection from
            // altering which days get dots.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new NewDotSpan(7, color));
        }
    }

    /**
     * Applies the calendar_date_selector drawable as the selection background of every day, since
     * shouldDecorate accepts all days.
     */
    public class MySelectorDecorator implements DayViewDecorator {
        private final Drawable drawable;

        public MySelectorDecorator(Activity context) {
            drawable = context.getResources().getDrawable(R.drawable.calendar_date_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay date) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(drawable);
        }
    }

    /**
     * Replaces DotSpan's drawing to put the dot lower, 25 pixels plus one radius below the bottom
     * of the day's line.
     */
    class NewDotSpan extends DotSpan {
        private final float radius;
        private final int color;

        /**
         * Create a span to draw a dot with a custom radius and color
         *
         * @param radius radius for the dot
         * @param color  color for the dot, 0 to use the default color
         */
        public NewDotSpan(float radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                                   CharSequence charSequence, int start, int end, int lineNum) {

            // The paint is passed in and reused by the caller, so its color is saved here and
            // restored after the circle.
            int oldColor = p.getColor();
            // A color of 0 leaves the paint's current color for the dot.
            if (color != 0) {
                p.setColor(color);
            }
            // The centre x is the integer midpoint of left and right, and the centre y is bottom +
            // radius + 25, so with radius 7 the dot's centre sits 32 pixels below bottom.
            c.drawCircle((left + right) / 2, bottom + radius + 25, radius, p);
            p.setColor(oldColor);
        }

    }
}
