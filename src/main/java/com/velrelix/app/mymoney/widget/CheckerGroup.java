/*
 * Turns the CheckerButtons that are its direct children into a single choice. A click checks the
 * clicked button and unchecks the rest, unless a listener is set and its interceptClick returns
 * false. In that case only the clicked button is unchecked and the others keep their state.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import listener.CheckerListener;

public final class CheckerGroup extends LinearLayout implements View.OnClickListener {

    public CheckerListener listener;

    public CheckerGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children present after inflation get the click listener; buttons added later
        // or nested inside other layouts are not wired.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof CheckerButton) {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Checks every child button whose id equals id and unchecks the rest; an id that matches no
     * button unchecks them all.
     */
    public final void checkButtonById(int id) {
        // iterate over child views to uncheck the group-specific CheckerButton instances
        // except for the one who has the ID passed to this method
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CheckerButton) {
                ((CheckerButton) childView).setChecked(childView.getId() == id);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof CheckerButton) {
            // With no listener set, every click is accepted.
            if (listener == null || listener.interceptClick(view)) {
                // the clicked button gets checked unless the listener rejects the click
                checkButtonById(view.getId());
            } else {
                // A rejected click unchecks only the clicked button, and the previously checked
                // one stays as it was.
                int id = view.getId();
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    if (childView instanceof CheckerButton) {
                        if (childView.getId() == id) {
                            ((CheckerButton) childView).setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Setting null brings back the behaviour where every click is accepted.
     */
    public void setListener(CheckerListener listener) {
        this.listener = listener;
    }

}
