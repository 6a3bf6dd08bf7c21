package app.core;

import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds a list, its total and one record. The list is stored as passed in, not copied.
 */
public final class RecordSummary {
    public final ArrayList records;
    public final BigDecimal total;
    public final Record record;

    public RecordSummary(ArrayList records, BigDecimal total, Record record) {
        this.records = records;
        this.total = total;
        this.record = record;
    }
}
