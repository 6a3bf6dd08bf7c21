/*
 * Shows a centered rating box with no title, whose width comes from the message_box_width
 * dimension. The three buttons are wired in onCreateView and all route to onClick. onClick maps
 * each view id to its own fragment result key with an empty bundle, so listeners on the parent
 * fragment manager learn the choice only from the key.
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

import androidx.fragment.app.DialogFragment;

/**
 * Rating prompt with three choices. Each choice sends its own event and then calls dismiss.
 */
public class RatingDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(com.velrelix.app.mymoney.pro.R.layout.widget_rating_box, container, false);

        // The buttons are looked up but not kept in fields, so nothing has to be cleared when the
        // view is destroyed.
        view.findViewById(com.velrelix.app.mymoney.pro.R.id.id_btn_positive).setOnClickListener(this);
        view.findViewById(com.velrelix.app.mymoney.pro.R.id.id_btn_neutral).setOnClickListener(this);
        view.findViewById(com.velrelix.app.mymoney.pro.R.id.id_btn_negative).setOnClickListener(this);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = com.velrelix.app.mymoney.pro.R.style.PopAnimation;
        }

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Gravity is center and height wraps the content. The width is applied again on each
            // onStart.
            dialog.getWindow().setLayout(
                    getResources().getDimensionPixelSize(com.velrelix.app.mymoney.pro.R.dimen.message_box_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Only the three known buttons reach dismiss. Any other id returns before sending or calling dismiss.
        if (id == com.velrelix.app.mymoney.pro.R.id.id_btn_positive) {
            // The result bundles carry no data, so the key alone tells which button was pressed.
            getParentFragmentManager().setFragmentResult("e.box_rating.press_pos", new Bundle());
        } else if (id == com.velrelix.app.mymoney.pro.R.id.id_btn_neutral) {
            getParentFragmentManager().setFragmentResult("e.box_rating.press_ntr", new Bundle());
        } else if (id == com.velrelix.app.mymoney.pro.R.id.id_btn_negative) {
            getParentFragmentManager().setFragmentResult("e.box_rating.press_neg", new Bundle());
        } else {
            return;
        }
        dismiss();
    }
}
