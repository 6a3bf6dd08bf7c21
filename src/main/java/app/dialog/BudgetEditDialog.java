/*
 * Shows a centered box where the user types a spending limit for one budget's category and month,
 * and reports the outcome to the parent fragment manager as a fragment result. The BudgetArgs
 * arrives under key "arg", from the fragment arguments on first creation or from the saved state
 * afterwards, because onSaveInstanceState stores it under the same key. onCreateView styles the
 * window, onViewCreated binds the views and fills the texts only on first creation, and onClick
 * sends either a cancel result or a set result, each holding a new BudgetArgs.
 */
package app.dialog;

import app.ui.list.BundleUtils;

import app.core.AppSettings;
import app.core.DateUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;

public class BudgetEditDialog extends DialogFragment implements View.OnClickListener {

    public BudgetArgs args;

    public MaterialButton cancelButton;
    public ImageView iconView;
    public EditText limitInput;

    public BudgetEditDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation args come from the saved state rather than from the original arguments
        // bundle.
        if (savedInstanceState == null)
            args = BundleUtils.getParcelable(requireArguments(), "arg", BudgetArgs.class);
        else
            args = BundleUtils.getParcelable(savedInstanceState, "arg", BudgetArgs.class);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            // The no-title feature is requested here, while the view is still being built, since
            // window features have to be requested before the dialog gets its content.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Keeps the soft keyboard open while the box is shown so the limit can be typed at
            // once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimation;
        }
        return inflater.inflate(R.layout.widget_budget_box, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so these references are dropped to avoid holding
        // destroyed views.
        limitInput = null;
        cancelButton = null;
        iconView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same "arg" key that onCreateView reads back when savedInstanceState is
        // not null.
        outState.putParcelable("arg", args);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Uses a fixed width from edit_box_width, and the height wraps the content.
            dialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.edit_box_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        iconView = view.findViewById(R.id.iv_icon);
        cancelButton = view.findViewById(R.id.btn_cancel);
        final MaterialButton setButton = view.findViewById(R.id.btn_set);
        setButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        limitInput = view.findViewById(R.id.id_et_limit);

        // The icon is set on every view creation, while the texts below are filled only when there
        // is no saved state.
        iconView.setImageResource(args.budget.getCategory().getIcon());

        if (savedInstanceState == null) {
            TextView titleView = view.findViewById(R.id.id_tv_title);
            final TextView categoryNameView = view.findViewById(R.id.id_tv_name);
            final TextView monthView = view.findViewById(R.id.id_tv_month);
            // Mode -1 sets a new budget; any other mode edits an existing limit.
            if (args.mode == -1)
                titleView.setText(getResources().getText(R.string.set_budget));
            else {
                titleView.setText(getResources().getText(R.string.edit_budget));
                // toPlainString avoids exponent notation, so a limit of 1E+3 shows as "1000".
                limitInput.setText(args.budget.getLimit().toPlainString());
                // Selects the whole prefilled value so that typing replaces it.
                limitInput.setSelection(0, limitInput.getText().length());
            }

            categoryNameView.setText(args.budget.getCategory().getName());

            // The month label is the budget's time as a full month name and year in
            // AppSettings.locale.
            monthView.setText(DateUtils.format(args.budget.getTime(), "MMMM, yyyy", AppSettings.locale));

            limitInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        if (clickedId == R.id.btn_cancel) {
            Bundle data = new Bundle();
            // Cancel still publishes a result, with the unchanged budget and the mode, under the
            // press_cancel key.
            data.putParcelable("ed.box_bud.data", new BudgetArgs(Budget.newCopyOf(args.budget), args.mode));
            getParentFragmentManager().setFragmentResult("e.box_bud.press_cancel", data);
            dismiss();
        } else if (clickedId == R.id.btn_set) {
            try {
                // Text that is not a number makes BigDecimal throw NumberFormatException, which is
                // handled in the catch below.
                final BigDecimal amount = new BigDecimal(limitInput.getText().toString());
                // compareTo ignores scale, so "0.00" counts as zero here even though new
                // BigDecimal("0.00").equals(BigDecimal.ZERO) is false; negative amounts pass this
                // check.
                if (BigDecimal.ZERO.compareTo(amount) == 0) {
                    Toast.makeText(getContext(), R.string.limit_is_zero_, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit is written into args before it is wrapped, so the result carries the
                // entered amount.
                args.budget.setLimit(amount);
                Bundle data = new Bundle();
                // The result holds a new BudgetArgs built from Budget.newCopyOf(args.budget), not
                // args itself.
                data.putParcelable("ed.box_bud.data", new BudgetArgs(Budget.newCopyOf(args.budget), args.mode));
                getParentFragmentManager().setFragmentResult("e.box_bud.press_set", data);
                dismiss();
            } catch (NumberFormatException e) {
                final String msg = limitInput.getText().toString();
                // Only empty or blank text shows the set_a_limit toast; other text that fails to
                // parse, such as "1.2.3", leaves the box open with no message.
                if (msg.trim().equalsIgnoreCase(""))
                    Toast.makeText(getContext(), R.string.set_a_limit, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
