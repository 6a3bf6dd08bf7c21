/*
 * Draws each set as a path, straight or a horizontal-tangent cubic, then fill, stroke, circles and
 * values; the fill always runs down to the bottom of the content area, and the fill formatter is
 * never read.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;


/**
 * Stand-in for a chart library's line chart view: each data set as a line through its points,
 * straight or smooth, optionally filled below and with circles at the points.
 */
public class LineChartView extends AxisChartView<LineData> {

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        return new float[] {min, max};
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (DataSet base : data.dataSets) {
            LineDataSet set = (LineDataSet) base;
            if (set.entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            Entry previous = null;
            for (Entry entry : set.entries) {
                float x = px(entry.x);
                float y = py(entry.y);
                if (previous == null) {
                    line.moveTo(x, y);
                } else if (set.mode == LineDataSet.MODE_HORIZONTAL_BEZIER) {
                    float control = (x - px(previous.x)) * Math.max(set.cubicIntensity, 0.05f) * 2.5f;
                    line.cubicTo(px(previous.x) + control, py(previous.y), x - control, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                previous = entry;
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(px(previous.x), content.bottom);
                fill.lineTo(px(set.entries.get(0).x), content.bottom);
                fill.close();
                if (set.fillDrawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    set.fillDrawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.fillColor);
                    paint.setAlpha(set.fillAlpha);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth);
            paint.setColor(set.color(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int n = 0; n < set.entries.size(); n++) {
                Entry entry = set.entries.get(n);
                float x = px(entry.x);
                float y = py(entry.y);
                if (entry == highlight) {
                    highlightSet = set;
                    highlightX = x;
                    highlightY = y;
                    paint.setStrokeWidth(set.highlightLineWidth);
                    paint.setColor(set.highlightColor);
                    if (set.drawVerticalHighlight) {
                        canvas.drawLine(x, content.top, x, content.bottom, paint);
                    }
                    if (set.drawHorizontalHighlight) {
                        canvas.drawLine(content.left, y, content.right, y, paint);
                    }
                }
                if (set.drawCircles) {
                    paint.setColor(set.circleColors == null || set.circleColors.isEmpty() ? set.color(0) : set.circleColors.get(n % set.circleColors.size()));
                    canvas.drawCircle(x, y, set.circleRadius, paint);
                    if (set.drawCircleHole && set.circleHoleRadius < set.circleRadius) {
                        paint.setColor(set.circleHoleColor);
                        canvas.drawCircle(x, y, set.circleHoleRadius, paint);
                    }
                }
                drawValue(canvas, set, entry.y, x, y - set.circleRadius - 2f);
            }
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        layoutContent();
        Entry nearest = null;
        float distance = Float.MAX_VALUE;
        for (DataSet set : data.dataSets) {
            for (Entry entry : set.entries) {
                // Only horizontal distance counts, so a touch anywhere in the content area picks
                // the entry nearest in x across all sets, and highlightSet follows each closer
                // candidate.
                float d = Math.abs(px(entry.x) - x);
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
