/*
 * Checks the calendar helpers and decimal conversions of DateUtils with the default locale set to
 * US, and restores the old locale after each test. It covers the period ranges for the unit
 * letters d, w, m, q, h and y, start of week, start and end of month, the same-day test, month
 * distance counted from January 1970, and the parse/format pair for BigDecimal.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class DateUtilsTest {
    /**
     * The JVM's default locale from before the test; tearDown puts it back so later tests keep it.
     */
    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US); // weeks start on Sunday
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    /**
     * Builds a time in the default time zone from a 0-based Calendar month. clear() zeroes the
     * seconds and milliseconds that getInstance would otherwise carry over from the current
     * moment.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * end is exclusive, the first millisecond of the next period. The range's second value is the
     * last millisecond inside the period, hence end - 1.
     */
    private static void assertRange(long start, long end, Pair<Long, Long> range) {
        assertEquals(start, (long) range.first);
        assertEquals(end - 1, (long) range.second);
    }

    @Test
    public void periodRangesAcrossYearAndMonthBoundaries() {
        long newYear = at(2025, Calendar.JANUARY, 1, 15, 30); // a Wednesday
        assertRange(at(2025, Calendar.JANUARY, 1, 0, 0), at(2025, Calendar.JANUARY, 2, 0, 0), DateUtils.periodRange(newYear, "d"));
        // With Sunday as the first day, the week of 1 January 2025 starts Sunday 29 December 2024
        // and ends just before Sunday 5 January, so it spans both years.
        assertRange(at(2024, Calendar.DECEMBER, 29, 0, 0), at(2025, Calendar.JANUARY, 5, 0, 0), DateUtils.periodRange(newYear, "w"));
        assertRange(at(2025, Calendar.JANUARY, 1, 0, 0), at(2025, Calendar.FEBRUARY, 1, 0, 0), DateUtils.periodRange(newYear, "m"));
        long leapDay = at(2024, Calendar.FEBRUARY, 29, 23, 59);
        // In a leap year February runs through the 29th, and 23:59 on that day still falls in
        // February.
        assertRange(at(2024, Calendar.FEBRUARY, 1, 0, 0), at(2024, Calendar.MARCH, 1, 0, 0), DateUtils.periodRange(leapDay, "m"));
        long november = at(2025, Calendar.NOVEMBER, 15, 8, 0);
        // Mid-November lies in the quarter October to December and the half-year July to December,
        // and both end where 2026 begins.
        assertRange(at(2025, Calendar.OCTOBER, 1, 0, 0), at(2026, Calendar.JANUARY, 1, 0, 0), DateUtils.periodRange(november, "q"));
        assertRange(at(2025, Calendar.JULY, 1, 0, 0), at(2026, Calendar.JANUARY, 1, 0, 0), DateUtils.periodRange(november, "h"));
        assertRange(at(2025, Calendar.JANUARY, 1, 0, 0), at(2026, Calendar.JANUARY, 1, 0, 0), DateUtils.periodRange(november, "y"));
        // the month of a budget: its first and last millisecond
        assertEquals(at(2025, Calendar.DECEMBER, 1, 0, 0), DateUtils.startOfMonth(at(2025, Calendar.DECEMBER, 31, 23, 0)));
        assertEquals(at(2026, Calendar.JANUARY, 1, 0, 0) - 1, DateUtils.endOfMonth(at(2025, Calendar.DECEMBER, 31, 23, 0)));
    }

    @Test
    public void dayWeekAndMonthSteps() {
        // Saturday 4 January 2025 goes back to Sunday 29 December 2024, across the year boundary.
        assertEquals(at(2024, Calendar.DECEMBER, 29, 0, 0), DateUtils.startOfWeek(at(2025, Calendar.JANUARY, 4, 12, 0)));
        assertEquals(true, DateUtils.isSameDay(at(2025, Calendar.MARCH, 3, 0, 0), at(2025, Calendar.MARCH, 3, 23, 59)));
        assertEquals(false, DateUtils.isSameDay(at(2025, Calendar.MARCH, 3, 23, 59), at(2025, Calendar.MARCH, 4, 0, 0)));
        // Months are counted as calendar months from January 1970, whatever the day: any day in
        // January 1970 gives 0, December 1969 gives -1, and February 1971 gives 12 + 1 = 13.
        assertEquals(0, DateUtils.monthDistance(at(1970, Calendar.JANUARY, 20, 0, 0)));
        assertEquals(-1, DateUtils.monthDistance(at(1969, Calendar.DECEMBER, 20, 0, 0)));
        assertEquals(13, DateUtils.monthDistance(at(1971, Calendar.FEBRUARY, 1, 0, 0)));
    }

    @Test
    public void decimalsKeepTheirDigits() {
        // Parsing keeps the scale, so "12.50" stays two places, which BigDecimal.equals checks.
        assertEquals(new BigDecimal("12.50"), DateUtils.parseDecimal("12.50"));
        assertEquals(new BigDecimal("-0.05"), DateUtils.parseDecimal("-0.05"));
        // Formatting writes plain digits with no exponent (1E+3 becomes 1000) and keeps trailing
        // zeros through a round trip.
        assertEquals("1000", DateUtils.formatDecimal(new BigDecimal("1E+3")));
        assertEquals("12.50", DateUtils.formatDecimal(DateUtils.parseDecimal("12.50")));
        // null goes through both directions as null, with no exception.
        assertNull(DateUtils.parseDecimal(null));
        assertNull(DateUtils.formatDecimal(null));
    }

    @Test(expected = NumberFormatException.class)
    public void malformedDecimalIsRefused() {
        // A comma as the decimal mark throws NumberFormatException instead of being read as a
        // number.
        DateUtils.parseDecimal("12,50");
    }
}
