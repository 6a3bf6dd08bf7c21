package app.core;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import com.velrelix.app.mymoney.model.BackupData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and amount helpers: the period around a time for the units d, w, m, q, h and y (day, week,
 * month, quarter, half year, year), day, week and month starts, date texts, amounts as plain
 * decimal strings, and the backup file text (Gson JSON of BackupData, amounts as strings).
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(long millis, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }

    /**
     * First and last millisecond of the period of the given unit that holds millis.
     */
    public static Pair<Long, Long> periodRange(long millis, String unit) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startOfDay(millis));
        Calendar end = Calendar.getInstance();
        switch (unit) {
            case "d":
                end.setTimeInMillis(start.getTimeInMillis());
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "w":
                start.setTimeInMillis(startOfWeek(millis));
                end.setTimeInMillis(start.getTimeInMillis());
                end.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case "q":
            case "h":
            case "y":
                int months = unit.equals("q") ? 3 : unit.equals("h") ? 6 : 12;
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.MONTH, start.get(Calendar.MONTH) / months * months);
                end.setTimeInMillis(start.getTimeInMillis());
                end.add(Calendar.MONTH, months);
                break;
            default: // "m"
                start.set(Calendar.DAY_OF_MONTH, 1);
                end.setTimeInMillis(start.getTimeInMillis());
                end.add(Calendar.MONTH, 1);
                break;
        }
        return new Pair<>(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    /**
     * Start of the month that holds millis.
     */
    public static long startOfMonth(long millis) {
        return periodRange(millis, "m").first;
    }

    /**
     * Last millisecond of the month that holds millis.
     */
    public static long endOfMonth(long millis) {
        return periodRange(millis, "m").second;
    }

    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long endOfDay(long millis) {
        return periodRange(millis, "d").second;
    }

    /**
     * Start of the week that holds millis; the week begins on the locale's first day of week.
     */
    public static long startOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long first, long second) {
        return startOfDay(first) == startOfDay(second);
    }

    /**
     * Months from January 1970 to the month that holds millis.
     */
    public static int monthDistance(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return (calendar.get(Calendar.YEAR) - 1970) * 12 + calendar.get(Calendar.MONTH);
    }

    /**
     * The text of a period: the day, the week's first and last day, the month, the first and
     * last month of a quarter or half year, or the year.
     */
    public static String formatRange(long start, long end, String unit) {
        Locale locale = AppSettings.locale;
        switch (unit) {
            case "d":
                return format(start, "MMM dd, yyyy", locale);
            case "w":
                return format(start, "MMM dd", locale) + " - " + format(end, "MMM dd, yyyy", locale);
            case "q":
            case "h":
                return format(start, "MMM", locale) + " - " + format(end, "MMM, yyyy", locale);
            case "y":
                return format(start, "yyyy", locale);
            default: // "m"
                return format(start, "MMMM, yyyy", locale);
        }
    }

    public static BigDecimal parseDecimal(String text) {
        return text == null ? null : new BigDecimal(text);
    }

    public static String formatDecimal(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    public static String encodeBackup(BackupData data) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new BigDecimalTokenOne().getType(),
                        (JsonSerializer<BigDecimal>) (value, type, context) -> new JsonPrimitive(formatDecimal(value)))
                .create();
        return gson.toJson(data, new BackupDataTokenOne().getType());
    }

    /**
     * A text that is not a backup throws JsonParseException.
     */
    public static BackupData decodeBackup(String text) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new BigDecimalTokenTwo().getType(),
                        (JsonDeserializer<BigDecimal>) (json, type, context) -> {
                            try {
                                return parseDecimal(json.getAsString());
                            } catch (RuntimeException e) {
                                throw new JsonParseException(e);
                            }
                        })
                .create();
        BackupData data = gson.fromJson(text, new BackupDataTokenTwo().getType());
        if (data == null || data.getRecords() == null || data.getCategories() == null
                || data.getAccounts() == null || data.getBudgets() == null) {
            throw new JsonParseException("not a backup");
        }
        return data;
    }
}
