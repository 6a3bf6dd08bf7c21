/*
 * Shows one Record as a centered card that slides in, filled by the record's type: 1 is income, 2
 * expense and 3 transfer. onCreateView reads the record from the "arg" argument, and onViewCreated
 * draws the title, amount, time, the two linked items and the note. onClick posts edit or delete
 * results carrying a copy of the record to the parent fragment manager, then dismisses. When the
 * dialog is recreated with saved state, onViewCreated sets only the icons and background again and
 * leaves the texts alone.
 */
package app.dialog;

import app.core.AmountFormatter;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.list.BundleUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.model.Record;

import androidx.fragment.app.DialogFragment;

/**
 * Acts as the click listener for edit, close and delete. fromButton and toButton get no listener.
 */
public class RecordCardDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Root area whose background drawable is chosen by the record type.
     */
    public View background;

    public MaterialButton fromButton;
    public MaterialButton toButton;
    public ImageButton editButton;
    public ImageButton closeButton;
    public ImageButton deleteButton;

    /**
     * The record shown. It is read from the arguments on every onCreateView and is never written
     * to saved state.
     */
    public Record record;

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // record must be set here before onViewCreated runs, because every branch there reads it.
        record = BundleUtils.getParcelable(requireArguments(), "arg", Record.class);

        View view = inflater.inflate(com.velrelix.app.mymoney.pro.R.layout.widget_record_card, container, false);

        background = view.findViewById(com.velrelix.app.mymoney.pro.R.id.background);
        closeButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_close);
        editButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_edit);
        deleteButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_delete);

        fromButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_from);
        toButton = view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_to);

        editButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // This dialog uses the slide animation, while the other dialogs in this package use the
        // pop animation.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(BundleUtils.getDialogBackground(requireContext()));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = com.velrelix.app.mymoney.pro.R.style.SlideAnimation;
        }

        return view;
    }

    /**
     * Drops the references to the card's views and buttons before the fragment is destroyed.
     * record keeps its value.
     */
    @Override
    public final void onDestroy() {

        background = null;

        closeButton = null;
        deleteButton = null;
        editButton = null;

        fromButton = null;
        toButton = null;

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Width comes from record_card_width, height wraps the content, and the card is
            // centered.
            dialog.getWindow().setLayout(
                    getResources().getDimensionPixelSize(com.velrelix.app.mymoney.pro.R.dimen.record_card_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // On first creation every text, icon and background is set from the record.
        if (savedInstanceState == null) {
            TextView titleView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_title);
            TextView amountView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_amount);
            TextView timeView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_time);

            TextView fromTextView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_from_text);
            TextView toTextView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_to_text);
            TextView noteView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.tv_to_note);

            // A type other than 1, 2 or 3 matches no case, so only the note can still be set.
            switch (record.getType()) {
                case 1:
                    titleView.setText(com.velrelix.app.mymoney.pro.R.string.income);
                    // Income and transfer pass false to AmountFormatter.format, and only the
                    // expense branch passes true.
                    amountView.setText(AmountFormatter.format(record.getAmount(), false));
                    // All three branches format the time with the pattern "MMM dd, yyyy h:mm a"
                    // and AppSettings.locale.
                    timeView.setText(DateUtils.format(record.getTime(), "MMM dd, yyyy h:mm a", AppSettings.locale));

                    // Income and expense both show account on the from side and category on the to
                    // side. Only transfer uses the from and to labels.
                    fromTextView.setText(com.velrelix.app.mymoney.pro.R.string.account);
                    toTextView.setText(com.velrelix.app.mymoney.pro.R.string.category);

                    fromButton.setIconResource(record.getAccount().getIcon());
                    fromButton.setText(record.getAccount().getName());

                    toButton.setIconResource(record.getCategory().getIcon());
                    toButton.setText(record.getCategory().getName());

                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_income);
                    break;
                case 2:
                    titleView.setText(com.velrelix.app.mymoney.pro.R.string.expense);
                    amountView.setText(AmountFormatter.format(record.getAmount(), true));
                    timeView.setText(DateUtils.format(record.getTime(), "MMM dd, yyyy h:mm a", AppSettings.locale));

                    fromTextView.setText(com.velrelix.app.mymoney.pro.R.string.account);
                    toTextView.setText(com.velrelix.app.mymoney.pro.R.string.category);

                    fromButton.setIconResource(record.getAccount().getIcon());
                    fromButton.setText(record.getAccount().getName());

                    toButton.setIconResource(record.getCategory().getIcon());
                    toButton.setText(record.getCategory().getName());

                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_expense);
                    break;
                case 3:
                    titleView.setText(com.velrelix.app.mymoney.pro.R.string.transfer);
                    amountView.setText(AmountFormatter.format(record.getAmount(), false));
                    timeView.setText(DateUtils.format(record.getTime(), "MMM dd, yyyy h:mm a", AppSettings.locale));

                    fromTextView.setText(com.velrelix.app.mymoney.pro.R.string.from);
                    toTextView.setText(com.velrelix.app.mymoney.pro.R.string.to);

                    // Transfer fills both buttons from getTransferFrom and getTransferTo instead
                    // of account and category.
                    fromButton.setIconResource(record.getTransferFrom().getIcon());
                    fromButton.setText(record.getTransferFrom().getName());

                    toButton.setIconResource(record.getTransferTo().getIcon());
                    toButton.setText(record.getTransferTo().getName());

                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_transfer);
                    break;
            }

            // The note view is set only when the note is not the empty string. Otherwise it keeps
            // the text it was inflated with.
            if (!record.getNote().equalsIgnoreCase("")) {
                noteView.setText(record.getNote());
            }

        } else {
            // With saved state, only icons and background are set again, by the same type rules as
            // above. Title, amount, time, labels and note are not set in this branch.
            switch (record.getType()) {
                case 1:
                    fromButton.setIconResource(record.getAccount().getIcon());
                    toButton.setIconResource(record.getCategory().getIcon());
                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_income);
                    break;
                case 2:
                    fromButton.setIconResource(record.getAccount().getIcon());
                    toButton.setIconResource(record.getCategory().getIcon());
                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_expense);
                    break;
                case 3:
                    fromButton.setIconResource(record.getTransferFrom().getIcon());
                    toButton.setIconResource(record.getTransferTo().getIcon());
                    background.setBackgroundResource(com.velrelix.app.mymoney.pro.R.drawable.bg_transfer);
                    break;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        // The record is placed in the event bundle for edit and delete. Close sends no event but
        // still reaches dismiss.
        Bundle args = new Bundle();
        // The copy is made before the id is checked, so it is built even for close or an unknown
        // id. Edit and delete share the same bundle.
        args.putParcelable("ed.card_rec.rec", Record.newCopyOf(record));

        if (id == com.velrelix.app.mymoney.pro.R.id.btn_edit) {
            getParentFragmentManager().setFragmentResult("e.card_rec.click_edit", args);

        } else if (id == com.velrelix.app.mymoney.pro.R.id.btn_delete) {
            getParentFragmentManager().setFragmentResult("e.card_rec.click_delete", args);

        } else if (id != com.velrelix.app.mymoney.pro.R.id.btn_close) {
            return;
        }

        dismiss();
    }
}
