package d;

import androidx.activity.result.ActivityResultLauncher;

import result.ResultLauncher;

/**
 * Wraps an androidx ActivityResultLauncher under the name the code uses; result.ResultLauncher
 * carries it. C1 is launch.
 */
public class e_2 extends ResultLauncher {

    public e_2(ActivityResultLauncher launcher) {
        super(launcher);
    }

    public final void C1(Object input) {
        launch(input);
    }
}
