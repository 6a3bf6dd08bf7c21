package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import d2.h_2;
import w1.a_2;
import w1.b_2;
import w1.i_2;

/**
 * Stand-in for a chart library's bar chart view: each entry as a bar of the data's bar width,
 * centred on its x, from zero to its y.
 */
public class BarChartView extends AxisChartView<a_2> {

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2 getBarData() {
        return data;
    }

    @Override
    protected float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (w1.h_2 set : data.i) {
            for (i_2 entry : set.o) {
                min = Math.min(min, entry.d);
                max = Math.max(max, entry.d);
            }
        }
        return new float[] {min - 0.5f, max + 0.5f};
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = data.j / 2f;
        float base = py(Math.max(yMin, Math.min(0f, yMax)));
        for (w1.h_2 item : data.i) {
            b_2 set = (b_2) item;
            for (int n = 0; n < set.o.size(); n++) {
                i_2 entry = set.o.get(n);
                float left = px(entry.d - half);
                float right = px(entry.d + half);
                float top = Math.max(content.top, py(entry.y));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.color(n));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (set.w > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(h_2.c(set.w));
                    paint.setColor(set.x);
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                }
                if (entry == highlight) {
                    highlightSet = set;
                    highlightX = (left + right) / 2f;
                    highlightY = top;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.t);
                    paint.setAlpha(set.y);
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                }
                drawValue(canvas, set, entry.y, (left + right) / 2f, top - 4f);
            }
        }
    }

    @Override
    protected i_2 entryAt(float x, float y) {
        layoutContent();
        if (!content.contains(x, y)) {
            return null;
        }
        float half = data.j / 2f;
        for (w1.h_2 set : data.i) {
            for (i_2 entry : set.o) {
                if (x >= px(entry.d - half) && x <= px(entry.d + half)) {
                    highlightSet = set;
                    return entry;
                }
            }
        }
        return null;
    }
}
