/*
 * Each divider is a filled rectangle dividerWidth pixels tall at a child's bottom edge, running to
 * the parent's inner right edge.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppColors;

/**
 * Draws a thin line under each row but the last, starting leftPadding pixels from the left edge.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public int leftPadding;
    public int dividerWidth;
    public final Paint paint = new Paint();

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(AppColors.colorOnSurfaceDisabled);
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        // This walks laid-out child views, not adapter items, so the one skipped is the last
        // visible row; with zero or one child nothing is drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding translationY makes the line follow a row as it animates: bottom 120 with
            // translation -20 draws from 100 to 100 plus dividerWidth.
            float top = child.getBottom() + child.getTranslationY();
            canvas.drawRect(parent.getPaddingLeft() + leftPadding, top, right, top + dividerWidth, paint);
        }
    }
}
