package e1;

import fragment.BackCallback;

/**
 * Joins androidx OnBackPressedCallback under the name the code uses; fragment.BackCallback
 * carries it.
 */
public class c0_2 extends BackCallback {

    public c0_2(int kind, Object host, boolean enabled) {
        super(kind, host, enabled);
    }
}
