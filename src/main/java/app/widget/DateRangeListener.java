package app.widget;

/**
 * Told by the date switcher when the shown period changes.
 */
public interface DateRangeListener {

    void setTimeRange(long start, long end, long balanceTime);
}
