/*
 * Lists files in a RecyclerView inside a dialog as tall as the screen less a margin at top and
 * bottom. onViewCreated builds a FileListAdapter, gives it the observer field as host, and
 * subscribes a RestoreObserver to the files LiveData of a FilePickerViewModel scoped to the
 * activity. RestoreObserver then switches between the loading animation, the list and an empty
 * message. The close button only dismisses.
 */
package app.dialog;

import app.ui.list.BundleUtils;
import app.ui.list.FileListAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.FilePickerViewModel;

import com.velrelix.app.mymoney.widget.LoadingAnim;

import androidx.fragment.app.DialogFragment;

import app.decoration.SpacingDecoration;

public class RestoreDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null before onViewCreated and after onDestroyView. RestoreObserver reads it on each list
     * change.
     */
    public FileListAdapter adapter;
    public LoadingAnim loadingAnim;
    /**
     * Created once with the fragment and handed to the adapter as its host.
     */
    public final RestoreObserver observer = new RestoreObserver(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(com.velrelix.app.mymoney.pro.R.layout.widget_restore_box, container, false);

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
        // super.onDestroyView runs first. The adapter's observer link is then cleared so the adapter no longer
        // points at this dialog.
        super.onDestroyView();
        if (adapter != null) {
            adapter.host = null;
            adapter = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Height is the screen height less twice restore_box_vertical_margin. With
            // heightPixels 2000 and a margin of 100 it is 1800 pixels. Width comes from
            // restore_box_width.
            dialog.getWindow().setLayout(
                    getResources().getDimensionPixelSize(com.velrelix.app.mymoney.pro.R.dimen.restore_box_width),
                    getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(com.velrelix.app.mymoney.pro.R.dimen.restore_box_vertical_margin) * 2
            );
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // loadingAnim must be set before the LiveData observer is registered below, because
        // RestoreObserver uses it on every change.
        loadingAnim = view.findViewById(com.velrelix.app.mymoney.pro.R.id.loading_anim);

        view.findViewById(com.velrelix.app.mymoney.pro.R.id.btn_close).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(com.velrelix.app.mymoney.pro.R.id.rv);
        // The adapter is created here rather than in onCreateView, so it is null until onViewCreated has run. onDestroyView checks
        // for that.
        adapter = new FileListAdapter(0);
        adapter.host = observer;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingDecoration(getContext(), 2));

        // requireActivity scopes the view model to the activity, so the same instance returns
        // across recreations of this dialog while the activity lives.
        FilePickerViewModel viewModel = new ViewModelProvider(requireActivity()).get(FilePickerViewModel.class);
        // The observer is bound to the lifecycle of getViewLifecycleOwner(), so updates arrive only while that owner
        // is active.
        viewModel.files.observe(getViewLifecycleOwner(), new RestoreObserver(this));
    }

    @Override
    public final void onClick(View view) {
        // Close sends no fragment result and only dismisses.
        if (view.getId() == com.velrelix.app.mymoney.pro.R.id.btn_close) {
            dismiss();
        }
    }
}
