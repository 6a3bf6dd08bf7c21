package progress;

import com.velrelix.app.mymoney.widget.ProgressBar;

/**
 * Posted by ProgressBar.setProgress: applies the clip level (0..10000) on the UI thread.
 */
public final class ProgressUpdater implements Runnable {
    public final int level;
    public final int kind;
    public final ProgressBar bar;

    public ProgressUpdater(int level, int kind, ProgressBar bar) {
        this.level = level;
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.progressDrawable.setLevel(level);
    }
}
