package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import d2.h_2;
import v1.Axis;
import v1.f_2;
import w1.i_2;

/**
 * Stand-in for a chart library's view base for charts with axes: a left and a right y axis and an
 * x axis around a content area, with grid lines, axis lines and labels. Only the left y axis
 * is drawn.
 */
public abstract class AxisChartView<D extends ChartData> extends ChartView<D> {

    protected final v1.i_2 axisLeft = new v1.i_2();
    protected final v1.i_2 axisRight = new v1.i_2();
    protected final v1.h_2 xAxis = new v1.h_2();
    protected boolean drawGridBackground;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom;
    /** The content area and the value ranges drawn in it, set by layoutContent. */
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public AxisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public v1.i_2 getAxisLeft() {
        return axisLeft;
    }

    public v1.i_2 getAxisRight() {
        return axisRight;
    }

    public v1.h_2 getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    protected f_2[] legendEntries(D data) {
        f_2[] entries = new f_2[data.i.size()];
        for (int n = 0; n < entries.length; n++) {
            w1.h_2 set = data.i.get(n);
            entries[n] = new f_2(set.label, set.color(0));
        }
        return entries;
    }

    /** The x range of the data, as {min, max}. */
    protected abstract float[] xRange();

    protected float px(float x) {
        return xMax == xMin ? content.centerX() : content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return yMax == yMin ? content.bottom : content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Sets the value ranges and the content area from the data and the axes. */
    protected void layoutContent() {
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (w1.h_2 set : data.i) {
            for (i_2 entry : set.o) {
                low = Math.min(low, entry.y);
                high = Math.max(high, entry.y);
            }
        }
        low = Math.min(low, 0f);
        high = Math.max(high, 0f);
        float range = high - low;
        yMin = axisLeft.x ? axisLeft.A : low - range * axisLeft.F / 100f;
        yMax = axisLeft.y ? axisLeft.z : high + range * axisLeft.E / 100f;
        float[] x = xRange();
        xMin = x[0];
        xMax = x[1];

        paint.setTextSize(axisLeft.textSize);
        paint.setTypeface(axisLeft.d);
        float labelWidth = 0f;
        if (axisLeft.a && axisLeft.s && axisLeft.G == 1) {
            for (float value : yLabels()) {
                labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.label(value)));
            }
            labelWidth += axisLeft.c;
        }
        paint.setTextSize(xAxis.textSize);
        float labelHeight = xAxis.a && xAxis.s ? xAxis.textSize * 1.5f + xAxis.c : 0f;
        if (xAxis.D != 0f) {
            labelHeight += xAxis.textSize * 3f * (float) Math.abs(Math.sin(Math.toRadians(xAxis.D)));
        }
        float top = getPaddingTop() + h_2.c(8f) + (legend.i == 1 ? legendSpace() : 0f);
        float bottom = getHeight() - getPaddingBottom() - (legend.i == 1 ? 0f : legendSpace());
        content.set(getPaddingLeft() + labelWidth + h_2.c(4f), top,
                getWidth() - getPaddingRight() - h_2.c(8f),
                bottom - (xAxis.F == 1 ? 0f : labelHeight));
        if (xAxis.F == 1) {
            content.top += labelHeight;
        }
    }

    /** The y values at which the left axis has labels and grid lines. */
    protected float[] yLabels() {
        int count = axisLeft.labelCount;
        float[] values = new float[count];
        for (int n = 0; n < count; n++) {
            values[n] = count == 1 ? yMin : yMin + (yMax - yMin) * n / (count - 1);
        }
        return values;
    }

    /** The x values at which the x axis has labels and grid lines. */
    protected float[] xLabels() {
        int count = xAxis.labelCount;
        if (xAxis.forceLabels) {
            float[] values = new float[count];
            for (int n = 0; n < count; n++) {
                values[n] = count == 1 ? xMin : xMin + (xMax - xMin) * n / (count - 1);
            }
            return values;
        }
        int first = (int) Math.ceil(xMin);
        int last = (int) Math.floor(xMax);
        int step = Math.max(1, (int) Math.ceil((last - first + 1) / (float) count));
        float[] values = new float[Math.max(0, (last - first) / step + 1)];
        for (int n = 0; n < values.length; n++) {
            values[n] = first + n * step;
        }
        return values;
    }

    @Override
    protected void drawData(Canvas canvas) {
        layoutContent();
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.a && axisLeft.q) {
            paint.setColor(axisLeft.h);
            paint.setStrokeWidth(axisLeft.i);
            for (float value : yLabels()) {
                canvas.drawLine(content.left, py(value), content.right, py(value), paint);
            }
        }
        if (xAxis.a && xAxis.q) {
            paint.setColor(xAxis.h);
            paint.setStrokeWidth(xAxis.i);
            for (float value : xLabels()) {
                canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
            }
        }
        drawSeries(canvas);
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.a && axisLeft.r) {
            paint.setColor(axisLeft.j);
            paint.setStrokeWidth(axisLeft.k);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (xAxis.a && xAxis.r) {
            paint.setColor(xAxis.j);
            paint.setStrokeWidth(xAxis.k);
            float y = xAxis.F == 1 ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (axisLeft.a && axisLeft.s) {
            paint.setColor(axisLeft.f);
            paint.setTextSize(axisLeft.textSize);
            paint.setTypeface(axisLeft.d);
            paint.setTextAlign(axisLeft.G == 1 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axisLeft.G == 1 ? content.left - axisLeft.c : content.left + axisLeft.c;
            for (float value : yLabels()) {
                canvas.drawText(axisLeft.label(value), x, py(value) - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
        if (xAxis.a && xAxis.s) {
            paint.setColor(xAxis.f);
            paint.setTextSize(xAxis.textSize);
            paint.setTypeface(xAxis.d);
            float y = xAxis.F == 1 ? content.top - xAxis.c : content.bottom + xAxis.c + xAxis.textSize;
            for (float value : xLabels()) {
                String label = xAxis.label(value);
                float x = px(value);
                if (xAxis.D != 0f) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.save();
                    canvas.rotate(xAxis.D, x, y);
                    canvas.drawText(label, x, y, paint);
                    canvas.restore();
                    continue;
                }
                paint.setTextAlign(Paint.Align.CENTER);
                float half = paint.measureText(label) / 2f;
                if (xAxis.E) {
                    x = Math.max(content.left + half, Math.min(x, content.right - half));
                }
                x = Math.max(half, Math.min(x, getWidth() - half));
                canvas.drawText(label, x, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws the data sets in the content area. */
    protected abstract void drawSeries(Canvas canvas);
}
