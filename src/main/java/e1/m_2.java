package e1;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import fragment.Analytics;

/**
 * Joins androidx DialogFragment. The real lifecycle overrides call the short names the app
 * overrides (C onCreate, D onCreateView, E onDestroy, F onDestroyView, I onSaveInstanceState,
 * J onStart, L onViewCreated, Y onCreateDialog), whose own bodies call the real ones. g0 is the
 * dialog, set when it is made and again when the view goes; b0 (cancelable, written in D or L) is
 * handed to setCancelable after L. a0 is show, X and dismissInternal dismiss, b0() dismiss,
 * p getParentFragmentManager, x getViewLifecycleOwner, R requireArguments, n getContext, u and v
 * getString.
 */
public class m_2 extends DialogFragment {

    public Dialog g0;
    public boolean b0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        C(savedInstanceState);
        b0 = isCancelable();
    }

    public void C(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        g0 = Y();
        return g0;
    }

    public Dialog Y() {
        return super.onCreateDialog(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L(view, savedInstanceState);
        setCancelable(b0);
    }

    public void L(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        J();
    }

    public void J() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        I(outState);
    }

    public void I(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        F();
        g0 = getDialog();
    }

    public void F() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        E();
    }

    public void E() {
        super.onDestroy();
    }

    public final void a0(Analytics manager, String tag) {
        show(manager.manager, tag);
    }

    public final void show(Analytics manager, String tag) {
        show(manager.manager, tag);
    }

    /** X(false, false) is dismiss(), X(true, false) dismissAllowingStateLoss(). */
    public final void X(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss)
            dismissAllowingStateLoss();
        else
            dismiss();
    }

    public final j0_2 p() {
        return new j0_2(getParentFragmentManager());
    }

    public final FragmentActivity Q() {
        return requireActivity();
    }

    public final Context S() {
        return requireContext();
    }

    public final Resources r() {
        return getResources();
    }

    public final LifecycleOwner x() {
        return getViewLifecycleOwner();
    }

    public final Bundle R() {
        return requireArguments();
    }

    public final Context n() {
        return getContext();
    }

    public final String u(int resId) {
        return getString(resId);
    }

    public final String v(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final void b0() {
        dismiss();
    }

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        X(allowStateLoss, fromOnDismiss);
    }

    public final void V(Bundle args) {
        setArguments(args);
    }
}
