package app.analysis;

import java.util.ArrayList;

/**
 * The days of a report that fall in one week: the WEEK_OF_MONTH of its first and last day, the
 * start of those days, and one AccountTotals per day.
 */
public class PeriodGroup {

    public int startWeek;
    public int endWeek;
    public long startTime;
    public long endTime;
    public ArrayList<AccountTotals> days;

    public PeriodGroup(int startWeek, int endWeek, long startTime, long endTime, ArrayList<AccountTotals> days) {
        this.startWeek = startWeek;
        this.endWeek = endWeek;
        this.startTime = startTime;
        this.endTime = endTime;
        this.days = days;
    }
}
