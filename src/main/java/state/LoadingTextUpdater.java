package state;

import com.velrelix.app.mymoney.widget.LoadingAnim;

/**
 * Posted to the LoadingAnim title: kind 0 sets the text colour, kind 1 the text from a string
 * resource.
 */
public final class LoadingTextUpdater implements Runnable {
    public final LoadingAnim anim;
    public final int value;
    public final int kind;

    public LoadingTextUpdater(LoadingAnim anim, int value, int kind) {
        this.anim = anim;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            anim.title.setTextColor(value);
        } else {
            anim.title.setText(value);
        }
    }
}
