/*
 * Lays the pie out inside padding, extra offsets and the legend band, then draws slices from the
 * first data set only, clockwise from the top and sized by absolute values; a highlighted slice is
 * drawn at three quarters of its alpha.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;


/**
 * Stand-in for a chart library's pie chart view: one slice per entry of the first data set,
 * sized by its share of the total, clockwise from the top, with an optional hole and centre text.
 */
public class PieChartView extends ChartView<ChartData> {

    protected boolean drawHole = true;
    protected int holeColor = 0xFFFFFFFF;
    /** Hole radius in percent of the pie radius. */
    protected float holeRadius = 50f;
    protected float extraLeft, extraTop, extraRight, extraBottom;
    protected boolean drawEntryLabels = true;
    protected boolean rotationEnabled = true;
    protected CharSequence centerText = "";
    protected final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(ChartUtils.convertDpToPixel(12f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeft = ChartUtils.convertDpToPixel(dp);
    }

    public void setExtraTopOffset(float dp) {
        extraTop = ChartUtils.convertDpToPixel(dp);
    }

    public void setExtraRightOffset(float dp) {
        extraRight = ChartUtils.convertDpToPixel(dp);
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = ChartUtils.convertDpToPixel(dp);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * The flag is stored but nothing here reads it, so the pie never rotates by touch.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
    }

    @Override
    protected LegendEntry[] legendEntries(ChartData data) {
        DataSet set = data.dataSets.get(0);
        LegendEntry[] entries = new LegendEntry[set.entries.size()];
        for (int n = 0; n < entries.length; n++) {
            Entry entry = set.entries.get(n);
            String label = entry instanceof ChartEntry ? ((ChartEntry) entry).label : "";
            entries[n] = new LegendEntry(label, set.color(n));
        }
        return entries;
    }

    private DataSet set() {
        return data.dataSets.get(0);
    }

    private float total() {
        float total = 0f;
        for (Entry entry : set().entries) {
            total += Math.abs(entry.y);
        }
        return total;
    }

    /** Places the pie in the view, less padding, extra offsets and the legend. */
    private void layoutOval() {
        float left = getPaddingLeft() + extraLeft;
        float top = getPaddingTop() + extraTop + (legend.verticalAlignment == Legend.TOP ? legendSpace() : 0f);
        float right = getWidth() - getPaddingRight() - extraRight;
        float bottom = getHeight() - getPaddingBottom() - extraBottom - (legend.verticalAlignment == Legend.TOP ? 0f : legendSpace());
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void drawData(Canvas canvas) {
        layoutOval();
        DataSet set = set();
        float total = total();
        float radius = oval.width() / 2f;
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float cx = oval.centerX();
        float cy = oval.centerY();
        RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        float angle = -90f;
        for (int n = 0; n < set.entries.size() && total > 0f; n++) {
            Entry entry = set.entries.get(n);
            float sweep = Math.abs(entry.y) / total * 360f;
            Path path = new Path();
            if (inner > 0f) {
                path.arcTo(oval, angle, sweep);
                path.arcTo(innerOval, angle + sweep, -sweep);
            } else {
                path.moveTo(cx, cy);
                path.arcTo(oval, angle, sweep);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.color(n));
            if (entry == highlight) {
                paint.setAlpha(paint.getAlpha() * 3 / 4);
            }
            canvas.drawPath(path, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float labelRadius = (radius + inner) / 2f;
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            if (entry == highlight) {
                highlightSet = set;
                highlightX = x;
                highlightY = y;
            }
            drawValue(canvas, set, entry.y, x, y);
            if (drawEntryLabels && entry instanceof ChartEntry) {
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(ChartUtils.convertDpToPixel(10f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(((ChartEntry) entry).label, x, y + ChartUtils.convertDpToPixel(12f), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
            angle += sweep;
        }
        if (inner > 0f && (holeColor >>> 24) != 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        if (centerText.length() > 0) {
            float y = cy - (centerPaint.ascent() + centerPaint.descent()) / 2f;
            canvas.drawText(centerText, 0, centerText.length(), cx, y, centerPaint);
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        layoutOval();
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        float distance = (float) Math.hypot(dx, dy);
        float radius = oval.width() / 2f;
        float total = total();
        // Touches outside the pie, inside the hole, or on a pie whose values are all zero hit
        // nothing.
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f) || total <= 0f) {
            return null;
        }
        // clockwise degrees from the top
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90f;
        // Angles left of the top come out of atan2 plus 90 as negative, e.g. a point up and left
        // gives -135 + 90 = -45, which becomes 315 here.
        if (angle < 0f) {
            angle += 360f;
        }
        float start = 0f;
        for (Entry entry : set().entries) {
            start += Math.abs(entry.y) / total * 360f;
            if (angle <= start) {
                highlightSet = set();
                return entry;
            }
        }
        return null;
    }
}
