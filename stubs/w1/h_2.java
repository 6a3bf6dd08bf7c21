package w1;

import java.util.ArrayList;
import java.util.List;

import x1.ValueFormatter;

/**
 * Stand-in for a chart library's data set base: the entries of one series and how they are shown.
 */
public class h_2 {

    /** Colours, used in turn for the entries (pie, bar) or for the line. */
    public List<Integer> a = new ArrayList<>();
    /** Value text colours; the first one is used. */
    public List<Integer> b = new ArrayList<>();
    /** Whether an entry of this set can be highlighted. */
    public boolean e = true;
    /** Formats drawn values; null draws the plain number. */
    public ValueFormatter f;
    /** Whether values are drawn. */
    public boolean j = true;
    public final List<i_2> o;
    /** Highlight colour. */
    public int t = 0xFF000000;
    public final String label;

    public h_2(List<? extends i_2> entries, String label) {
        this.o = new ArrayList<>(entries);
        this.label = label;
        a.add(0xFF8CEAFF);
        b.add(0xFF000000);
    }

    /** Uses one colour for all entries. */
    public void j(int color) {
        a.clear();
        a.add(color);
    }

    public i_2 f(int index) {
        return o.get(index);
    }

    public int color(int index) {
        return a.get(index % a.size());
    }
}
