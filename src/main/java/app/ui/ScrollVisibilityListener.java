/*
 * Scroll listener that makes the target view visible while the list can still scroll up and
 * invisible once the list reaches its top. The kind field chooses a branch, and both branches
 * apply this same rule.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final View target;

    public ScrollVisibilityListener(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0:
                if (recyclerView.canScrollVertically(-1)) {
                    // Only a view that is currently INVISIBLE or VISIBLE is switched; a target
                    // that is GONE stays gone.
                    if (target.getVisibility() == View.INVISIBLE)
                        target.setVisibility(View.VISIBLE);
                } else {
                    if (target.getVisibility() == View.VISIBLE)
                        target.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                if (recyclerView.canScrollVertically(-1)) {
                    if (target.getVisibility() == View.INVISIBLE)
                        target.setVisibility(View.VISIBLE);
                } else {
                    if (target.getVisibility() == View.VISIBLE)
                        target.setVisibility(View.INVISIBLE);
                }
        }
    }
}
