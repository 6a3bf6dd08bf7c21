/*
 * Draws a fill bar by clipping the progress layer of the inner view's layered background;
 * setProgress posts the new clip level to the view's queue.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import progress.ProgressUpdater;

import com.velrelix.app.mymoney.pro.R;

public class ProgressBar extends LinearLayout {

    public final ClipDrawable progressDrawable;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_progress_bar, this, true);
        final View view = findViewById(R.id.id_prog_bar_progress);
        progressDrawable = (ClipDrawable) ((LayerDrawable) view.getBackground()).findDrawableByLayerId(R.id.progress);
    }

    public void setProgress(final double progress) {
        // Takes a percentage: 45.5 becomes level 4550 of 10000, and anything above 100 is capped
        // at 10000.
        final int level = Math.min((int) (progress * 100), 10000);
        post(new ProgressUpdater(level, 2, this));
    }
}
