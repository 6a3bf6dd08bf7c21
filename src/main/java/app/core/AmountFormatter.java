package app.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Amount texts: grouped digits with the decimal places of the settings, and the currency sign
 * before or after the amount as the settings say; percents.
 */
public final class AmountFormatter {
    public static final String TAG = "AmountFormatter";

    private AmountFormatter() {
    }

    /**
     * The amount without sign or currency, for example "1,234.50" with two decimal places.
     */
    public static String format(BigDecimal amount) {
        int places = Integer.parseInt(AppSettings.decimalPlaces);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(AppSettings.locale));
        decimalFormat.setMinimumFractionDigits(places);
        decimalFormat.setMaximumFractionDigits(places);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(amount);
    }

    /**
     * The amount with the currency sign, for example "$1,234.50" or "1,234.50 $". An expense is
     * shown with a minus; a negative amount is shown with a minus unless it is an expense.
     */
    public static String format(BigDecimal amount, boolean expense) {
        boolean minus = expense ? amount.signum() > 0 : amount.signum() < 0;
        String number = format(amount.abs());
        String text = "end".equals(AppSettings.currencyPosition)
                ? number + " " + CurrencyTable.selected
                : CurrencyTable.selected + number;
        return minus ? "-" + text : text;
    }

    /**
     * A share on the 0 to 100 scale with one decimal, for example "12.5%".
     */
    public static String formatPercent(double percent) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(AppSettings.locale));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(percent) + "%";
    }
}
