package app.ui.anim;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

/**
 * Avant le dessin : applique l'état d'expansion de la cible, sans animation.
 */
public final class PreDrawExpander implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View view;
    public final int expandedId;
    public final k3.a_2 target;

    public PreDrawExpander(
            ExpandableBehavior behavior,
            View v,
            int expandedId,
            k3.a_2 target) {
        this.behavior = behavior;
        this.view = v;
        this.expandedId = expandedId;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        View v = this.view;
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Removed first so this runs once only; returning false then cancels this one draw pass,
        // so the state is in place before anything is shown.
        vto.removeOnPreDrawListener(this);
        // N'applique l'état que si le behavior est toujours dans l'état attendu
        if (behavior.b == expandedId) {
            ExpandableBehavior eb = behavior;
            // target must be both a View and a FloatingActionButton, or these casts throw.
            eb.w((View) target, v, ((FloatingActionButton) target).p.a, false);
        }
        return false;
    }
}
