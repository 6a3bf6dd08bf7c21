/*
 * Checks how AmountFormatter writes BigDecimal amounts as text under the static AppSettings and
 * CurrencyTable values that setUp fixes before each test: the sign, where the symbol goes, digit
 * grouping and rounding.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Locale;

public class AmountFormatterTest {

    @Before
    public void setUp() {
        // English gives comma grouping and a dot decimal mark, so the expected strings hold
        // whatever the machine's locale is.
        AppSettings.locale = Locale.ENGLISH;
        AppSettings.currencyPosition = "start";
        AppSettings.decimalPlaces = "2";
        CurrencyTable.selected = "$";
    }

    @Test
    public void signPositionAndMinus() {
        assertEquals("$1,234.50", AmountFormatter.format(new BigDecimal("1234.5"), false));
        // The boolean puts a minus before a positive amount. Zero stays unsigned even with it set,
        // and a negative amount gets its minus with it false.
        assertEquals("-$1,234.50", AmountFormatter.format(new BigDecimal("1234.5"), true));
        assertEquals("-$3.00", AmountFormatter.format(new BigDecimal("-3"), false));
        assertEquals("$0.00", AmountFormatter.format(BigDecimal.ZERO, true));
        // With "end" the symbol follows the number after a space, while the minus stays in front
        // of the number.
        AppSettings.currencyPosition = "end";
        assertEquals("1,234.50 $", AmountFormatter.format(new BigDecimal("1234.5"), false));
        assertEquals("-1,234.50 $", AmountFormatter.format(new BigDecimal("1234.5"), true));
    }

    @Test
    public void decimalPlacesRoundHalfUp() {
        // Rounding is half up: 12.5 to 0 places gives 13 and 12.25 to 1 place gives 12.3, where
        // half-even would give 12 and 12.2.
        AppSettings.decimalPlaces = "0";
        assertEquals("$13", AmountFormatter.format(new BigDecimal("12.5"), false));
        AppSettings.decimalPlaces = "1";
        assertEquals("$12.3", AmountFormatter.format(new BigDecimal("12.25"), false));
        AppSettings.decimalPlaces = "2";
        // The one-argument form writes no symbol. formatPercent gives 12.46 with one decimal place
        // even though decimalPlaces is "2".
        assertEquals("12.35", AmountFormatter.format(new BigDecimal("12.345")));
        assertEquals("12.5%", AmountFormatter.formatPercent(12.46));
    }
}
