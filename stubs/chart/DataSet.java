package chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a chart library's data set base: the entries of one series and how they are shown.
 */
public class DataSet {

    /** Colours, used in turn for the entries (pie, bar) or for the line. */
    public List<Integer> colors = new ArrayList<>();
    /** Value text colours; the first one is used. */
    public List<Integer> valueColors = new ArrayList<>();
    /** Whether an entry of this set can be highlighted. */
    public boolean highlightEnabled = true;
    /** Formats drawn values; null draws the plain number. */
    public ValueFormatter valueFormatter;
    /** Whether values are drawn. */
    public boolean drawValues = true;
    public final List<Entry> entries;
    public int highlightColor = 0xFF000000;
    public final String label;

    public DataSet(List<? extends Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
        colors.add(0xFF8CEAFF);
        valueColors.add(0xFF000000);
    }

    /** Uses one colour for all entries. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int color(int index) {
        return colors.get(index % colors.size());
    }
}
