package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap between list rows. Mode 0 (analysis cards) leaves 8 dp, mode 1 (budget rows) 4 dp,
 * and mode 2 (plain lists) 2 dp; the last row also gets the gap below it.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingDecoration(Context context, int mode) {
        int dp = mode == 0 ? 8 : mode == 1 ? 4 : 2;
        this.space = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? space : 0;
        outRect.bottom = space;
    }
}
