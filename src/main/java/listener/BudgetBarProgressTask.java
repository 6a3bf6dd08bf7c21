package listener;

import com.velrelix.app.mymoney.widget.BudgetBar;

import app.core.AppColors;

/**
 * Posted by BudgetBar.setBudget: fills the bar to the clip level (0..10000) and colours the
 * overlay as a warning once the spent share passes 100 percent.
 */
public final class BudgetBarProgressTask implements Runnable {
    public final BudgetBar bar;
    public final int level;
    public final float percent;

    public BudgetBarProgressTask(BudgetBar bar, int level, float percent) {
        this.bar = bar;
        this.level = level;
        this.percent = percent;
    }

    @Override
    public void run() {
        bar.progressDrawable.setLevel(level);
        bar.overlayDrawable.setColor(percent > 100f ? AppColors.warning : AppColors.normal);
    }
}
