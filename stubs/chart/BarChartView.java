/*
 * Draws each entry as a bar barWidth wide, centred on its x, running from 0 (held inside the y
 * range) to its y and cut off at the content top. Each bar gets an optional border, the highlight
 * overlay and its value above; entryAt returns the first bar whose x span holds the tap.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;


/**
 * Stand-in for a chart library's bar chart view: each entry as a bar of the data's bar width,
 * centred on its x, from zero to its y.
 */
public class BarChartView extends AxisChartView<BarData> {

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    @Override
    protected float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet set : data.dataSets) {
            for (Entry entry : set.entries) {
                min = Math.min(min, entry.x);
                max = Math.max(max, entry.x);
            }
        }
        return new float[] {min - 0.5f, max + 0.5f};
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = data.barWidth / 2f;
        float base = py(Math.max(yMin, Math.min(0f, yMax)));
        for (DataSet item : data.dataSets) {
            BarDataSet set = (BarDataSet) item;
            for (int n = 0; n < set.entries.size(); n++) {
                Entry entry = set.entries.get(n);
                float left = px(entry.x - half);
                float right = px(entry.x + half);
                float top = Math.max(content.top, py(entry.y));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.color(n));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (set.barBorderWidth > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(ChartUtils.convertDpToPixel(set.barBorderWidth));
                    paint.setColor(set.barBorderColor);
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                }
                if (entry == highlight) {
                    highlightSet = set;
                    highlightX = (left + right) / 2f;
                    highlightY = top;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.highlightColor);
                    paint.setAlpha(set.highlightAlpha);
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                }
                drawValue(canvas, set, entry.y, (left + right) / 2f, top - 4f);
            }
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        layoutContent();
        if (!content.contains(x, y)) {
            return null;
        }
        float half = data.barWidth / 2f;
        for (DataSet set : data.dataSets) {
            for (Entry entry : set.entries) {
                if (x >= px(entry.x - half) && x <= px(entry.x + half)) {
                    highlightSet = set;
                    return entry;
                }
            }
        }
        return null;
    }
}
