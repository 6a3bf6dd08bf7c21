package app.chart;

import java.math.BigDecimal;

import app.core.AmountFormatter;
import chart.ValueFormatter;

/**
 * Chart values and axis labels as amounts, in the user's currency format.
 */
public final class AmountValueFormatter extends ValueFormatter {

    @Override
    public String format(float value) {
        return AmountFormatter.format(BigDecimal.valueOf(value), false);
    }
}
