package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;


/**
 * Stand-in for a chart library's marker: a box with text drawn above the highlighted entry. The
 * text comes from the subclass; a line break starts a second line.
 */
public abstract class Marker {

    public final Context context;
    /** Largest text width in pixels, 0 for no limit. */
    public int maxWidth;
    /** Gap between the entry and the box, in pixels. */
    public float offset;
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Marker(Context context) {
        this.context = context;
        box.setColor(0xE0333333);
        text.setColor(0xFFFFFFFF);
        text.setTextSize(ChartUtils.convertDpToPixel(12f));
    }

    public abstract String getText(Entry entry, DataSet set);

    public void draw(Canvas canvas, float x, float y, Entry entry, DataSet set) {
        String[] lines = getText(entry, set).split("\n");
        float pad = ChartUtils.convertDpToPixel(6f);
        float lineHeight = text.getFontSpacing();
        float width = 0f;
        for (int n = 0; n < lines.length; n++) {
            if (maxWidth > 0 && text.measureText(lines[n]) > maxWidth) {
                lines[n] = lines[n].substring(0, text.breakText(lines[n], true, maxWidth, null));
            }
            width = Math.max(width, text.measureText(lines[n]));
        }
        float boxWidth = width + 2 * pad;
        float boxHeight = lines.length * lineHeight + 2 * pad;
        float left = Math.max(0f, Math.min(x - boxWidth / 2, canvas.getWidth() - boxWidth));
        float top = y - boxHeight - offset - ChartUtils.convertDpToPixel(4f);
        if (top < 0f) {
            top = y + offset + ChartUtils.convertDpToPixel(4f);
        }
        canvas.drawRoundRect(new RectF(left, top, left + boxWidth, top + boxHeight), pad, pad, box);
        for (int n = 0; n < lines.length; n++) {
            canvas.drawText(lines[n], left + pad, top + pad + (n + 1) * lineHeight - text.descent(), text);
        }
    }
}
