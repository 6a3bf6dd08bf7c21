package listener;

import android.view.View;

/**
 * Asked by a CheckerGroup before a button of the group gets checked; false refuses the click.
 */
public interface CheckerListener {

    boolean interceptClick(View view);
}
