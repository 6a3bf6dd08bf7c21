package result;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Wraps an androidx ActivityResultLauncher (made by registerForActivityResult).
 */
public class ResultLauncher {

    public final ActivityResultLauncher launcher;

    public ResultLauncher(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public final void launch(Object input) {
        launcher.launch(input);
    }
}
