/*
 * Holds a list of configs, a BigDecimal total and a Record together. The fields are final, and the
 * list is stored as passed, not copied.
 */
package app.core;

import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class WidgetSummary {
    public final ArrayList configs;
    public final BigDecimal total;
    public final Record record;

    public WidgetSummary(ArrayList configs, BigDecimal total, Record record) {
        this.configs = configs;
        this.total = total;
        this.record = record;
    }
}
