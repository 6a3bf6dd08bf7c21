/*
 * Shows either a loading indicator or an empty-state message in one view: a spinning icon, a title
 * and an icon for empty results. startLoading shows the spinner with the loading title in the
 * accent color, stopLoading hides it, and setEmptyMessage swaps it for the empty icon and a muted
 * message. Title and color changes are posted to the title view, so they run on a later pass of
 * the UI thread's queue, after the visibility changes made in the same call.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;
import state.LoadingTextUpdater;

public class LoadingAnim extends LinearLayout {
    public final ImageView icon;
    public final TextView title;
    public final ImageView emptyIcon;

    public LoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_loading_anim, this, true);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        title.setText(R.string.loading_);
        // The empty icon comes from the emptyIcon XML attribute, falling back to ic_empty; the
        // TypedArray must be recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingAnim, 0, 0);
        emptyIcon.setImageResource(typedArray.getResourceId(R.styleable.LoadingAnim_emptyIcon, R.drawable.ic_empty));
        typedArray.recycle();
    }

    public final void startLoading() {
        if (!(emptyIcon == null)) {
            emptyIcon.setVisibility(View.GONE);
        }
        setTitle(R.string.loading_);
        setTextColor(AppColors.accent);
        setVisibility(View.VISIBLE);
        if (!(icon == null)) {
            icon.setVisibility(View.VISIBLE);
            // One full turn about the icon's center every 500 ms, repeated without end; the linear
            // interpolator keeps the speed even through each turn.
            final RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500L);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            icon.setAnimation(rotate);
        }
    }

    public final void stopLoading() {
        if (!(icon == null)) {
            // The animation is cleared as well as the view hidden, since the rotation repeats
            // indefinitely.
            icon.clearAnimation();
            icon.setVisibility(View.GONE);
        }
        setVisibility(View.INVISIBLE);
    }

    public void setEmptyMessage(int title) {
        setTitle(title);
        setTextColor(AppColors.muted);
        if (!(icon == null)) {
            icon.clearAnimation();
            icon.setVisibility(View.GONE);
        }
        if (!(emptyIcon == null)) {
            emptyIcon.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    private void setTextColor(int textColor) {
        if (!(title == null)) {
            // The same updater class is used with 0 for a color here and 1 for a string resource
            // in setTitle.
            title.post(new LoadingTextUpdater(this, textColor, 0));
        }
    }

    private void setTitle(int titleId) {
        if (!(title == null)) {
            title.post(new LoadingTextUpdater(this, titleId, 1));
        }
    }
}
