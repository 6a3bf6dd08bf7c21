package chart;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for a chart library's chart data: the data sets of one chart and their largest y.
 * A pie chart takes it with one data set.
 */
public class ChartData {

    public final ArrayList<DataSet> dataSets;
    /** The largest y of all entries, 0 without entries. */
    public float yMax;

    public ChartData(DataSet... sets) {
        this.dataSets = new ArrayList<>(Arrays.asList(sets));
        notifyDataChanged();
    }

    /** Recomputes what depends on the entries. */
    public void notifyDataChanged() {
        float max = -Float.MAX_VALUE;
        for (DataSet set : dataSets) {
            for (Entry entry : set.entries) {
                max = Math.max(max, entry.y);
            }
        }
        yMax = max == -Float.MAX_VALUE ? 0f : max;
    }

    /** The data set with the most entries. */
    public DataSet getMaxEntryCountSet() {
        DataSet most = null;
        for (DataSet set : dataSets) {
            if (most == null || set.entries.size() > most.entries.size()) {
                most = set;
            }
        }
        return most;
    }

    public int entryCount() {
        int count = 0;
        for (DataSet set : dataSets) {
            count += set.entries.size();
        }
        return count;
    }
}
