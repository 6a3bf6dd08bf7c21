/*
 * Walks the user through a fixed three-page guide inside a centered dialog that the user cannot
 * cancel. The page field holds the page, numbered 0 to 2. onCreateView binds the views and button
 * listeners, onViewCreated restores the page from saved state and draws it with showPage, and
 * onClick moves the page and redraws. Next on the last page and skip on any page each post a
 * fragment result on the parent fragment manager and then dismiss the dialog. onDestroyView drops
 * every view reference, which showPage tolerates through its null checks.
 */
package app.dialog;

import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.DialogFragment;

/**
 * Acts as the click listener for all three buttons, so onClick tells them apart only by view id.
 */
public class QuickGuideDialog extends DialogFragment implements View.OnClickListener {

    public TextView topicView;
    public TextView pageCounterView;
    public TextView textView;
    public ImageView previewImage;
    public ImageButton prevButton;
    public MaterialButton nextButton;
    public MaterialButton skipButton;

    /**
     * Current page index, 0 to 2. onSaveInstanceState saves it under the key "page" and
     * onViewCreated reads it back, so a recreated guide reopens on the same page.
     */
    public int page = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(com.velrelix.app.mymoney.pro.R.layout.widget_quick_guide_box, container, false);

        topicView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_topic);
        pageCounterView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_page_counter);
        textView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_text);
        previewImage = view.findViewById(com.velrelix.app.mymoney.pro.R.id.iv_preview);

        prevButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_prev);
        nextButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_next);
        skipButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_skip);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // the guide cannot be cancelled by the user
        setCancelable(false);

        // The window gets its background, no title and the pop animation here, while gravity and
        // width are set later in onStart.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = com.velrelix.app.mymoney.pro.R.style.PopAnimation;
        }

        return view;
    }

    @Override
    public final void onDestroyView() {

        // Once the view is gone its references are cleared. showPage null-checks every field, so a
        // call after this point changes nothing.
        topicView = null;
        pageCounterView = null;
        textView = null;
        previewImage = null;

        // Listeners are removed before the button fields are nulled, so the buttons no longer
        // reference this dialog.
        if (prevButton != null) prevButton.setOnClickListener(null);
        if (nextButton != null) nextButton.setOnClickListener(null);
        if (skipButton != null) skipButton.setOnClickListener(null);

        prevButton = null;
        nextButton = null;
        skipButton = null;

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Width comes from the quick_guide_width dimension and height wraps the content. This
            // runs on every onStart, so the size is applied again each time the dialog starts.
            dialog.getWindow().setLayout(
                    getResources().getDimensionPixelSize(com.velrelix.app.mymoney.pro.R.dimen.quick_guide_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without saved state the field keeps its current value, which is 0 for a new dialog.
        if (savedInstanceState != null) page = savedInstanceState.getInt("page");
        showPage(page);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("page", page);
        super.onSaveInstanceState(outState);
    }

    /**
     * Picks image, topic and text by page: 1 gives the second set, 2 the third, and any other
     * value, including 0, the first. The parameter shadows the field, so drawing depends only on
     * the value passed in.
     */
    public final void showPage(int page) {
        if (previewImage != null) {
            previewImage.setImageResource(
                    page == 1 ? com.velrelix.app.mymoney.pro.R.drawable.bg_quick_guide_account :
                            page == 2 ? com.velrelix.app.mymoney.pro.R.drawable.bg_quick_guide_record :
                                    com.velrelix.app.mymoney.pro.R.drawable.bg_quick_guide_category
            );
        }
        if (topicView != null) {
            topicView.setText(
                    page == 1 ? com.velrelix.app.mymoney.pro.R.string.quick_guide_topic_2 :
                            page == 2 ? com.velrelix.app.mymoney.pro.R.string.quick_guide_topic_3 :
                                    com.velrelix.app.mymoney.pro.R.string.quick_guide_topic_1
            );
        }
        if (textView != null) {
            textView.setText(
                    page == 1 ? com.velrelix.app.mymoney.pro.R.string.quick_guide_text_2 :
                            page == 2 ? com.velrelix.app.mymoney.pro.R.string.quick_guide_text_3 :
                                    com.velrelix.app.mymoney.pro.R.string.quick_guide_text_1
            );
        }

        // INVISIBLE keeps each button's space in the layout. Prev is hidden only on page 0 and
        // skip only on page 2.
        if (prevButton != null) prevButton.setVisibility(page == 0 ? View.INVISIBLE : View.VISIBLE);
        if (skipButton != null) skipButton.setVisibility(page == 2 ? View.INVISIBLE : View.VISIBLE);

        // The counter passes page + 1 and the fixed total 3 into the format string, so page 1
        // gives the arguments "2" and "3".
        if (pageCounterView != null) pageCounterView.setText(
                getString(com.velrelix.app.mymoney.pro.R.string.fraction__by__, String.valueOf(page + 1), String.valueOf(3))
        );
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == com.velrelix.app.mymoney.pro.R.id.btn_prev) {
            // Prev on page 0 returns without redrawing, so the page never drops below 0.
            if (page == 0) return;
            page--;
        } else if (view.getId() == com.velrelix.app.mymoney.pro.R.id.btn_next) {
            // On the last page next acts as finish. It sends the finish event and calls dismiss instead
            // of advancing past 2.
            if (page == 2) {
                getParentFragmentManager().setFragmentResult("e.box_q_guide.click_finish", new Bundle());
                dismiss();
                return;
            }
            // Example: on page 0, next makes page 1, and showPage(1) shows the second topic with
            // counter arguments 2 and 3 and a visible prev button.
            page++;
        } else if (view.getId() == com.velrelix.app.mymoney.pro.R.id.btn_skip) {
            getParentFragmentManager().setFragmentResult("e.box_q_guide.click_skip", new Bundle());
            dismiss();
            return;
        }

        // An id that matches none of the three buttons also reaches this line and just redraws the
        // current page.
        showPage(page);
    }
}
