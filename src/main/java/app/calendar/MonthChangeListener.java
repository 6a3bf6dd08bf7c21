package app.calendar;

/**
 * The month switcher's callback. The switcher reaches the copy-budget dialog through the router
 * that implements it.
 */
public interface MonthChangeListener {
}
