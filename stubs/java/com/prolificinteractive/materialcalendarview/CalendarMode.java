// Stand-in for com.prolificinteractive:material-calendarview 2.x: the display mode.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
