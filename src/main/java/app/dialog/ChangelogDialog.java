/*
 * Shows the changelog string array in a centered box of message width, with one OK button that
 * dismisses it. With more than one entry, each entry becomes a "- " bullet followed by a blank
 * line. A single entry is shown as it is.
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
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.DialogFragment;

public class ChangelogDialog extends DialogFragment {

    public ChangelogDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_changelog_box, container, false);
        final TextView log = view.findViewById(R.id.tv_changelog);
        String[] array = getResources().getStringArray(R.array.changelog);
        StringBuilder buffer = new StringBuilder();
        // The array must hold at least one entry, because the else branch reads array[0].
        if (array.length > 1) {
            for (String changelog : array) {
                // Example: entries A and B build "- A\n\n- B\n\n", and trim below turns this into
                // "- A\n\n- B".
                buffer.append("- ").append(changelog).append("\n\n");
            }
        } else {
            buffer.append(array[0]);
        }
        log.setText(buffer.toString().trim());
        MaterialButton ok = view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(v -> dismiss());
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Fixed width from message_box_width, with the height wrapping the content.
            dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.message_box_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
