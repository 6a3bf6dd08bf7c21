package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * Stand-in for a chart library's chart view base: holds the data, legend, description and marker,
 * draws the "no data" text or the chart, and highlights the entry that is tapped.
 */
public abstract class ChartView<D extends ChartData> extends View {

    protected D data;
    protected final Component description = new Component();
    protected final Legend legend = new Legend();
    protected Marker marker;
    protected String noDataText = "No chart data available.";
    protected final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean touchEnabled = true;
    /** The highlighted entry, its set and where it was drawn. */
    protected Entry highlight;
    protected DataSet highlightSet;
    protected float highlightX;
    protected float highlightY;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(0xFF888888);
        noDataPaint.setTextSize(ChartUtils.convertDpToPixel(12f));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(D data) {
        this.data = data;
        highlight = null;
        legend.entries = data == null ? new LegendEntry[0] : legendEntries(data);
        notifyDataSetChanged();
        invalidate();
    }

    /** The legend entries for the given data. */
    protected abstract LegendEntry[] legendEntries(D data);

    /** Draws the data; sets highlightX and highlightY when it draws the highlighted entry. */
    protected abstract void drawData(Canvas canvas);

    /** The entry drawn at the point, or null. Sets highlightSet to its set. */
    protected abstract Entry entryAt(float x, float y);

    public Component getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataPaint.setTypeface(typeface);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Highlights the given entry; null clears the highlight. */
    public void highlightValue(Entry entry) {
        highlight = entry;
        invalidate();
    }

    /** Recomputes what depends on the data after its entries changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    /** Redraws the chart with its current data and settings. */
    public void refresh() {
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry entry = entryAt(event.getX(), event.getY());
            highlight = entry == highlight || (entry != null && !highlightSet.highlightEnabled) ? null : entry;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.entryCount() == 0) {
            float y = getHeight() / 2f - (noDataPaint.ascent() + noDataPaint.descent()) / 2f;
            canvas.drawText(noDataText, getWidth() / 2f, y, noDataPaint);
            return;
        }
        highlightX = Float.NaN;
        drawData(canvas);
        if (legend.enabled) {
            drawLegend(canvas);
        }
        if (marker != null && highlight != null && !Float.isNaN(highlightX)) {
            marker.draw(canvas, highlightX, highlightY, highlight, highlightSet);
        }
    }

    /** Height the legend takes, 0 when it is hidden or drawn over the chart. */
    protected float legendSpace() {
        return legend.enabled && !legend.drawInside && legend.entries.length > 0 ? legend.textSize * 1.5f + legend.yOffset : 0f;
    }

    private void drawLegend(Canvas canvas) {
        paint.setTextSize(legend.textSize);
        paint.setTypeface(legend.typeface);
        paint.setStyle(Paint.Style.FILL);
        float form = legend.textSize * 0.8f;
        float gap = legend.textSize * 0.5f;
        float width = 0f;
        for (LegendEntry entry : legend.entries) {
            width += form + gap + paint.measureText(entry.label) + 2 * gap;
        }
        float x;
        if (legend.horizontalAlignment == Legend.RIGHT) {
            x = getWidth() - getPaddingRight() - legend.yOffset - width;
        } else if (legend.horizontalAlignment == Legend.CENTER) {
            x = (getWidth() - width) / 2f;
        } else {
            x = getPaddingLeft() + legend.yOffset;
        }
        float top = legend.verticalAlignment == Legend.TOP ? getPaddingTop() + legend.yOffset
                : getHeight() - getPaddingBottom() - legend.yOffset - legend.textSize * 1.2f;
        float baseline = top + legend.textSize;
        for (LegendEntry entry : legend.entries) {
            paint.setColor(entry.formColor);
            canvas.drawRect(x, baseline - form, x + form, baseline, paint);
            x += form + gap;
            paint.setColor(legend.textColor);
            canvas.drawText(entry.label, x, baseline, paint);
            x += paint.measureText(entry.label) + 2 * gap;
        }
    }

    /** Draws an entry's value above the point, when the set draws values. */
    protected void drawValue(Canvas canvas, DataSet set, float value, float x, float y) {
        if (!set.drawValues) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.valueColors.isEmpty() ? 0xFF000000 : set.valueColors.get(0));
        paint.setTextSize(ChartUtils.convertDpToPixel(9f));
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = set.valueFormatter != null ? set.valueFormatter.format(value)
                : value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
        canvas.drawText(text, x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
