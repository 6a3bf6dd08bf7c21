/*
 * Lays out and draws a chart with axes around a content rectangle. layoutContent, called by
 * drawData before any drawing, takes the y range from all entries, widened to include 0 and padded
 * by the left axis's spaceTop and spaceBottom percentages unless a fixed minimum or maximum is
 * set. It takes the x range from the subclass's xRange and shrinks the view by padding, y label
 * width, x label height and legend space; px and py then map values into that rectangle. drawData
 * draws grid lines first, then the subclass's drawSeries, then axis lines and labels over them.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;


/**
 * Stand-in for a chart library's view base for charts with axes: a left and a right y axis and an
 * x axis around a content area, with grid lines, axis lines and labels. Only the left y axis
 * is drawn.
 */
public abstract class AxisChartView<D extends ChartData> extends ChartView<D> {

    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final XAxis xAxis = new XAxis();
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

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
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
    protected LegendEntry[] legendEntries(D data) {
        LegendEntry[] entries = new LegendEntry[data.dataSets.size()];
        for (int n = 0; n < entries.length; n++) {
            DataSet set = data.dataSets.get(n);
            entries[n] = new LegendEntry(set.label, set.color(0));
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
        for (DataSet set : data.dataSets) {
            for (Entry entry : set.entries) {
                low = Math.min(low, entry.y);
                high = Math.max(high, entry.y);
            }
        }
        low = Math.min(low, 0f);
        high = Math.max(high, 0f);
        float range = high - low;
        yMin = axisLeft.customAxisMin ? axisLeft.axisMinimum : low - range * axisLeft.spaceBottom / 100f;
        yMax = axisLeft.customAxisMax ? axisLeft.axisMaximum : high + range * axisLeft.spaceTop / 100f;
        float[] x = xRange();
        xMin = x[0];
        xMax = x[1];

        paint.setTextSize(axisLeft.textSize);
        paint.setTypeface(axisLeft.typeface);
        float labelWidth = 0f;
        if (axisLeft.enabled && axisLeft.drawLabels && axisLeft.labelPosition == YAxis.OUTSIDE_CHART) {
            for (float value : yLabels()) {
                labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.label(value)));
            }
            labelWidth += axisLeft.yOffset;
        }
        paint.setTextSize(xAxis.textSize);
        float labelHeight = xAxis.enabled && xAxis.drawLabels ? xAxis.textSize * 1.5f + xAxis.yOffset : 0f;
        if (xAxis.labelRotationAngle != 0f) {
            labelHeight += xAxis.textSize * 3f * (float) Math.abs(Math.sin(Math.toRadians(xAxis.labelRotationAngle)));
        }
        float top = getPaddingTop() + ChartUtils.convertDpToPixel(8f) + (legend.verticalAlignment == Legend.TOP ? legendSpace() : 0f);
        float bottom = getHeight() - getPaddingBottom() - (legend.verticalAlignment == Legend.TOP ? 0f : legendSpace());
        content.set(getPaddingLeft() + labelWidth + ChartUtils.convertDpToPixel(4f), top,
                getWidth() - getPaddingRight() - ChartUtils.convertDpToPixel(8f),
                bottom - (xAxis.position == XAxis.POSITION_TOP ? 0f : labelHeight));
        if (xAxis.position == XAxis.POSITION_TOP) {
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
        if (axisLeft.enabled && axisLeft.drawGridLines) {
            paint.setColor(axisLeft.gridColor);
            paint.setStrokeWidth(axisLeft.gridLineWidth);
            for (float value : yLabels()) {
                canvas.drawLine(content.left, py(value), content.right, py(value), paint);
            }
        }
        if (xAxis.enabled && xAxis.drawGridLines) {
            paint.setColor(xAxis.gridColor);
            paint.setStrokeWidth(xAxis.gridLineWidth);
            for (float value : xLabels()) {
                canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
            }
        }
        drawSeries(canvas);
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.enabled && axisLeft.drawAxisLine) {
            paint.setColor(axisLeft.axisLineColor);
            paint.setStrokeWidth(axisLeft.axisLineWidth);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (xAxis.enabled && xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            paint.setStrokeWidth(xAxis.axisLineWidth);
            float y = xAxis.position == XAxis.POSITION_TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (axisLeft.enabled && axisLeft.drawLabels) {
            paint.setColor(axisLeft.textColor);
            paint.setTextSize(axisLeft.textSize);
            paint.setTypeface(axisLeft.typeface);
            paint.setTextAlign(axisLeft.labelPosition == YAxis.OUTSIDE_CHART ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axisLeft.labelPosition == YAxis.OUTSIDE_CHART ? content.left - axisLeft.yOffset : content.left + axisLeft.yOffset;
            for (float value : yLabels()) {
                canvas.drawText(axisLeft.label(value), x, py(value) - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
        if (xAxis.enabled && xAxis.drawLabels) {
            paint.setColor(xAxis.textColor);
            paint.setTextSize(xAxis.textSize);
            paint.setTypeface(xAxis.typeface);
            float y = xAxis.position == XAxis.POSITION_TOP ? content.top - xAxis.yOffset : content.bottom + xAxis.yOffset + xAxis.textSize;
            for (float value : xLabels()) {
                String label = xAxis.label(value);
                float x = px(value);
                if (xAxis.labelRotationAngle != 0f) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.save();
                    canvas.rotate(xAxis.labelRotationAngle, x, y);
                    canvas.drawText(label, x, y, paint);
                    canvas.restore();
                    continue;
                }
                paint.setTextAlign(Paint.Align.CENTER);
                float half = paint.measureText(label) / 2f;
                if (xAxis.avoidFirstLastClipping) {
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
