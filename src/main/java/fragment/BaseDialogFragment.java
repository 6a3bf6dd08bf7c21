package fragment;

import android.app.Dialog;

import e1.m_2;

/**
 * Joins androidx DialogFragment under the name the code uses; e1.m_2 carries it. dialog is the
 * dialog (set when onCreateDialog() makes it and when the view goes).
 */
public class BaseDialogFragment extends m_2 {

    public Dialog dialog;

    @Override
    public final Dialog Y() {
        dialog = onCreateDialog();
        return dialog;
    }

    public Dialog onCreateDialog() {
        return super.Y();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog = getDialog();
    }
}
