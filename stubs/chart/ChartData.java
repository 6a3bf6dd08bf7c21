package chart;

import java.util.ArrayList;
import java.util.Arrays;

import w1.h_2;
import w1.i_2;

/**
 * Stand-in for a chart library's chart data: the data sets of one chart and their largest y.
 * A pie chart takes it with one data set.
 */
public class ChartData {

    public final ArrayList<h_2> i;
    /** The largest y of all entries, 0 without entries. */
    public float a;

    public ChartData(h_2... sets) {
        this.i = new ArrayList<>(Arrays.asList(sets));
        a();
    }

    /** Recomputes what depends on the entries. */
    public void a() {
        float max = -Float.MAX_VALUE;
        for (h_2 set : i) {
            for (i_2 entry : set.o) {
                max = Math.max(max, entry.y);
            }
        }
        a = max == -Float.MAX_VALUE ? 0f : max;
    }

    /** The data set with the most entries. */
    public h_2 f() {
        h_2 most = null;
        for (h_2 set : i) {
            if (most == null || set.o.size() > most.o.size()) {
                most = set;
            }
        }
        return most;
    }

    public int entryCount() {
        int count = 0;
        for (h_2 set : i) {
            count += set.o.size();
        }
        return count;
    }
}
