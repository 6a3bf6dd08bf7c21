package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import w1.i_2;
import w1.j_2;
import w1.k_2;

/**
 * Stand-in for a chart library's line chart view: each data set as a line through its points,
 * straight or smooth, optionally filled below and with circles at the points.
 */
public class LineChartView extends AxisChartView<j_2> {

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        return new float[] {min, max};
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (w1.h_2 base : data.i) {
            k_2 set = (k_2) base;
            if (set.o.isEmpty()) {
                continue;
            }
            Path line = new Path();
            i_2 previous = null;
            for (i_2 entry : set.o) {
                float x = px(entry.d);
                float y = py(entry.y);
                if (previous == null) {
                    line.moveTo(x, y);
                } else if (set.C == 4) {
                    float control = (x - px(previous.d)) * Math.max(set.H, 0.05f) * 2.5f;
                    line.cubicTo(px(previous.d) + control, py(previous.y), x - control, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                previous = entry;
            }
            if (set.B) {
                Path fill = new Path(line);
                fill.lineTo(px(previous.d), content.bottom);
                fill.lineTo(px(set.o.get(0).d), content.bottom);
                fill.close();
                if (set.y != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.y.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    set.y.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.x);
                    paint.setAlpha(set.z);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.A);
            paint.setColor(set.color(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int n = 0; n < set.o.size(); n++) {
                i_2 entry = set.o.get(n);
                float x = px(entry.d);
                float y = py(entry.y);
                if (entry == highlight) {
                    highlightSet = set;
                    highlightX = x;
                    highlightY = y;
                    paint.setStrokeWidth(set.w);
                    paint.setColor(set.t);
                    if (set.u) {
                        canvas.drawLine(x, content.top, x, content.bottom, paint);
                    }
                    if (set.v) {
                        canvas.drawLine(content.left, y, content.right, y, paint);
                    }
                }
                if (set.J) {
                    paint.setColor(set.D == null || set.D.isEmpty() ? set.color(0) : set.D.get(n % set.D.size()));
                    canvas.drawCircle(x, y, set.F, paint);
                    if (set.K && set.G < set.F) {
                        paint.setColor(set.E);
                        canvas.drawCircle(x, y, set.G, paint);
                    }
                }
                drawValue(canvas, set, entry.y, x, y - set.F - 2f);
            }
        }
    }

    @Override
    protected i_2 entryAt(float x, float y) {
        layoutContent();
        i_2 nearest = null;
        float distance = Float.MAX_VALUE;
        for (w1.h_2 set : data.i) {
            for (i_2 entry : set.o) {
                float d = Math.abs(px(entry.d) - x);
                if (d < distance) {
                    distance = d;
                    nearest = entry;
                    highlightSet = set;
                }
            }
        }
        return content.contains(x, y) ? nearest : null;
    }
}
