// Stand-in for com.prolificinteractive:material-calendarview 2.x (only 1.4.3 is served, with another
// API). A plain month view: a top bar (previous, title, next) over a 6 x 7 grid of day cells. It
// keeps the current month, the selection, the maximum date, the decorators and the listeners the
// app sets, and calls the listeners when a day is tapped or the month changes.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    private final LinearLayout topBar;
    private final TextView previousView;
    private final TextView titleView;
    private final TextView nextView;
    private final TextView[] dayViews = new TextView[42];
    private final CalendarDay[] dayDates = new CalendarDay[42];

    private CalendarDay currentMonth;
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private boolean pagingEnabled = true;
    private TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private OnRangeSelectedListener rangeListener;
    private State state = new State(new StateBuilder());

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topBar = new LinearLayout(context);
        topBar.setOrientation(HORIZONTAL);
        previousView = cell(context, "<");
        titleView = cell(context, "");
        nextView = cell(context, ">");
        topBar.addView(previousView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        topBar.addView(nextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagingEnabled && canGoBack()) {
                    goToPrevious();
                }
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagingEnabled && canGoForward()) {
                    goToNext();
                }
            }
        });
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView dayView = cell(context, "");
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(dayDates[index]);
                    }
                });
                dayViews[index] = dayView;
                line.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LocalDate today = LocalDate.now();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonthValue(), 1);
        render();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(4, 12, 4, 12);
        view.setText(text);
        return view;
    }

    private void onDayClicked(CalendarDay date) {
        if (date == null || selectionMode == SELECTION_MODE_NONE || isAfterMaximum(date)) {
            return;
        }
        if (selectionMode == SELECTION_MODE_RANGE && selectedDates.size() == 1
                && !selectedDates.get(0).equals(date)) {
            CalendarDay first = selectedDates.get(0);
            selectRange(first, date);
            if (rangeListener != null) {
                rangeListener.onRangeSelected(this, getSelectedDates());
            }
            return;
        }
        if (selectionMode == SELECTION_MODE_MULTIPLE && selectedDates.contains(date)) {
            selectedDates.remove(date);
            render();
            if (dateListener != null) {
                dateListener.onDateSelected(this, date, false);
            }
            return;
        }
        if (selectionMode != SELECTION_MODE_MULTIPLE) {
            selectedDates.clear();
        }
        selectedDates.add(date);
        render();
        if (dateListener != null) {
            dateListener.onDateSelected(this, date, true);
        }
    }

    private boolean isAfterMaximum(CalendarDay date) {
        CalendarDay max = state.maximumDate;
        return max != null && date.isAfter(max);
    }

    private void render() {
        titleView.setText(titleFormatter.format(currentMonth));
        LocalDate first = currentMonth.getDate().withDayOfMonth(1);
        // Sunday always starts the week here. The library starts it at the locale's first day of
        // week unless the state sets another, and shows a row of weekday labels that this grid
        // lacks.
        int offset = first.getDayOfWeek().getValue() % 7; // Sunday first
        int length = first.lengthOfMonth();
        for (int i = 0; i < dayViews.length; i++) {
            int dayOfMonth = i - offset + 1;
            TextView dayView = dayViews[i];
            if (dayOfMonth < 1 || dayOfMonth > length) {
                dayDates[i] = null;
                dayView.setText("");
                dayView.setBackground(null);
                dayView.setEnabled(false);
                continue;
            }
            CalendarDay date = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth);
            dayDates[i] = date;
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(date)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(dayOfMonth));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            dayView.setText(text);
            boolean selected = selectedDates.contains(date);
            if (selected) {
                // With no decorator drawable, a plain light-gray box marks the selection here,
                // where the library draws its own circular selector.
                dayView.setBackground(facade.selectionDrawable != null
                        ? facade.selectionDrawable : new ColorDrawable(Color.LTGRAY));
            } else {
                dayView.setBackground(facade.backgroundDrawable);
            }
            dayView.setSelected(selected);
            dayView.setEnabled(!isAfterMaximum(date));
        }
        previousView.setEnabled(canGoBack());
        nextView.setEnabled(canGoForward());
    }

    private void changeMonth(CalendarDay month) {
        CalendarDay newMonth = CalendarDay.from(month.getYear(), month.getMonth(), 1);
        boolean changed = !newMonth.equals(currentMonth);
        currentMonth = newMonth;
        render();
        if (changed && monthListener != null) {
            monthListener.onMonthChanged(this, currentMonth);
        }
    }

    public State state() {
        return state;
    }

    public void addDecorators(DayViewDecorator... newDecorators) {
        decorators.addAll(Arrays.asList(newDecorators));
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    /**
     * Always true here, even with paging off. The library's canGoBack is false when paging is
     * disabled, on the first page, or at the minimum date, which this stub cannot set.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * Turning paging off does not make this false here, though it does in the library.
     */
    public boolean canGoForward() {
        CalendarDay max = state.maximumDate;
        if (max == null) {
            return true;
        }
        return currentMonth.getYear() * 12 + currentMonth.getMonth() < max.getYear() * 12 + max.getMonth();
    }

    /**
     * Moves back without any check here; the library's goToPrevious does nothing unless canGoBack
     * is true.
     */
    public void goToPrevious() {
        changeMonth(CalendarDay.from(currentMonth.getDate().minusMonths(1)));
    }

    /**
     * Moves on even past the maximum month here; the library's goToNext does nothing unless
     * canGoForward is true.
     */
    public void goToNext() {
        changeMonth(CalendarDay.from(currentMonth.getDate().plusMonths(1)));
    }

    public void clearSelection() {
        selectedDates.clear();
        render();
    }

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public CalendarDay getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> list = new ArrayList<>(selectedDates);
        Collections.sort(list, (a, b) -> a.getDate().compareTo(b.getDate()));
        return list;
    }

    public void selectRange(CalendarDay first, CalendarDay last) {
        if (first == null || last == null) {
            return;
        }
        LocalDate from = first.getDate();
        LocalDate to = last.getDate();
        if (from.isAfter(to)) {
            LocalDate t = from;
            from = to;
            to = t;
        }
        selectedDates.clear();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            selectedDates.add(CalendarDay.from(d));
        }
        render();
    }

    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            changeMonth(day);
        }
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            if (selectionMode != SELECTION_MODE_MULTIPLE && selectionMode != SELECTION_MODE_RANGE) {
                selectedDates.clear();
            }
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            }
        } else {
            selectedDates.remove(day);
        }
        render();
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDates.clear();
        if (day != null) {
            selectedDates.add(day);
        }
        render();
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
            render();
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter == null ? new DateFormatTitleFormatter() : formatter;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public class State {
        private final CalendarDay maximumDate;
        /**
         * Kept but never read: the grid always shows a whole month, while the library shows a
         * single week in WEEKS mode.
         */
        private final CalendarMode calendarMode;

        private State(StateBuilder builder) {
            maximumDate = builder.maximumDate;
            calendarMode = builder.calendarMode;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.maximumDate = maximumDate;
            builder.calendarMode = calendarMode;
            return builder;
        }
    }

    public class StateBuilder {
        private CalendarDay maximumDate;
        private CalendarMode calendarMode = CalendarMode.MONTHS;

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximumDate = date;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            state = new State(this);
            render();
        }
    }
}
